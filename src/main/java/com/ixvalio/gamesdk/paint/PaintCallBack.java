/*
 * Round events of the drawing game: ready with a time limit, word choice, the drawing question,
 * player answers, the revealed answer and the final player ranking.
 */
package com.ixvalio.gamesdk.paint;

import com.ixvalio.gamesdk.AnswerBean;
import com.ixvalio.gamesdk.PlayerAnswerBean;
import com.ixvalio.gamesdk.PlayerBean;

import java.util.List;

/**
 * 你画我猜的流程回调
 */
public interface PaintCallBack {
    void onReady(int timeLimit);

    void onSelectMessage(PaintSelectBean selectBean);

    void onPaintMessage(PaintQuestionBean questionBean);

    void onPlayerAnswerMessage(PlayerAnswerBean playerAnswerBean);

    void onRightAnswerMessage(AnswerBean answerBean);

    void onGameOverRank(List<PlayerBean> players);
}
