/*
 * One selectable report reason, holding its text and a check flag that starts false.
 */
package cn.obrilia.comm.bean;

public class ReportTypeBean {
    public String text;
    public boolean isCheck;

    public ReportTypeBean(String text) {
        this.text = text;
    }
}
