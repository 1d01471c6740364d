/*
 * Holds a single public string naming a music upload URL.
 */
package cn.obrilia.comm.base;

public class MusicUploadUrlBean {

    public String musicUpUrl;

}
