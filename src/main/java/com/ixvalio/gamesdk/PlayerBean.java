/*
 * Holds a player or seat: uid, number, avatar, name, seat, status, role, type and an out flag. The
 * numeric fields are boxed Integers, so each may be null and needs a check before unboxing. seat
 * and out have setters but no getters.
 */
package com.ixvalio.gamesdk;

/**
 * 玩家; 未知的数值为 null (空座位)
 */
public class PlayerBean {
    private String uid;
    private Integer num;
    private String headImg;
    private String uname;
    private Integer seat;
    private Integer status;
    private Integer role;
    private Integer type;
    /**
     * A primitive, so it is false when never set.
     */
    private boolean out;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setSeat(Integer seat) {
        this.seat = seat;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getRole() {
        return role;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setOut(boolean out) {
        this.out = out;
    }
}
