/*
 * Carries share content: an image as a base64 string and optional text.
 */
package cn.obrilia.comm.bean;

public class ShareAPPContentBean {
    public String  img;//base64图片
    public String  text;//分享文字，可空，默认值为“有人@你”
}
