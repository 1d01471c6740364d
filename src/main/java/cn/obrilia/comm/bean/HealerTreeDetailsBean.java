/*
 * Holds one user's profile and healer tree figures, such as level, coins, and water and share
 * counts.
 */
package cn.obrilia.comm.bean;

public class HealerTreeDetailsBean {

    public String header;
    public String nickName;
    public String userId;
    public int healerCoin;
    public int todayShareCount;
    public int treeLevel;
    public int updateLevelTimes;
    public int waterTimes;
    public int sex;
}
