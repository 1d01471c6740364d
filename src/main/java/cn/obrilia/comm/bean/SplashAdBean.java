/*
 * Describes a splash-screen ad: its resource, whether it is an image or a video, and what a tap
 * does. type selects the action, and skipId or skipUrl carries its target depending on that type.
 * isLinkOut accepts null and checks for the external-link case, in which skipUrl holds the
 * address.
 */
package cn.obrilia.comm.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * desc:开屏图实体
 */
public class SplashAdBean {


    /**
     * "id":"",
     * "resource":"",
     * "skipId":'', //针对type不同值对应不同展示，
     * 为话题时，该字段为话题id，0：活跃团 为动态时，该字段为动态id
     * "skipUrl":"",//针对type不同值对应不同展示，当type为2时，该字段为外链url
     * "type":0,//大于0进入app内部，-1无点击事件，2跳转浏览器
     * 0：话题, 1:进入动态， 2外链跳转，3：进入推广，4：进入群聊，5：进入用户页
     * "resourceType":0//0：图片，1：视频
     */
    @ActionType
    public int type;
    public int resourceType;
    @ActionType
    public static final int TYPE_TOPIC = 0;
    public static final int TYPE_DYNAMIC_DETAILS = 1;
    public static final int TYPE_LINK_OUT = 2;
    public static final int TYPE_LINK_IN = 3;
    public static final int TYPE_GROUP_CHAT = 4;
    public static final int TYPE_USER_INFO = 5;

    /**
     * Lists the six values 0 to 5. The -1 no-click value named in the field comment is outside
     * this set.
     */
    @IntDef({TYPE_TOPIC, TYPE_DYNAMIC_DETAILS, TYPE_LINK_OUT, TYPE_LINK_IN, TYPE_GROUP_CHAT, TYPE_USER_INFO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {
    }

    public boolean hasShare;//针对type为0话题时
    public String id; //闪屏ID
    public String resource;
    public String skipId; //针对type不同值对应不同展示，参考 type点击事件定义
    public String skipUrl; //针对type不同值对应不同展示，参考 type点击事件定义

    public static boolean isLinkOut(SplashAdBean splashBean) {
        return splashBean != null && splashBean.type == TYPE_LINK_OUT;
    }
}
