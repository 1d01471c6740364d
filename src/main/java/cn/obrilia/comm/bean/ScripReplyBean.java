package cn.obrilia.comm.bean;

public class ScripReplyBean {
    /**
     * 0 image/jpeg
     * 1 image/gif
     * 2 video/mp4
     * 3 audio/mpeg
     * 5 image/png
     * 6 image/webp
     */
    public int rtype;

    /**
     * path locates the media whose type rtype gives.
     */
    public String path;

}
