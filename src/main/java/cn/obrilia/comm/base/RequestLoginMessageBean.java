/*
 * Carries a mobile number and captcha as two public strings.
 */
package cn.obrilia.comm.base;

public class RequestLoginMessageBean {

    public String mobile;
    public String captcha;

}
