/*
 * Holds upload settings: key prefix, token, a day-key flag and a creation time in milliseconds.
 * toString prints every field except isAddDayKey.
 */
package cn.obrilia.comm.bean;

public class QiNiuConfigurationBean {
    public String keyPrefix;
    public String token;
    public boolean isAddDayKey;

    //毫秒
    public long createTimestamp;

    @Override
    public String toString() {
        return "QiNiuConfigurationBean{" +
                "keyPrefix='" + keyPrefix + '\'' +
                ", token='" + token + '\'' +
                ", createTimestamp=" + createTimestamp +
                '}';
    }
}
