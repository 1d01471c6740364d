package cn.obrilia.comm.bean;

/**
 * 玩本邀请 数据结构
 */
public class ChatScriptInviteBean {

    //1:接单 2:满员 3:开团 4:退款 5:更新拼本进度
    public int type;
}
