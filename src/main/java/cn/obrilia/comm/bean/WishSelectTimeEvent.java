/*
 * Plain holder of a type number, a resource string, a duration and a time.
 */
package cn.obrilia.comm.bean;

public class WishSelectTimeEvent {
    public int rtype;
    public String appointWishResource;
    public int duration;
    public long time;

    /**
     * Prints all four fields; the resource string is wrapped in single quotes and prints as null
     * when unset.
     */
    @Override
    public String toString() {
        return "WishSelectTimeEvent{" +
                "rtype=" + rtype +
                ", appointWishResource='" + appointWishResource + '\'' +
                ", duration=" + duration +
                ", time=" + time +
                '}';
    }
}
