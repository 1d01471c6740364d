/*
 * Sends a player's moves and undo messages for a five-in-a-row game as JSON over the shared socket
 * connection from BasePlay, and turns incoming server messages into listener callbacks. Outgoing
 * methods each build the common envelope, attach a "body" with an operator code and send it, but
 * only while the socket is open. parsingData switches on the message's "command" to restore a
 * room, apply a move or undo, or report an undo step. dealGameOverMsg extracts the winning line.
 * Board updates go to addChessListener, which FiveChessView.bindChessView installs, and player and
 * turn events go to callBack.
 */
package com.ixvalio.gamesdk.chess;

import com.ixvalio.gamesdk.base.BasePlay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 棋牌类
 */
public class ChessPlay extends BasePlay {


    /**
     * Receives player, turn, undo and winner events; it may be null, and every call to it is
     * guarded.
     */
    public ChessCallBack callBack;
    /**
     * Drives the board's stone list and whose turn it is; FiveChessView.bindChessView sets it, and
     * every use is guarded for null.
     */
    public AddChessListener addChessListener;

    public ChessPlay() {
        // msgType is handed to getPublicParameter when the undo messages build their envelopes.
        msgType = 3;
    }

    public ChessPlay(ChessCallBack chessCallBack) {
        msgType = 3;
        this.callBack = chessCallBack;
    }


    public void setCallBack(ChessCallBack callBack) {
        this.callBack = callBack;
    }

    public void setAddChessListener(AddChessListener addChessListener) {
        this.addChessListener = addChessListener;
    }

    /**
     * 下棋
     */
    public void addChess(ChessBean chessBean) {
        // With the socket closed the move is dropped without any callback or error.
        if (socketIsClose())
            return;
        try {
            JSONObject paramater = getPublicParameter();
            JSONObject body = new JSONObject();
            // Operator 3 places a stone; the spot array order x, y, type is the same order
            // parsingData reads back at indexes 0, 1 and 2.
            body.put("operator", 3);
            JSONArray spot = new JSONArray();
            spot.put(chessBean.x);
            spot.put(chessBean.y);
            spot.put(chessBean.type);
            body.put("spot", spot);
            paramater.put("body", body);
            printLog("下棋");
            gamePublicControl.send(paramater.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发起悔棋请求
     */
    public void requestBack() {
        // Undo messages share operator 4 and differ only by step: 0 asks, 1 agrees, 2 rejects.
        if (socketIsClose())
            return;
        try {
            JSONObject paramater = gamePublicControl.getPublicParameter(msgType);
            JSONObject body = new JSONObject();
            body.put("operator", 4);
            body.put("step", 0);
            paramater.put("body", body);
            gamePublicControl.printLog(TAG,"发起悔棋请求");
            gamePublicControl.send(paramater.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 同意悔棋请求
     */
    public void agreeBack() {
        if (socketIsClose())
            return;
        try {
            JSONObject paramater = gamePublicControl.getPublicParameter(msgType);
            JSONObject body = new JSONObject();
            body.put("operator", 4);
            body.put("step", 1);
            paramater.put("body", body);
            gamePublicControl.printLog(TAG,"同意悔棋请求");
            gamePublicControl.send(paramater.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拒绝悔棋请求
     */
    public void rejectBack() {
        if (socketIsClose())
            return;
        try {
            JSONObject paramater = gamePublicControl.getPublicParameter(msgType);
            JSONObject body = new JSONObject();
            body.put("operator", 4);
            body.put("step", 2);
            paramater.put("body", body);
            gamePublicControl.printLog(TAG,"拒绝悔棋请求");
            gamePublicControl.send(paramater.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void parsingData(String message) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(message);
            // optInt yields 0 for a missing command, which matches no case, so the message is
            // ignored.
            int command = jsonObject.optInt("command");
            switch (command) {
                // Restores a room. Both player beans are always created, so onChessBoardData
                // receives non-null beans even when "black" or "white" is absent, with fields left
                // at defaults.
                case 7://恢复棋牌房
                    JSONObject dataObject = jsonObject.optJSONObject("body");
                    if (dataObject == null)
                        return;
                    JSONObject black = dataObject.optJSONObject("black");
                    JSONObject white = dataObject.optJSONObject("white");
                    ChessPlayerBean blackPlayer = new ChessPlayerBean();
                    if (black != null) {
                        blackPlayer.setUid(black.optString("uid"));
                        blackPlayer.setTimeLimit(black.optInt("timeLimit"));
                        blackPlayer.setHeadImg(black.optString("headImg"));
                        blackPlayer.setUname(black.optString("uname"));
                    }
                    ChessPlayerBean whitePlayer = new ChessPlayerBean();
                    if (white != null) {
                        whitePlayer.setUid(white.optString("uid"));
                        whitePlayer.setTimeLimit(white.optInt("timeLimit"));
                        whitePlayer.setHeadImg(white.optString("headImg"));
                        whitePlayer.setUname(white.optString("uname"));
                    }
                    if (callBack != null)
                        callBack.onChessBoardData(whitePlayer, blackPlayer);
                    if (addChessListener != null) {
                        // The turn is set to BLACK only when black has a positive timeLimit,
                        // otherwise to WHITE.
                        if (blackPlayer.getTimeLimit() != null && blackPlayer.getTimeLimit() > 0) {
                            addChessListener.onAction(FiveChessView.BLACK);
                        } else {
                            addChessListener.onAction(FiveChessView.WHITE);
                        }
                    }
                    // Entries that are not 3 elements long are skipped; the valid ones are handed
                    // over as one batch, which FiveChessView appends to its current stones.
                    JSONArray spots = dataObject.optJSONArray("spots");
                    if (spots != null) {
                        List<ChessBean> list = new ArrayList<>();
                        for (int i = 0; i < spots.length(); i++) {
                            JSONArray spotArray = spots.optJSONArray(i);
                            if (spotArray.length() == 3) {
                                ChessBean spot = new ChessBean(spotArray.optInt(0), spotArray.optInt(1), spotArray.optInt(2));
                                list.add(spot);
                            }
                        }
                        if (addChessListener != null)
                            addChessListener.onAddChessList(list);
                    }
                    break;
                // A move echo: isBack 1 removes the stone at that spot (an undo), anything else
                // adds it, then the turn passes to "color". A missing color reads as 0, which
                // equals FiveChessView.WHITE.
                case 6://下棋
                    dataObject = jsonObject.optJSONObject("body");
                    if (dataObject == null)
                        return;
                    JSONArray spot = dataObject.optJSONArray("spot");
                    int isBack = dataObject.optInt("isBack");
                    if (spot != null && spot.length() == 3) {
                        ChessBean spotEntity = new ChessBean(spot.optInt(0), spot.optInt(1), spot.optInt(2));
                        if (addChessListener != null) {
                            if (isBack == 1)
                                addChessListener.onRemoveChess(spotEntity);
                            else
                                addChessListener.onAddChess(spotEntity);
                            addChessListener.onAction(dataObject.optInt("color"));
                        }
                    }
                    // onChessData fires even when the spot is missing or malformed, so turn and
                    // time updates arrive independently of board changes.
                    if (callBack != null)
                        callBack.onChessData(dataObject.optInt("color"), dataObject.optInt("timeLimit"));
                    break;
                // Only operator 4 bodies are forwarded; the step value (0 ask, 1 agree, 2 reject)
                // is passed through unchanged.
                case 5://悔棋消息
                    dataObject = jsonObject.optJSONObject("body");
                    if (dataObject == null)
                        return;

                    if (dataObject.optInt("operator") == 4) {
                        if (callBack != null) {
                            callBack.onChessBack(dataObject.optInt("step"));
                        }
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads winning spots from msg.data.winSpots and the winner uid from msg itself. The winner's
     * color comes from the first spot, e.g. winSpots [[3,4,1],[4,4,1],...] gives
     * onWinnerMessage(uid, 1), which is BLACK. An empty list still reaches onWinChessList, but
     * skips the winner callback.
     */
    public void dealGameOverMsg(JSONObject msg) {
        JSONObject data = msg.optJSONObject("data");
        if (data != null) {
            JSONArray jsonArray = data.optJSONArray("winSpots");
            if (jsonArray != null) {
                List<ChessBean> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray spotArray = jsonArray.optJSONArray(i);
                    if (spotArray.length() == 3) {
                        ChessBean spot = new ChessBean(spotArray.optInt(0), spotArray.optInt(1), spotArray.optInt(2));
                        list.add(spot);
                    }
                }
                if (addChessListener != null)
                    addChessListener.onWinChessList(list);
                if (callBack != null && !list.isEmpty()) {
                    callBack.onWinnerMessage(msg.optString("uid"), list.get(0).type);
                }
            }
        }
    }

}
