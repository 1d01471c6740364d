/*
 * Plain record of a matched user's profile, status, timestamps and scores.
 */
package cn.obrilia.comm.bean;

import java.util.List;

public class FastMatchingBean {

    public String id;
    public String mobile;
    public int sex;
    public long birthday;
    public String header;
    public List<String> tags;
    public String openId;
    public int status;
    public int nature;
    public String nickName;
    public long loginTime;
    public long bannedTime;
    public double score;
    public double totalScore;

    /**
     * The printed label reads RecommendCardBean, not this class's name, so a log search must use
     * that text.
     */
    @Override
    public String toString() {
        return "RecommendCardBean{" +
                "id='" + id + '\'' +
                ", mobile='" + mobile + '\'' +
                ", sex=" + sex +
                ", birthday=" + birthday +
                ", header='" + header + '\'' +
                ", tags=" + tags +
                ", openId='" + openId + '\'' +
                ", status=" + status +
                ", nature=" + nature +
                ", nickName='" + nickName + '\'' +
                ", loginTime=" + loginTime +
                ", bannedTime=" + bannedTime +
                ", score=" + score +
                ", totalScore=" + totalScore +
                '}';
    }
}
