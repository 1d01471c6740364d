/*
 * Game notice with a sender uid, text, a type code and a number. The fields are public, and only
 * type has a getter.
 */
package com.ixvalio.gamesdk;

/**
 * 游戏通知, type 1 开始, 2 进行中, 4 结束
 */
public class NoticeBean {
    public String uid;
    public String text;
    public int type;
    public int num;

    public int getType() {
        return type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
