/*
 * Receives the three message kinds of the question game: question, player answer and correct
 * answer.
 */
package com.ixvalio.gamesdk;

/**
 * 群抢类游戏回调
 */
public interface CallBack {
    void onQuestionMessage(QuestionBean questionBean);

    void onPlayerAnswerMessage(PlayerAnswerBean playerAnswerBean);

    void onRightAnswerMessage(AnswerBean answerBean);
}
