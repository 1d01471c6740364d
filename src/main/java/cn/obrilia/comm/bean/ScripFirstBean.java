/*
 * Holds two users' ids, headers and sex codes, plus a scenario's status, section name, record id
 * and two long timestamps.
 */
package cn.obrilia.comm.bean;

public class ScripFirstBean {

    public String receiveId;
    public String receiveHeader;
    public int receiveSex;
    public String uid;
    public int sex;
    public String header;
    public int scenarioStatus;
    public String scenarioSectionName;
    public String scenarioSectionRecordId;
    public long createTime;
    public long scenarioUpdateTime;
}
