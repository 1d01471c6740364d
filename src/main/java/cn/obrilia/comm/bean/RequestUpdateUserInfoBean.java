/*
 * Profile update request; every field is an object type, so each stays null unless set, including
 * the boxed Long birthday.
 */
package cn.obrilia.comm.bean;

public class RequestUpdateUserInfoBean {

    /**
     * 生日时间戳
     */
    public Long birthday;
    public String captcha;

    /**
     * base64编码
     */
    public String headJson;

    /**
     * 图片id
     */
    public String header;
    public String mobile;
    public String nickname;
}
