/*
 * Match events: both sides' data, the current color and its time limit, undo requests, and the
 * winner.
 */
package com.ixvalio.gamesdk.chess;

/**
 * 棋局回调
 */
public interface ChessCallBack {
    void onChessBoardData(ChessPlayerBean white, ChessPlayerBean black);

    void onChessData(int color, int timeLimit);

    /**
     * step 0 对方请求悔棋, 1 同意, 2 拒绝
     */
    void onChessBack(int step);

    void onWinnerMessage(String uid, int color);
}
