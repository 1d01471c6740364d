/*
 * Base for each game's message handler. A handler is bound to one GamePublicControl and uses it to
 * send, to check the socket, to build common parameters tagged with msgType, and to log. Incoming
 * messages arrive through parsingData. getPublicParameter needs bindControl to have run first.
 */
package com.ixvalio.gamesdk.base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各个游戏的公共部分: 通过绑定的 GamePublicControl 发送消息, 由它分发收到的消息
 */
public abstract class BasePlay {
    public String TAG = getClass().getSimpleName();
    /**
     * 消息类型, 由子类在构造时指定
     */
    public int msgType;
    public GamePublicControl gamePublicControl;

    public void bindControl(GamePublicControl gamePublicControl) {
        this.gamePublicControl = gamePublicControl;
    }

    /**
     * 未绑定时也当作关闭
     */
    public boolean socketIsClose() {
        return gamePublicControl == null || gamePublicControl.socketIsClose();
    }

    public JSONObject getPublicParameter() throws JSONException {
        return gamePublicControl.getPublicParameter(msgType);
    }

    public void send(String message) {
        if (gamePublicControl != null) {
            gamePublicControl.send(message);
        }
    }

    public void printLog(String msg) {
        // Logs only when the control has a builder.
        if (gamePublicControl != null && gamePublicControl.builder != null) {
            gamePublicControl.printLog(TAG, msg);
        }
    }

    /**
     * 解析本游戏的消息
     */
    public abstract void parsingData(String message);

    /**
     * 游戏结束通知, 没有结算的游戏不处理
     */
    public void dealGameOverMsg(JSONObject msg) {
    }
}
