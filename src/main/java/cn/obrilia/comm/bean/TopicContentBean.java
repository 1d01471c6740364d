package cn.obrilia.comm.bean;

import java.util.List;

public class TopicContentBean {


    /**
     * typeName : 热门话题
     * value : [{"description":"是","topicId":"7c4a3e7dfc1544959720658978defbb2","topicName":"#tiré de mon rêve#","resources":""},{"description":"是","topicId":"II6zh6I8BHSeG3eyNeu","topicName":"#tiré de mon rêve#","resources":""}]
     */

    public String typeName;
    /**
     * One group of topics under typeName. value has no default and stays null until assigned.
     */
    public List<ChildBean> value;

    public static final class ChildBean {
        /**
         * description : 是
         * topicId : 7c4a3e7dfc1544959720658978defbb2
         * topicName : #tiré de mon rêve#
         * resources :
         */

        public String description;
        public String topicId;
        public String topicName;
        /**
         * An image reference stored as a string, which is empty in the sample above.
         */
        public String resources;//图片
    }
}
