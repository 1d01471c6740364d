/*
 * One side of a chess match: uid, time limit, avatar and name. Only timeLimit has a getter, and as
 * a boxed Integer it may be null.
 */
package com.ixvalio.gamesdk.chess;

/**
 * 棋局一方
 */
public class ChessPlayerBean {
    private String uid;
    private Integer timeLimit;
    private String headImg;
    private String uname;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Integer getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(Integer timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
