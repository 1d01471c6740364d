/*
 * Board change events: whose turn it is, stones added one at a time or in bulk, a stone removed,
 * and the winning line.
 */
package com.ixvalio.gamesdk.chess;

import java.util.List;

/**
 * 棋盘变化监听, 由 FiveChessView 实现
 */
public interface AddChessListener {
    /**
     * 轮到的颜色
     */
    void onAction(int action);

    void onAddChess(ChessBean chessBean);

    void onAddChessList(List<ChessBean> list);

    void onRemoveChess(ChessBean chessBean);

    void onWinChessList(List<ChessBean> list);
}
