/*
 * Request body with a user id and a sex value; sex is a boxed Integer, so it can be null.
 */
package cn.obrilia.comm.bean;

public class RecommendUserInfoReq {
    public RecommendUserInfoReq(String userId, Integer sex) {
        this.userId = userId;
        this.sex = sex;
    }

    public String userId;
    public Integer sex;
}
