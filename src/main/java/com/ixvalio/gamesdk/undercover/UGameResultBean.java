/*
 * Holds one camp's result after a game: its members, whether it won, its role and its word, each
 * set through a setter.
 */
package com.ixvalio.gamesdk.undercover;

import com.ixvalio.gamesdk.PlayerBean;

import java.util.List;

/**
 * 一个阵营的结算: 成员, 是否获胜, 身份和词语
 */
public class UGameResultBean {
    private List<PlayerBean> members;
    /**
     * isWin is held as an int, 0 until setIsWin is called.
     */
    private int isWin;
    private int role;
    private String word;

    public void setMembers(List<PlayerBean> members) {
        this.members = members;
    }

    public void setIsWin(int isWin) {
        this.isWin = isWin;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
