/*
 * Request for checking a verification code: phone, code and a purpose type.
 */
package cn.obrilia.comm.bean;

public class ReqCheckVerificationCode {

    public String mobile;
    public String verificationCode;

    /*
     1：注册2：登录3：绑定4：换绑5：异地登录验证码
     @see ReqCheckVerificationCode#TYPE_FORGET_PASSWORD
     */
    public int type;

    /**
     * The purpose code for forgotten passwords, which extends the list in the comment above.
     */
    public static final int TYPE_FORGET_PASSWORD = 6;// 忘记密码 验证码 type=6

}
