/*
 * Share request whose type starts at 1 and whose userId is read from UserInfoHelp at construction.
 */
package cn.obrilia.comm.bean;

import cn.obrilia.comm.manger.UserInfoHelp;

public class RequestShareBean {

    // 1 动态 2 心愿单 3 视频
    public int type = 1;


    public String userId = UserInfoHelp.get().getUserId();
}
