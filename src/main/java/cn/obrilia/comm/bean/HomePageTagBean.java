/*
 * Holds a tag string and a same flag. Both are set in the constructor and can be changed through
 * setters, with no other logic.
 */
package cn.obrilia.comm.bean;

public class HomePageTagBean {
    private String tag;
    private boolean same;

    public HomePageTagBean(String tag, boolean same) {
        this.tag = tag;
        this.same = same;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isSame() {
        return same;
    }

    public void setSame(boolean same) {
        this.same = same;
    }

    @Override
    public String toString() {
        // A bean with tag "a" and same true prints as HomePageTagBean{tag='a', same=true}.
        return "HomePageTagBean{" +
                "tag='" + tag + '\'' +
                ", same=" + same +
                '}';
    }
}
