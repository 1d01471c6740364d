/*
 * Holds a donation count and a list of welfare projects, each a Child with its own coin amount,
 * running total and timestamp.
 */
package cn.obrilia.comm.bean;

import java.util.List;

public class HealerStartDonateBean {

    public int donateCount;

    public List<Child> welfareProjectList;

    public static class Child {

        public long createTime;
        public String desc;
        public int healerCoin;
        public int healerCoinSum;
        public String id;
        public String img;
        public String name;
    }
}
