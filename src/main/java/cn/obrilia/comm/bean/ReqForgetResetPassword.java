/*
 * Request for resetting a forgotten password: phone, verification code and new password.
 */
package cn.obrilia.comm.bean;

public class ReqForgetResetPassword {

    public String mobile;
    public String verificationCode;
    public String password;
}
