/*
 * Holds one indicator's index and whether it is selected.
 */
package cn.obrilia.comm.bean;

public class IndicatorBean {
    //角标
    public int index;
    //是否选择
    public boolean select;
}
