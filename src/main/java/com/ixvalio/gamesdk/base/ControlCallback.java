/*
 * Receives connection events, room notices, game status, and three player lists (gaming, visitors
 * and all) from a control.
 */
package com.ixvalio.gamesdk.base;

import com.ixvalio.gamesdk.NoticeBean;
import com.ixvalio.gamesdk.PlayerBean;

import java.util.List;

/**
 * 连接与组件消息回调, 都在主线程
 */
public interface ControlCallback {
    void onConnectSuccess();

    void onConnectFailed(String msg);

    void onConnectClose();

    void onNoticeMessage(NoticeBean noticeBean);

    void onGameStatus(GameStatusBean gameStatusBean);

    void onGamingPlayerMessage(List<PlayerBean> list);

    void onVisitorPlayerMessage(List<PlayerBean> list);

    void onAllPlayerMessage(List<PlayerBean> list);
}
