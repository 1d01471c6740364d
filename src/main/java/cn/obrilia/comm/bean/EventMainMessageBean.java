/*
 * Event sent to the main screen that carries a content string, an index from the constants below
 * and an optional tag. The constructor is private, so instances come only from the two create
 * factories.
 */
package cn.obrilia.comm.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EventMainMessageBean {
    public static final int HOME = 0;
    public static final int COMMUNITY = 1;
    /**
     * 发表动态
     * */
    public static final int SEND_DYNAMIC = 2;
    /**
     * 消息
     */
    public static final int MESSAGE = 3;
    /**
     * 我的
     */
    public static final int MY = 4;

    /**
     * 首页祈愿刷新
     * */
    public static final int HOME_WISH_REFRESH = 5;

    /**
     * Source-only annotation for ints meant to hold one of the index constants above.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Index {
    }

    public String content;
    public int index;
    /**扩展字段*/
    public Object tag;

    /**
     * Same as the three-argument factory with a null tag.
     */
    public static EventMainMessageBean create(String data, int index) {
        return new EventMainMessageBean(data, index,null);
    }

    private EventMainMessageBean(String content,int index,Object tag) {
        this.content = content;
        this.index = index;
        this.tag = tag;
    }

    public static EventMainMessageBean create(String data, int index,Object tag) {
        return new EventMainMessageBean(data, index,tag);
    }
}
