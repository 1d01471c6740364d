/*
 * Tab entry holding its label, checked state and an int checkRes, all set by the constructor.
 */
package cn.obrilia.comm.bean;

public class CommunityTabBean {
    public String tabContent;
    public boolean isCheck;
    public int checkRes;

    public CommunityTabBean(String tabContent, boolean isCheck, int checkRes) {
        this.tabContent = tabContent;
        this.isCheck = isCheck;
        this.checkRes = checkRes;
    }
}
