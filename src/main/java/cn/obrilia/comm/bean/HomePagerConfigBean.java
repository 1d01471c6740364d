/*
 * Groups several small configuration holders as nested static classes, each exposed through one
 * public field of the outer class; with no methods, every value is read and written directly.
 */
package cn.obrilia.comm.bean;

public class HomePagerConfigBean {

    static public class WishWallConfigVO {
        public int wishWallCount;
    }

    static public class GroupChat {
        public String groupId;
        /**
         * startTime and endTime are int here, unlike the long time values in the other holders.
         */
        public int startTime;
        public int endTime;
    }

    static public class UpdateRoleTimeVo {
        public long updateRoleTime;
    }

    static public class Matching {
        public int matchingCount;
    }

    static public class UpdateHomePageTimeVo {
        public long updateHomePageTime;
    }

    static public class UpdateUserStatusVo {
        public long updateUserStatusTime;
    }

    static public class CureConfigVo {
        public int initiativeCureNum;
        public int passivityCureNum;
    }

    public WishWallConfigVO wishWallConfigVO;
    public GroupChat groupConfigVO;
    public UpdateRoleTimeVo updateRoleTimeVo;
    public Matching matchingConfigVO;
    public UpdateHomePageTimeVo updateHomePageTimeVo;
    public CureConfigVo cureConfigVo;
    public UpdateUserStatusVo updateUserStatusVo;

}
