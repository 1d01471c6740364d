/*
 * Wraps one string key, supplied through the only constructor.
 */
package cn.obrilia.comm.bean;

public class ReqPersonalBg {

    public String key;

    public ReqPersonalBg(String key) {
        this.key = key;
    }
}
