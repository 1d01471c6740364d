package cn.obrilia.comm.bean;

import cn.obrilia.comm.manger.UserInfoHelp;

/**
 * desc   : objectBox 数据库 基类
 */
public class BaseBoxBean {
    public long id;
    /**
     * 谁的账号信息
     */
    public String myUserId = UserInfoHelp.get().getUserId();
}
