/*
 * Holds one question-and-answer record: three players (prince, member, selected member) plus the
 * qa type and a role, each set through its own setter.
 */
package com.ixvalio.gamesdk.tofu;

import com.ixvalio.gamesdk.PlayerBean;

/**
 * 一条问答记录
 */
public class TofuNoteBean {
    private PlayerBean prince;
    private PlayerBean member;
    private PlayerBean selectMember;
    /**
     * Both int fields stay 0 until set.
     */
    private int qaType;
    private int role;

    public void setPrince(PlayerBean prince) {
        this.prince = prince;
    }

    public void setMember(PlayerBean member) {
        this.member = member;
    }

    public void setSelectMember(PlayerBean selectMember) {
        this.selectMember = selectMember;
    }

    public void setQaType(int qaType) {
        this.qaType = qaType;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
