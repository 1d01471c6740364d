/*
 * Holds a chosen answer. Index -1 together with an empty string means nothing has been selected
 * yet.
 */
package cn.obrilia.comm.bean;

public class SelectBean  {
    //选择答案，下标
    public int answerPosition = -1;
    //选择答案，值
    public String answer="";
}
