/*
 * Declares the events a listener of this game receives: role counts, the word, each speaking turn
 * by uid, the vote list, vote results with the players out, and the per-camp results at game over.
 */
package com.ixvalio.gamesdk.undercover;

import com.ixvalio.gamesdk.PlayerBean;

import java.util.List;

/**
 * 谁是卧底回调
 */
public interface UndercoverCallBack {
    void onRoleCount(int role0, int role1, int role2);

    void onWordMessage(String word);

    void onSay(String uid, int timeLimit);

    void onVoteList(List<PlayerBean> members, int timeLimit);

    void onVoteResult(List<UVoteResultBean> voteResults, List<PlayerBean> outMembers, int timeLimit);

    void onGameOver(List<UGameResultBean> results);
}
