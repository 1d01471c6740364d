/*
 * Holds only a uuid string, which stays null until assigned.
 */
package cn.obrilia.comm.bean;

public class CheckVerCodeBean {

    // 唯一id
    public String uuid;

}
