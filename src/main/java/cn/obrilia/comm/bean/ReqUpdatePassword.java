/*
 * Holds a mobile number plus the old and new passwords as strings.
 */
package cn.obrilia.comm.bean;

public class ReqUpdatePassword {

    public String mobile;

    /**
     * 旧密码，可空
     */
    public String oldPassword;

    /**
     * 新密码
     */
    public String password;
}
