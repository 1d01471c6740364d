/*
 * Pairs a title string with a selected flag for a list of choices.
 */
package cn.obrilia.comm.bean;

public class ScripTitleBean {

    public boolean isCheck;
    public String title;
}
