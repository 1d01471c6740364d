/*
 * Holds a tab's text and whether it is selected.
 */
package cn.obrilia.comm.bean;

public class MyTabBean {
    public boolean isSelector;
    public String content;
}
