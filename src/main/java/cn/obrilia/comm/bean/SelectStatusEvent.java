/*
 * Carries a single selection id, set once at construction.
 */
package cn.obrilia.comm.bean;

public class SelectStatusEvent {

    public String selectId;

    public SelectStatusEvent(String selectId) {
        this.selectId = selectId;
    }
}
