/*
 * Holds two string keys, one for the original file and one for its thumbnail.
 */
package cn.obrilia.comm.bean;

public class ResultQiNiuBean {

    /**
     * 图片原文件
     */
    public String key;

    /**
     * 缩略图的key
     */
    public String thumbnailKey;
}
