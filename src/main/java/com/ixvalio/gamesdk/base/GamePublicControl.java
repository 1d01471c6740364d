/*
 * Manages one WebSocket session to a game server for an Android app. It checks the Builder's
 * settings, opens the socket, sends a heartbeat and lobby commands, and routes incoming JSON to a
 * callback or to the bound game plugins. A Builder collects the session, token, uid, url, callback
 * and up to five plugin objects, and build() creates the control and binds each plugin to it.
 * connectSocket opens the link; onOpen starts the heartbeat, resets the retry count and sends a
 * status request that carries the token and the app signature digest. Incoming messages are posted
 * to the main-thread handler, filtered by sessionId and dispatched on msgType, and type 0 is
 * parsed here into status, player and notice callbacks. On an unexpected close a background thread
 * retries with growing delays up to five times, while closeSocket and removeHandle stop the
 * retries and callbacks.
 */
package com.ixvalio.gamesdk.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ixvalio.gamesdk.GroupPlay;
import com.ixvalio.gamesdk.NoticeBean;
import com.ixvalio.gamesdk.PlayerBean;
import com.ixvalio.gamesdk.chess.ChessPlay;
import com.ixvalio.gamesdk.paint.PaintPlay;
import com.ixvalio.gamesdk.tofu.TofuPlay;
import com.ixvalio.gamesdk.undercover.UndercoverPlay;

import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GamePublicControl {
    public String TAG = GamePublicControl.class.getName();
    /**
     * The current client. Each connectSocket call replaces it, and onClose compares itself against
     * it to ignore clients that were replaced.
     */
    public WebSocketClient webSocketClient;
    public Builder builder;
    public String md5Signature;
    public String packageName;
    /**
     * Bound to the main looper, so heartbeats, received messages and connection callbacks all run
     * on the UI thread. removeHandle sets it to null, and after that those posts are skipped.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Retries since the last successful open. reconnect increments it and onOpen resets it to 0.
     */
    public int connectNum = 0;
    /**
     * Retry cap. Once connectNum reaches 5, reconnect only logs.
     */
    public static final int MAX_NUM = 5;
    public static final int BACKOFF_BASE = 2;
    /**
     * Time of the last heartbeat. Because it starts at 0, the elapsed time on the first run is the
     * whole clock value, so that run sends at once.
     */
    public long sendTime = 0;
    /**
     * 30 000 ms between heartbeats. The same value is used as the send threshold and as the
     * reschedule delay.
     */
    public static final long HEART_BEAT_RATE = 30 * 1000;
    /**
     * True after closeSocket and false again after connectSocket. It is volatile because the
     * reconnect thread and the socket thread read it while the caller's thread writes it.
     */
    public volatile boolean isClose=false;

    /**
     * Sends a command-100 heartbeat when at least 30 s have passed since the last one, then
     * reschedules itself 30 s later for as long as the socket stays open. Once the socket reports
     * closed the chain ends, and only onOpen posts it again.
     */
    public Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {

            if (System.currentTimeMillis() - sendTime >= HEART_BEAT_RATE) {
                sendTime = System.currentTimeMillis();
                JSONObject jsonbject = new JSONObject();
                try {
                    jsonbject.put("command", "100");
                    jsonbject.put("time", System.currentTimeMillis());
                    if (socketIsClose()) {
                        printLog("发送心跳包失败,连接已断开了");
                    } else {
                        printLog("发送心跳包");
                        send(jsonbject.toString());
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            if (!socketIsClose()) {
                handler.postDelayed(this, HEART_BEAT_RATE);
            }
        }
    };


    /**
     * Reads the signing digest and the package name once here. Both go into the status request
     * sent on each open.
     */
    private GamePublicControl(Builder builder) {
        this.builder = builder;
        md5Signature = getMD5Signature(builder.context);
        packageName = builder.context.getPackageName();

    }

    /**
     * Leaves builder, md5Signature and packageName unset, while many methods below read builder.
     */
    public GamePublicControl() {
    }

    /**
     * Sends the same operator 5 request as startGame, plus an empty flag sent as 1 for true and 0
     * for false.
     */
    public void startUnderCoverGame(boolean isEmpty) {

        if (socketIsClose()) { //判断socket链接是否关闭
            return;
        }
        try {
            JSONObject jsonbject = getPublicParameter();
            JSONObject bodyJson = new JSONObject();
            bodyJson.put("operator", 5);
            bodyJson.put("empty",isEmpty?1:0);
            jsonbject.put("body", bodyJson);
            printLog("开始游戏");
            send(jsonbject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * The command methods from here share one pattern. Each returns silently if the socket isn't
     * open, puts an operator code in a body inside the command-0, msgType-0 envelope from
     * getPublicParameter(), and sends it; a JSONException is only printed. joinGame uses operator
     * 1.
     */
    public void joinGame() {

        if (socketIsClose()) { //判断socket链接是否关闭
            return;
        }
        try {
            JSONObject jsonbject = getPublicParameter();
            JSONObject bodyJson = new JSONObject();
            bodyJson.put("operator", 1);
            jsonbject.put("body", bodyJson);
            printLog("加入游戏");
            send(jsonbject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Operator 2, with an empty body otherwise.
     */
    public void exitGame() {

        if (socketIsClose()) { //判断socket链接是否关闭
            return;
        }
        try {
            JSONObject jsonbject = getPublicParameter();
            JSONObject bodyJson = new JSONObject();
            bodyJson.put("operator", 2);
            jsonbject.put("body", bodyJson);
            printLog("退出游戏");
            send(jsonbject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Operator 3 with no seat field, so the body names no seat.
     */
    public void sitDown() {

        if (socketIsClose()) { //判断socket链接是否关闭
            return;
        }
        try {
            JSONObject jsonbject = getPublicParameter();
            JSONObject bodyJson = new JSONObject();
            bodyJson.put("operator", 3);
            jsonbject.put("body", bodyJson);
            printLog("进入座位");
            send(jsonbject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Operator 3 with the given seat added. The seat number is sent as is, with no range check.
     */
    public void sitDown(int seat) {

        if (socketIsClose()) { //判断socket链接是否关闭
            return;
        }
        try {
            JSONObject jsonbject = getPublicParameter();
            JSONObject bodyJson = new JSONObject();
            bodyJson.put("operator", 3);
            bodyJson.put("seat", seat);
            jsonbject.put("body", bodyJson);
            printLog("进入座位");
            send(jsonbject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Operator 4.
     */
    public void standUp() {

        if (socketIsClose()) { //判断socket链接是否关闭
            return;
        }
        try {
            JSONObject jsonbject = getPublicParameter();
            JSONObject bodyJson = new JSONObject();
            bodyJson.put("operator", 4);
            jsonbject.put("body", bodyJson);
            printLog("离开座位");
            send(jsonbject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Operator 5 without the empty flag that startUnderCoverGame adds.
     */
    public void startGame() {

        if (socketIsClose()) { //判断socket链接是否关闭
            return;
        }
        try {
            JSONObject jsonbject = getPublicParameter();
            JSONObject bodyJson = new JSONObject();
            bodyJson.put("operator", 5);
            jsonbject.put("body", bodyJson);
            printLog("开始游戏");
            send(jsonbject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Operator 6.
     */
    public void closeGame() {

        if (socketIsClose()) { //判断socket链接是否关闭
            return;
        }
        try {
            JSONObject jsonbject = getPublicParameter();
            JSONObject bodyJson = new JSONObject();
            bodyJson.put("operator", 6);
            jsonbject.put("body", bodyJson);
            printLog("关闭游戏");
            send(jsonbject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Operator 7. The answer comes back as a command-2 message, and which list callback fires
     * depends on the type field in that reply, not on which request was sent.
     */
    public void getVisitorPlayer() {

        if (socketIsClose()) { //判断socket链接是否关闭
            return;
        }
        try {
            JSONObject jsonbject = getPublicParameter();
            JSONObject bodyJson = new JSONObject();
            bodyJson.put("operator", 7);
            jsonbject.put("body", bodyJson);
            printLog("获取观众");
            send(jsonbject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Operator 8, answered through the same command-2 path as getVisitorPlayer.
     */
    public void getGamingPlayer() {

        if (socketIsClose()) { //判断socket链接是否关闭
            return;
        }
        try {
            JSONObject jsonbject = getPublicParameter();
            JSONObject bodyJson = new JSONObject();
            bodyJson.put("operator", 8);
            jsonbject.put("body", bodyJson);
            printLog("获取玩家");
            send(jsonbject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Operator 9, answered through the command-2 path as well.
     */
    public void getAllPlayer() {

        if (socketIsClose()) { //判断socket链接是否关闭
            return;
        }
        try {
            JSONObject jsonbject = getPublicParameter();
            JSONObject bodyJson = new JSONObject();
            bodyJson.put("operator", 9);
            jsonbject.put("body", bodyJson);
            printLog("获取所有成员");
            send(jsonbject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Operator 10.
     */
    public void getGameCurrent() {

        if (socketIsClose()) { //判断socket链接是否关闭
            return;
        }
        try {
            JSONObject jsonbject = getPublicParameter();
            JSONObject bodyJson = new JSONObject();
            bodyJson.put("operator", 10);
            jsonbject.put("body", bodyJson);
            printLog("获取游戏当前流程");
            send(jsonbject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Operator 1, the same code joinGame sends, with gameType added to the body.
     */
    public void selectGame(int gameType) {

        if (socketIsClose()) { //判断socket链接是否关闭
            return;
        }
        try {
            JSONObject jsonbject = getPublicParameter();
            JSONObject bodyJson = new JSONObject();
            bodyJson.put("gameType", gameType);
            bodyJson.put("operator", 1);
            jsonbject.put("body", bodyJson);
            printLog("选择游戏");
            send(jsonbject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getSessionId() {
        return builder.sessionId;
    }

    public String getUid() {
        return builder.uid;
    }


    /**
     * Status request sent by onOpen. Unlike the other commands it carries the token, the app
     * signature digest, the package name, the client and the version, plus a new random msgId on
     * each call.
     */
    public void getGameStatus() {

        if (socketIsClose()) { //判断socket链接是否关闭
            return;
        }
        try {
            JSONObject jsonbject = new JSONObject();
            jsonbject.put("sessionId", builder.sessionId);
            jsonbject.put("accountSecToken", builder.token);
            jsonbject.put("time", System.currentTimeMillis());
            jsonbject.put("command", 0);
            jsonbject.put("msgType", 0);
            jsonbject.put("msgId", UUID.randomUUID());
            jsonbject.put("androidSign", md5Signature);
            jsonbject.put("androidPage", packageName);
            jsonbject.put("client", "android");
            jsonbject.put("version", "3.0.0");

            JSONObject bodyJson = new JSONObject();
            bodyJson.put("operator", 0);
            jsonbject.put("body", bodyJson);
            // 日志中不输出token
            JSONObject logJson = new JSONObject(jsonbject.toString());
            logJson.remove("accountSecToken");
            printLog(TAG, logJson.toString());
            // Sends through the client directly rather than through send(), which would log the
            // full message including the token.
            webSocketClient.send(jsonbject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks url, token, uid and sessionId in that order, counting null as empty. Only the first
     * empty one is reported through onConnectFailed, and that call is made on the caller's thread
     * rather than posted.
     */
    private boolean checkParameter() {

        if (TextUtils.isEmpty(builder.url)) {
            printLog(TAG, "url为空");
            if (builder.baseCallback != null) {
                builder.baseCallback.onConnectFailed("url为空");
            }

            return false;
        } else if (TextUtils.isEmpty(builder.token)) {
            printLog(TAG, "token为空");

            if (builder.baseCallback != null) {
                builder.baseCallback.onConnectFailed("token为空");
            }
            return false;

        } else if (TextUtils.isEmpty(builder.uid)) {
            printLog(TAG, "uid为空");

            if (builder.baseCallback != null) {
                builder.baseCallback.onConnectFailed("uid为空");
            }
            return false;
        } else if (TextUtils.isEmpty(builder.sessionId)) {
            printLog(TAG, "sessionId为空");
            if (builder.baseCallback != null) {
                builder.baseCallback.onConnectFailed("sessionId为空");
            }

            return false;
        }


        return true;
    }

    private void printLog(String msg) {
        printLog(TAG, msg);
    }

    /**
     * Logs at info level only when the Builder turned printLog on; otherwise every message is
     * dropped.
     */
    public void printLog(String title, String msg) {
        if (builder.printLog) {
            Log.i(title, msg);
        }
    }


    /**
     * Hashes the first signing certificate with MD5 and renders it as lowercase hex, 32 characters
     * for the 16-byte digest. If the package or the algorithm isn't found it returns null, and
     * that null is what goes out as androidSign.
     */
    private String getMD5Signature(Context mContext) {
        try {
            PackageManager pm = mContext.getPackageManager();
            String packageName = mContext.getPackageName();
            int flags = PackageManager.GET_SIGNATURES;
            PackageInfo packageInfo = pm.getPackageInfo(packageName, flags);
            Signature[] signatures = packageInfo.signatures;
            byte[] cert = signatures[0].toByteArray();
            //将签名转换为字符串
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(cert);

            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xff turns a negative byte into the range 0 to 255, so -1 becomes
                // 255 and then ff. Single-digit results are padded, so 0x0a gives 0a rather than
                // a, which keeps every byte at two characters.
                String temp = Integer.toHexString(digest[i] & 0xff);
                if (temp.length() == 1) {
                    hexString.append("0");
                }
                hexString.append(temp);
            }
            return hexString.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Creates and starts a client whose callbacks run on the socket library's thread and hand
     * their work to the main handler. connect() returns before the handshake finishes, so success
     * or failure arrives later through these callbacks.
     */
    private void initSocket(String url) {
        URI uri = URI.create(url);
        webSocketClient = new WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake serverHandshakeData) {
                printLog(TAG, "socket连接成功");
                // A successful open restarts the backoff at its first step.
                connectNum = 0;
                if (handler != null) {
                    // The heartbeat sends at once if 30 s have passed since the last one. That is
                    // always true on the first open, because sendTime starts at 0.
                    handler.post(heartBeatRunnable);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (builder.baseCallback != null) {
                                builder.baseCallback.onConnectSuccess();
                            }
                        }
                    });
                }
                // Called directly on the socket thread, after the callbacks above are queued. It
                // needs no handler, so the status request goes out even after removeHandle.
                getGameStatus();
            }


            @Override
            public void onMessage(final String message) {
                printLog("接收服务器消息: " + message);
                // Copied to a local so that a concurrent removeHandle cannot null the field
                // between the check and the post. With no handler the message is dropped.
                final Handler mainHandler = handler;
                if (mainHandler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dealData(message);
                        }
                    });
                }
            }


            @Override
            public void onClose(int code, String reason, boolean remote) {
                printLog("socket连接关闭:" + reason);
                if (webSocketClient != this) {
                    // A client replaced by connectSocket reports nothing and does not reconnect.
                    return;
                }
                if (handler != null) {
                    // Clears pending heartbeats and unprocessed received messages before the close
                    // callback is queued, so the callback itself is not removed.
                    handler.removeCallbacksAndMessages(null);
                    // No reconnect happens after closeSocket or when autoReconnect is off. Because
                    // this sits inside the handler check, none happens after removeHandle either.
                    if (builder.autoReconnect&&!isClose) {
                        GamePublicControl.this.reconnect();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            if (builder.baseCallback != null) {
                                builder.baseCallback.onConnectClose();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(final Exception e) {
                printLog(TAG, "socket连接错误:" + e.getMessage());
                // onConnectFailed is posted here, unlike the direct call made from checkParameter.
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (builder.baseCallback != null) {
                                builder.baseCallback.onConnectFailed(e.getMessage());
                            }
                        }
                    });
                }

            }
        };
        webSocketClient.connect();

    }

    /**
     * Runs on a new thread so the sleep blocks neither the caller nor the socket thread. It calls
     * reconnect() on the current client instead of building a new one, so that client's onClose
     * still sees itself as current.
     */
    public void reconnect() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The cap is checked before incrementing, so five retries happen, waiting 2, 4, 8,
                // 16 and 32 s (62 s in total). After that only the message below is logged.
                if (connectNum < MAX_NUM) {
                    try {
                        connectNum++;
                        // Exponential backoff from BACKOFF_BASE: the first retry waits 2^1 = 2 s,
                        // the second 4 s, and the fifth 2^5 = 32 s.
                        Thread.sleep((int) Math.pow(BACKOFF_BASE, connectNum) * 1000);
                        // Rechecked after the wait, so a closeSocket during the sleep cancels the
                        // retry.
                        if (isClose) {
                            return;
                        }
                        printLog("重新连接中,当前重连次数为第" + connectNum + "次,最大次数为5次");
                        webSocketClient.reconnect();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    printLog("重连次数超过5次,请检查网络");
                }
            }
        }).start();

    }


    /**
     * Runs on the main thread. It drops messages that have no sessionId or another session's id,
     * parses msgType 0 here, passes types 1 to 5 whole to the matching plugin if one was bound,
     * and ignores any other type.
     */
    private void dealData(String data) {
        try {
            JSONObject jsonbject = new JSONObject(data);
            String sessionId = jsonbject.optString("sessionId");
            if (TextUtils.isEmpty(sessionId)) {
                return;
            }
            if (!TextUtils.equals(builder.sessionId, sessionId)) {
                printLog(TAG, "sessionId不一致");
                return;
            }
            //msgType 0-0 1-游戏组件消息   2-画一画游戏消息  3 -推理游戏消息  4-卧底游戏 5-豆腐脑游戏
            int msgType = jsonbject.optInt("msgType");
            switch (msgType) {
                case 0://组件消息
                    parsingData(data);
                    break;
                case 1://游戏消息
                    if (builder.groupPlay != null) {
                        builder.groupPlay.parsingData(data);
                    }
                    break;
                case 2://画一画游戏消息
                    if (builder.paintPlay != null) {
                        builder.paintPlay.parsingData(data);
                    }
                    break;
                case 3://推理游戏消息
                    if (builder.chessPlay != null) {
                        builder.chessPlay.parsingData(data);
                    }
                    break;
                case 4://卧底游戏游戏
                    if (builder.undercoverPlay != null) {
                        builder.undercoverPlay.parsingData(data);
                    }
                    break;
                case 5://豆腐脑游戏
                    if (builder.tofuPlay != null) {
                        builder.tofuPlay.parsingData(data);
                    }
                    break;
                default:
                    break;

            }
        } catch (Exception e) {
            // Any failure, including one thrown inside a plugin's parsingData, is printed here
            // rather than passed up to the Looper.
            e.printStackTrace();
        }
    }


    public void connectSocket() {
        // Each call builds a new WebSocketClient; the earlier one is replaced and then closed
        // here.
        if (checkParameter()) {
            // The old client is kept until the new one is installed. Its onClose then sees that it
            // was replaced, so it neither reconnects nor reports.
            WebSocketClient oldClient = webSocketClient;
            // Re-enables auto reconnect after an earlier closeSocket.
            isClose = false;
            initSocket(builder.url);
            if (oldClient != null) {
                oldClient.close();
            }
        }
    }

    public boolean socketIsClose() {
        if (webSocketClient == null) {
            // Logs on every call that finds the socket missing or not open, so frequent callers
            // add one log line each time.
            printLog(TAG, "socket未初始化");
            return true;
        } else if (!webSocketClient.isOpen()) {
            printLog(TAG, "socket已关闭");
            // Any state other than open, including connecting and closing, is reported as
            // closed.
            return true;
        }
        return false;
    }

    public void send(String message) {
        // Drops the message when the socket isn't open; nothing is queued for later. When the
        // socket is open, the log line below contains the full message.
        if (socketIsClose()) {
            return;
        }
        printLog(TAG, "发送给服务器: " + message);
        webSocketClient.send(message);
    }

    /**
     * 游戏消息的公共参数, command固定为5
     * @param msgType 消息类型
     */

    public JSONObject getPublicParameter(int msgType) throws JSONException {
        // Envelope with command 5 and the caller's msgType. Like the private overload, it carries
        // the sessionId and time but no token.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sessionId", builder.sessionId);
        jsonObject.put("msgType", msgType);
        jsonObject.put("command", 5);
        jsonObject.put("time", System.currentTimeMillis());
        return jsonObject;
    }

    /**
     * Envelope for the lobby commands above: command 0 and msgType 0. On receipt, dealData routes
     * msgType 0 to parsingData.
     */
    private JSONObject getPublicParameter() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sessionId", builder.sessionId);
        jsonObject.put("msgType", 0);
        jsonObject.put("command", 0);
        jsonObject.put("time", System.currentTimeMillis());
        return jsonObject;
    }


    /**
     * Handles msgType-0 messages by command: 1 is game status, 2 is player lists and 3 is notices.
     * Other commands, or a missing body, are ignored.
     */
    private void parsingData(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            int command=jsonObject.optInt("command");
            switch (command) {
                case 1:
                    JSONObject bodyGameStatus = jsonObject.optJSONObject("body");
                    if (bodyGameStatus == null) {
                        return;
                    }
                    GameStatusBean gameStatusBean = new GameStatusBean();
                    // Only gameStatus 1 counts as gaming, and a missing value reads as 0. gameType
                    // and num also default to 0.
                    gameStatusBean.setGaming(bodyGameStatus.optInt("gameStatus") == 1);
                    gameStatusBean.setGameType(bodyGameStatus.optInt("gameType", 0));
                    gameStatusBean.setGameNumber(bodyGameStatus.optInt("num", 0));
                    if (builder.baseCallback != null) {

                        builder.baseCallback.onGameStatus(gameStatusBean);
                    }
                    break;
                case 2:
                    JSONObject bodyPlayer = jsonObject.optJSONObject("body");
                    if (bodyPlayer == null) {
                        return;
                    }
                    JSONArray jsonArray = bodyPlayer.optJSONArray("members");
                    List<PlayerBean> playerList = new ArrayList<>();
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            PlayerBean playerBean = new PlayerBean();
                            JSONObject js = jsonArray.optJSONObject(i);
                            playerBean.setUid(js.optString("uid"));
                            playerBean.setNum(js.optInt("num"));
                            playerBean.setHeadImg(js.optString("headImg"));
                            playerBean.setUname(js.optString("uname"));
                            playerBean.setSeat(js.optInt("seat"));
                            playerBean.setStatus(js.optInt("status"));
                            // role and type read as -1 when absent rather than 0.
                            playerBean.setRole(js.optInt("role", -1));
                            playerBean.setType(js.optInt("type", -1));
                            // out is true only when isWin is present and equals 0. A missing isWin
                            // gives -1 and so false, and 1 also gives false.
                            playerBean.setOut(js.optInt("isWin", -1) ==0);
                            playerList.add(playerBean);
                        }

                    }
                    if (builder.baseCallback != null) {
                        // Types 1, 2 and 3 select the visitor, gaming or all-member callback. Any
                        // other type builds the list and then drops it.
                        switch (bodyPlayer.optInt("type")) {
                            case 1:
                                builder.baseCallback.onVisitorPlayerMessage(playerList);
                                break;
                            case 2:
                                builder.baseCallback.onGamingPlayerMessage(playerList);
                                break;
                            case 3:
                                builder.baseCallback.onAllPlayerMessage(playerList);
                                break;

                        }
                    }

                    break;
                case 3:
                    JSONObject bodyNotice = jsonObject.optJSONObject("body");
                    if (bodyNotice == null) {
                        return;
                    }
                    NoticeBean noticeBean = new NoticeBean();
                    noticeBean.setUid(bodyNotice.optString("uid"));
                    noticeBean.setText(bodyNotice.optString("text"));
                    noticeBean.setType(bodyNotice.optInt("type"));
                    noticeBean.setNum(bodyNotice.optInt("num"));
                    if (builder.baseCallback != null) {
                        builder.baseCallback.onNoticeMessage(noticeBean);
                    }
                    // A type-4 notice reaches the callback first and is then also passed to one
                    // plugin's game-over handler, chosen by gameType. gameType values other than
                    // 12, 10, 13 and 14 reach only the callback.
                    if(noticeBean.getType()==4){
                        switch (bodyNotice.optInt("gameType")){
                            case 12:
                                if(builder.chessPlay !=null){
                                    builder.chessPlay.dealGameOverMsg(bodyNotice);
                                }
                                break;
                            case 10:
                                if(builder.paintPlay !=null){
                                    builder.paintPlay.dealGameOverMsg(bodyNotice);
                                }
                                break;
                            case 13:
                                if(builder.undercoverPlay !=null){
                                    builder.undercoverPlay.dealGameOverMsg(bodyNotice);
                                }
                                break;
                            case 14:
                                if(builder.tofuPlay !=null){
                                    builder.tofuPlay.dealGameOverMsg(bodyNotice);
                                }
                                break;
                        }
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Cancels all pending handler work and drops the handler. Afterwards incoming messages,
     * connection callbacks and reconnect on close are skipped, and a later open does not restart
     * the heartbeat, because onOpen posts it only through the handler.
     */
    public void removeHandle() {
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    public void closeSocket() {
        // isClose is set even when the socket is already closed, so a pending reconnect is
        // dropped. After removeHandle, onClose skips both the reconnect and the close callback
        // anyway, because it checks the handler first.
        isClose=true;
        if (webSocketClient == null || webSocketClient.isClosed()) {
            return;
        }
        if (handler != null) {
            // Stops the heartbeat before closing; the socket's onClose then clears whatever else
            // is pending.
            handler.removeCallbacks(heartBeatRunnable);
        }
        webSocketClient.close();
    }

    /**
     * Collects the connection settings, plugins and callback in public fields, and its setters
     * return this for chaining. autoReconnect defaults to true and printLog to false.
     */
    public static class Builder {
        public Context context;
        public boolean printLog;
        public String sessionId;
        public String token;
        public String uid;
        public String url;
        public GroupPlay groupPlay;
        public PaintPlay paintPlay;
        public ChessPlay chessPlay;
        public UndercoverPlay undercoverPlay;
        public TofuPlay tofuPlay;
        public ControlCallback baseCallback;
        public boolean autoReconnect = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder printLog(boolean printLog) {
            this.printLog = printLog;
            return this;
        }

        public Builder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder uid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }


        public Builder groupPlay(GroupPlay groupPlay) {
            this.groupPlay = groupPlay;
            return this;
        }


        public Builder paintPlay(PaintPlay paintPlay) {
            this.paintPlay = paintPlay;
            return this;
        }

        public Builder chessPlay(ChessPlay chessPlay) {
            this.chessPlay = chessPlay;
            return this;
        }

        public Builder undercoverPlay(UndercoverPlay undercoverPlay) {
            this.undercoverPlay = undercoverPlay;
            return this;
        }

        public Builder tofuPlay(TofuPlay tofuPlay) {
            this.tofuPlay = tofuPlay;
            return this;
        }

        public Builder controlCallback(ControlCallback controlCallback) {
            this.baseCallback = controlCallback;
            return this;
        }

        public Builder autoReconnect(boolean autoReconnect) {
            this.autoReconnect = autoReconnect;
            return this;
        }

        /**
         * Creates the control, then binds each non-null plugin to that one instance. connectSocket
         * must still be called to open the socket.
         */
        public GamePublicControl build() {
            GamePublicControl baseControl = new GamePublicControl(this);
            if (groupPlay != null) {
                groupPlay.bindControl(baseControl);
            }
            if (paintPlay != null) {
                paintPlay.bindControl(baseControl);
            }
            if (chessPlay != null) {
                chessPlay.bindControl(baseControl);
            }
            if (undercoverPlay != null) {
                undercoverPlay.bindControl(baseControl);
            }
            if (tofuPlay != null) {
                tofuPlay.bindControl(baseControl);
            }

            return baseControl;
        }
    }
}
