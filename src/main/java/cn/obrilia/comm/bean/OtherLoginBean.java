/*
 * Holds third-party login results together with the fields used to bind a phone. Some values
 * appear twice, in camelCase and in snake_case (accessToken/access_token, screenName/screen_name);
 * each field holds only what is assigned to it.
 */
package cn.obrilia.comm.bean;

public class OtherLoginBean {
    public String accessToken;
    public String refreshToken;
    public String expiration;
    public String uid;
    public String screenName;


    //OpenPlatformBean
    public int bindType;
    /**
     * Phone number and captcha go with bindType when an account is bound.
     */
    public String mobile;
    public String captcha;


    //QQ
    public String ret; //0正常  错误信息
    public String msg;  //成功
    public String gender;  //性別
    public String province;
    public String city;
    public String is_yellow_vip;
    public String vip;
    public String yellow_vip_level;
    public String level;
    public String is_yellow_year_vip;
    /**
     * A separate field from accessToken; setting one does not set the other.
     */
    public String access_token;
    public String expires_in;
    public String openid;
    public String unionid;


    //微信
    public String country;
    public String language;
    public String profile_image_url;
    public String screen_name;
    public String name;
    public String iconurl;

}
