/*
 * Holds an order comment: an anonymity flag, text, the order id and an int score with no range
 * check.
 */
package cn.obrilia.comm.bean;

public class ReqOrderComment {

    public boolean anon;
    public String content;
    public String orderId;
    public int score;
}
