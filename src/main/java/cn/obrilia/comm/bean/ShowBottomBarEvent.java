/*
 * Event carrying one int that gives the bottom tab bar's visibility state.
 */
package cn.obrilia.comm.bean;

/**
 * desc: 是否显示底部tab
 */
public class ShowBottomBarEvent {

    public int visibleState;

    public ShowBottomBarEvent(int visibleFragment) {
        visibleState = visibleFragment;
    }
}
