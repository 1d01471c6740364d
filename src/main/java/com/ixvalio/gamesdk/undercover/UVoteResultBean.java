/*
 * Pairs one voted-for player with the list of players who voted for them, as passed in a list to
 * UndercoverCallBack.onVoteResult.
 */
package com.ixvalio.gamesdk.undercover;

import com.ixvalio.gamesdk.PlayerBean;

import java.util.List;

/**
 * 被投票的玩家和投他的玩家
 */
public class UVoteResultBean {
    private PlayerBean beVoted;
    private List<PlayerBean> voteds;

    public void setBeVoted(PlayerBean beVoted) {
        this.beVoted = beVoted;
    }

    public void setVoteds(List<PlayerBean> voteds) {
        this.voteds = voteds;
    }
}
