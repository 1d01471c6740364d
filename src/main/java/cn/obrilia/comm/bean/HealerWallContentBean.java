/*
 * Holds one wall content item: its user and content IDs, a count with a timestamp, two name and
 * avatar pairs, two role ID lists and two status IDs. Ten fields sit behind plain getters and
 * setters. uuserStatusId and cuserStatusId are public with no accessors, so code reads and writes
 * them directly.
 */
package cn.obrilia.comm.bean;

import java.util.List;

/**
 * desc: 五彩树洞 - 治愈内容实体类
 */
public class HealerWallContentBean {

    /**
     * 用户 id
     */
    private String uid;

    /**
     * 当前内容 id
     */
    private String cid;

    /**
     * 喜欢/治愈数量
     */
    private Integer cureNum;

    /**
     * 喜欢/治愈时间
     */
    private Long updateTime;

    /**
     * 喜欢/治愈人昵称
     */
    private String uuserName;

    /**
     * 上瀑布者昵称
     */
    private String cuserName;

    /**
     * 喜欢/治愈人头像
     */
    private String uheadPortrait;

    /**
     * 上瀑布者头像
     */
    private String cheadPortrait;

    /**
     * 内容的可用动作：点赞、自己删除自己上瀑布的内容、平台删除文字显示无该功能不须处理数据
     * 点赞 ：角色id
     */
    private List<String> uroleIds;

    /**
     * 删除当前上墙图片，角色id
     */
    private List<String> croleIds;

    /**
     * 点赞状态：4：原状态无赞 | 5：显示为已赞了
     */
    public String uuserStatusId;

    /**
     * 删除状态（无赞=4，显示删除=6 || 无删除=4，显示删除=7）
     */
    public String cuserStatusId;


    /**
     * Accessors store and return references as given, with no copying or null checks.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    /**
     * cureNum and updateTime are boxed, so these getters return null until set, and unboxing that
     * result into an int or long throws NullPointerException.
     */
    public Integer getCureNum() {
        return cureNum;
    }

    public void setCureNum(Integer cureNum) {
        this.cureNum = cureNum;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUuserName() {
        return uuserName;
    }

    public void setUuserName(String uuserName) {
        this.uuserName = uuserName;
    }

    public String getCuserName() {
        return cuserName;
    }

    public void setCuserName(String cuserName) {
        this.cuserName = cuserName;
    }

    public String getUheadPortrait() {
        return uheadPortrait;
    }

    public void setUheadPortrait(String uheadPortrait) {
        this.uheadPortrait = uheadPortrait;
    }

    public String getCheadPortrait() {
        return cheadPortrait;
    }

    public void setCheadPortrait(String cheadPortrait) {
        this.cheadPortrait = cheadPortrait;
    }

    /**
     * The list itself is returned, not a copy, so changes made through it show up in this bean.
     */
    public List<String> getUroleIds() {
        return uroleIds;
    }

    /**
     * Keeps the caller's list, so later changes by the caller also change this bean.
     */
    public void setUroleIds(List<String> uroleIds) {
        this.uroleIds = uroleIds;
    }

    public List<String> getCroleIds() {
        return croleIds;
    }

    public void setCroleIds(List<String> croleIds) {
        this.croleIds = croleIds;
    }

    /**
     * Prints all twelve fields, including the public status IDs, with the lists shown through
     * their own toString.
     */
    @Override
    public String toString() {
        return "HealerWallContentBean{" +
                "uid='" + uid + '\'' +
                ", cid='" + cid + '\'' +
                ", cureNum=" + cureNum +
                ", updateTime=" + updateTime +
                ", uuserName='" + uuserName + '\'' +
                ", cuserName='" + cuserName + '\'' +
                ", uheadPortrait='" + uheadPortrait + '\'' +
                ", cheadPortrait='" + cheadPortrait + '\'' +
                ", uroleIds=" + uroleIds +
                ", croleIds=" + croleIds +
                ", uuserStatusId='" + uuserStatusId + '\'' +
                ", cuserStatusId='" + cuserStatusId + '\'' +
                '}';
    }
}
