/*
 * Describes one entry of a chat popup menu: a display name, an action id taken from the constants
 * below, and an optional payload in obj.
 */
package cn.obrilia.comm.bean;

public class ChatPopupWindowBean {

    public static final int COPY = 1;
    /**
     * Action ids are consecutive from COPY, so DELETE is 2, RECALL 3, REPORT 4 and ADD_EMOJI 5.
     */
    public static final int DELETE = COPY + 1;
    public static final int RECALL = COPY + 2;
    public static final int REPORT = COPY + 3;
    public static final int ADD_EMOJI = COPY + 4;

    public String name;
    public int id;
    public Object obj; // 存储数据, 可以根据情况是否使用

    public ChatPopupWindowBean(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public ChatPopupWindowBean(String name, int id, Object obj) {
        this.name = name;
        this.id = id;
        this.obj = obj;
    }
}
