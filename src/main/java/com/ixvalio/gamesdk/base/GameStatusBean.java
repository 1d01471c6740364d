/*
 * Room game status: whether a game is running, its type and its number. The fields are public, and
 * gameNumber has a setter but no getter.
 */
package com.ixvalio.gamesdk.base;

/**
 * 房间当前的游戏状态
 */
public class GameStatusBean {
    public boolean isGaming;
    public int gameType;
    public int gameNumber;

    public boolean isGaming() {
        return isGaming;
    }

    public void setGaming(boolean gaming) {
        isGaming = gaming;
    }

    public int getGameType() {
        return gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setGameNumber(int gameNumber) {
        this.gameNumber = gameNumber;
    }
}
