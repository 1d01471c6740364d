/*
 * Event carrying a single sexType value set at construction.
 */
package cn.obrilia.comm.bean;

public class HomepageSelectSexEvent {
    public HomepageSelectSexEvent(int sexType) {
        this.sexType = sexType;
    }

    public int sexType;
}
