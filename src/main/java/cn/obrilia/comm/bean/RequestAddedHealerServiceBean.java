/*
 * Request body for adding a service, carrying a cover image id and URL, a custom flag, a
 * description, an id, a top flag, a name and any number of price entries.
 */
package cn.obrilia.comm.bean;

import java.util.List;

public class RequestAddedHealerServiceBean {

    /**
     * businessId中的封面图片id
     */
    public String coverImgId;
    public String coverUrl;
    public int custom;

    /**
     * businessid中的描述
     */
    public String desc;

    /**
     * businessId id
     */

    public String id;
    /**
     * 是否置项权限 1可置项 0不可置项
     */
    public int isTop;
    /**
     * businessid中的姓名
     */
    public String name;
    public List<PriceDurationBean> priceList;

    /**
     * One price entry: an int duration and an int price, each paired with a string field.
     */
    public static class PriceDurationBean {

        public int duration;
        public String durationCompany;
        public int price;
        public String priceCompany;
    }
}
