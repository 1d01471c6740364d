/*
 * Declares the events a listener of this game receives: role assignment, questions, answers,
 * player and princess selection, each round's end, single notes, the note list and the final
 * ranking; six of its nine methods carry a time limit.
 */
package com.ixvalio.gamesdk.tofu;

import com.ixvalio.gamesdk.PlayerBean;

import java.util.List;

/**
 * 豆腐脑游戏回调
 */
public interface TofuCallBack {
    void onRoleMessage(Integer role, Integer type, List<PlayerBean> members, int timeLimit);

    void onQuestionMessage(PlayerBean prince, PlayerBean member, int timeLimit);

    /**
     * qaType and options describe the answer, while selectMember is passed separately from the
     * asked member.
     */
    void onAnswer(int qaType, List<Integer> options, PlayerBean selectMember, PlayerBean prince, PlayerBean member, int timeLimit);

    void selectPlayer(PlayerBean prince, int timeLimit);

    void selectPrincess(PlayerBean prince, int timeLimit);

    void onEndMessage(List<PlayerBean> winMembers, PlayerBean prince, PlayerBean selectMember, int timeLimit);

    void onNoteMessage(TofuNoteBean note);

    void onNoteListMessage(List<TofuNoteBean> notes);

    void onGameOverRank(List<PlayerBean> members);
}
