package cn.obrilia.comm.bean;

public class MatchingNowBean {

    /**
     * Count is a separate nested holder. MatchingNowBean itself keeps no Count field.
     */
    public static class Count {
        public int maxChargeNum; //剩余免费次数
        public int wishChargeCoin; //收费价格
        public int freeTimes; //免费总次数
        public long matchTime; //匹配时间
    }

    public String userId; //对方id
    public String userName; //对方昵称
    public String userHead; //对方头像
    public String userHeadRes; //对方头像框id

}
