/*
 * Media item pairing a type constant with its URL; mediaType starts as TYPE_IMAGE (0).
 */
package cn.obrilia.comm.bean;

public class CommunityBean {
    public final static int TYPE_IMAGE = 0;
    public final static int TYPE_VIDEO = 1;
    public final static int TYPE_VOICE = 2;

    // 图片类型 0，视频类型1，语音类型: 2
    public int mediaType = TYPE_IMAGE;

    // 对应类型的地址
    public String mediaUrl;

}
