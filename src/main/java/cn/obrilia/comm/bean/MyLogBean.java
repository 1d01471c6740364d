package cn.obrilia.comm.bean;

import java.util.List;

/**
 * Plain holder. roleIds stays null until assigned, while the numeric fields default to 0.
 */
public class MyLogBean {

    public int ccureSum;//	供对方疗愈
    public int ccurePersonSum;//	供几人疗愈
    public int ucureSum;//	被疗愈
    public int ucurePersonSum;// 被几人疗愈
    public long registrationDays;//	注册天数
    public int receiveLikeNum;//	获得赞
    public int contentNum;//	发布动态数目
    public String nickname; //昵称
    public List<String> roleIds; //角色id

}
