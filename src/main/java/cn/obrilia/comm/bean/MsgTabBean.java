/*
 * Holds one message tab's text, check state, resource int and message count, all set in the
 * constructor.
 */
package cn.obrilia.comm.bean;

public class MsgTabBean {

    public String tabContent;
    public boolean isCheck;
    public int checkRes;
    public int msgCount;

    public MsgTabBean(String tabContent, boolean isCheck, int checkRes, int msgCount) {
        this.tabContent = tabContent;
        this.isCheck = isCheck;
        this.checkRes = checkRes;
        this.msgCount = msgCount;
    }
}
