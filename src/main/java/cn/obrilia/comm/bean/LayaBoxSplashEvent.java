/*
 * Event carrying one visibility value set when it is constructed.
 */
package cn.obrilia.comm.bean;

public class LayaBoxSplashEvent {

    public int visibility;

    public LayaBoxSplashEvent(int visibility) {
        this.visibility = visibility;
    }
}
