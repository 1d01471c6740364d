package cn.obrilia.comm.bean;

/**
 * desc   : 请求失败返回体
 */
public class BaseErrorBean {

    /**
     * code : 02080
     * message : string
     * error : 账户不存在
     */

    public int code;
    public String message;
    public String error;
    public String msg;



}
