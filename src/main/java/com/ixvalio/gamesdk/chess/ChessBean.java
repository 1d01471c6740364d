/*
 * One stone with board coordinates and a color code, set in the constructor; the fields stay
 * public and can be changed.
 */
package com.ixvalio.gamesdk.chess;

/**
 * 棋子: 交叉点坐标和颜色 (FiveChessView.WHITE / BLACK)
 */
public class ChessBean {
    public int x;
    public int y;
    public int type;

    public ChessBean(int x, int y, int type) {
        this.x = x;
        this.y = y;
        this.type = type;
    }
}
