/*
 * Holds a push target user id and a nature code. The USER_ID and NATURE constants are key strings
 * that match the field names.
 */
package cn.obrilia.comm.bean;

public class PushInfoBean {
    /**
     * 跳转使用 需要跳转的对方用户id
     */
    public static final String USER_ID = "userId";
    /**
     * 跳转使用  跳转类型：1-附近，2-速配， 3-树洞，4-私信
     */
    public static final String NATURE = "nature";

    public String userId;
    public int nature;

    @Override
    public String toString() {
        return "PushInfoBean{" +
                "userId='" + userId + '\'' +
                ", nature=" + nature +
                '}';
    }
}
