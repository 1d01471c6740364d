package cn.obrilia.comm.bean;

import java.util.ArrayList;
import java.util.List;

public class SendDynamicBean {

    /**
     * rtype takes one of these values. They differ from ScripReplyMediaBean's media constants,
     * where image is 1 and voice is 3.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_VOICE = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VIDEO = 3;

    public List<String> resources;//动态图片集合
    public int rtype;//动态类型
    public boolean compressVideo;//是否压缩 视频
    public String text;//动态内容
    public int visibleType;//可见范围
    public boolean anon;//是否匿名

    public Location location;//位置

    public String lid;//location ID

    public float width; // 宽
    public float height; // 高
    /**
     * 添加话题Id集合
     */
    public List<String> topics = new ArrayList<>();

    /**
     *添加标签
     */
    public List<String> tags;

    public int duration;//时长
}
