/*
 * Describes a gift of healerCoin to a target; userId is filled from UserInfoHelp when the object
 * is built, so it holds whoever is signed in at that moment.
 */
package cn.obrilia.comm.bean;

import cn.obrilia.comm.manger.UserInfoHelp;

public class RequestGiveHealerStartBean {

    /**
     * 赠送草币量
     */
    public int healerCoin;

    /**
     * 送给谁的id 动态或治愈草
     */

    public String feedsId;

    /**
     * 赠送对象的编号
     */
    public String toUserId;
    /**
     * 我的用户id
     */
    public String userId = UserInfoHelp.get().getUserId();

    /**
     * 赠送对象类型 0-动态 1-心愿单
     */
    public int type;
}
