/*
 * Event that carries only the id of the tree hole being deleted.
 */
package cn.obrilia.comm.bean;

/**
 * 删除树洞广播
 */
public class DelTreeHoleEvent {

    public String id;

    public DelTreeHoleEvent(String id) {
        this.id = id;
    }

}
