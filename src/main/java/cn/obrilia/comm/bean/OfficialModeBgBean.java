/*
 * Holds one string key, and toString prints it in quotes.
 */
package cn.obrilia.comm.bean;

public class OfficialModeBgBean {
    public String key;

    @Override
    public String toString() {
        return "OfficialModeBgBean{" +
                "key='" + key + '\'' +
                '}';
    }
}
