/*
 * Holds a single text string as the whole request body.
 */
package cn.obrilia.comm.bean;

public class RequestSendTreeHoleBean {

    public String text;
}
