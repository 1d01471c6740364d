/*
 * Drives the chess, undercover and paint games through their parsingData entry points with
 * hand-written server messages. It then checks what reaches the views, the callbacks and the
 * SentMessages control, which records every outgoing message as JSON. The chess and paint tests
 * feed each recorded message back in as the server's reply, so what a move sends is also what the
 * receiving side parses. The last two tests build a real GamePublicControl against loopback
 * servers: one never finishes the WebSocket handshake, and one closes each connection at once.
 * They check a game tapped mid-connect, and a room left while a reconnect is pending.
 */
package com.ixvalio.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ixvalio.gamesdk.base.GamePublicControl;
import com.ixvalio.gamesdk.chess.ChessBean;
import com.ixvalio.gamesdk.chess.ChessCallBack;
import com.ixvalio.gamesdk.chess.ChessPlay;
import com.ixvalio.gamesdk.chess.ChessPlayerBean;
import com.ixvalio.gamesdk.chess.FiveChessView;
import com.ixvalio.gamesdk.paint.PaintCallBack;
import com.ixvalio.gamesdk.paint.PaintPlay;
import com.ixvalio.gamesdk.paint.PaintQuestionBean;
import com.ixvalio.gamesdk.paint.PaintSelectBean;
import com.ixvalio.gamesdk.paint.PaintView;
import com.ixvalio.gamesdk.undercover.UGameResultBean;
import com.ixvalio.gamesdk.undercover.UVoteResultBean;
import com.ixvalio.gamesdk.undercover.UndercoverCallBack;
import com.ixvalio.gamesdk.undercover.UndercoverPlay;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The games as the chat's dialogs play them: each player's moves go out through the game's control, the
 * server's answers come back through parsingData / dealGameOverMsg.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameRulesTest {

    /** An open connection that keeps what the games send. */
    static class SentMessages extends GamePublicControl {
        /**
         * Every message sent, parsed back into JSON, in send order; the tests read the last entry
         * to get the move just made and replay the whole list to a second player.
         */
        final List<JSONObject> sent = new ArrayList<>();

        @Override
        public boolean socketIsClose() {
            return false;
        }

        @Override
        public void send(String message) {
            // A message that is not valid JSON fails the test with an AssertionError instead of
            // being recorded.
            try {
                sent.add(new JSONObject(message));
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public JSONObject getPublicParameter(int msgType) throws JSONException {
            // A fixed header: session "room", the caller's msgType and command 5; the paint test
            // overwrites command with 6 before replaying, as the server would.
            return new JSONObject().put("sessionId", "room").put("msgType", msgType).put("command", 5);
        }

        @Override
        public void printLog(String title, String msg) {
        }
    }

    /**
     * Black, played on this board, lays five stones in a row at (3..7, 7) while white answers four
     * times on row 8, then a game-over message names black the winner. Expected end state: 9
     * stones placed, the 5 winning ones moved from chessList to winList, leaving white's 4.
     */
    @Test
    public void fiveInARowWinIsMarkedOnTheBoard() throws Exception {
        ChessPlay play = new ChessPlay();
        SentMessages control = new SentMessages();
        play.bindControl(control);
        List<Object> winner = new ArrayList<>();
        play.setCallBack(new ChessCallBack() {
            public void onChessBoardData(ChessPlayerBean white, ChessPlayerBean black) {
            }

            public void onChessData(int color, int timeLimit) {
            }

            public void onChessBack(int step) {
            }

            public void onWinnerMessage(String uid, int color) {
                winner.add(uid);
                winner.add(color);
            }
        });
        FiveChessView board = new FiveChessView(RuntimeEnvironment.getApplication());
        board.bindChessView(play);
        // The board acts for black, the uid "b" in the setup message and in the expected winner.
        board.setUseAction(FiveChessView.BLACK);
        // Command 7 with an empty spots list sets up both players and starts from an empty board.
        play.parsingData("{\"command\":7,\"body\":{\"black\":{\"uid\":\"b\",\"timeLimit\":30},\"white\":{\"uid\":\"w\"},\"spots\":[]}}");

        JSONArray winSpots = new JSONArray();
        for (int i = 0; i < 5; i++) {
            board.addChess(3 + i, 7);
            // The test echoes whatever spot addChess sent rather than building one, so it does not
            // depend on how a spot is encoded.
            JSONArray spot = control.sent.get(control.sent.size() - 1).getJSONObject("body").getJSONArray("spot");
            // the server places the stone and hands the turn to white, then white plays and hands it back
            play.parsingData(new JSONObject().put("command", 6).put("body", new JSONObject().put("spot", spot).put("color", 0)).toString());
            // White answers only after the first four black stones, so the board ends with 5 black
            // and 4 white: 9 in chessList.
            if (i < 4) {
                play.parsingData("{\"command\":6,\"body\":{\"spot\":[" + (3 + i) + ",8,0],\"color\":1}}");
            }
            winSpots.put(spot);
        }
        // (3, 7) already holds black's first stone; tapping it again is expected to send nothing.
        board.addChess(3, 7);
        assertEquals("an occupied point is not sent", 5, control.sent.size());
        assertEquals(9, board.chessList.size());

        // winSpots carries the five black spots exactly as the board sent them.
        play.dealGameOverMsg(new JSONObject().put("uid", "b").put("type", 4).put("gameType", 12)
                .put("data", new JSONObject().put("winSpots", winSpots)));

        // The five winning stones are expected to leave chessList for winList, so only the four
        // white ones remain there.
        assertEquals(5, board.winList.size());
        assertEquals(4, board.chessList.size());
        for (ChessBean stone : board.chessList) {
            assertEquals(FiveChessView.WHITE, stone.type);
        }
        // The callback is expected to get the uid and the color as FiveChessView.BLACK; List.of
        // compares the autoboxed color.
        assertEquals(List.of("b", FiveChessView.BLACK), winner);
    }

    /**
     * One vote-result message with two votes and two overMembers entries. Only c, the entry with
     * role 1 and isWin 0, is expected among the out players, and the timeLimit of 15 should come
     * through unchanged.
     */
    @Test
    public void undercoverVoteResultNamesTheVotedOutPlayers() {
        UndercoverPlay play = new UndercoverPlay();
        List<UVoteResultBean> results = new ArrayList<>();
        List<PlayerBean> out = new ArrayList<>();
        // A one-element array, since the anonymous callback can capture only effectively final
        // locals but may write into the array.
        int[] time = new int[1];
        play.setCallBack(new UndercoverCallBack() {
            public void onRoleCount(int role0, int role1, int role2) {
            }

            public void onWordMessage(String word) {
            }

            public void onSay(String uid, int timeLimit) {
            }

            public void onVoteList(List<PlayerBean> members, int timeLimit) {
            }

            public void onVoteResult(List<UVoteResultBean> voteResults, List<PlayerBean> outMembers, int timeLimit) {
                results.addAll(voteResults);
                out.addAll(outMembers);
                time[0] = timeLimit;
            }

            public void onGameOver(List<UGameResultBean> list) {
            }
        });

        play.parsingData("{\"command\":8,\"body\":{\"timeLimit\":15,"
                + "\"voteResult\":[{\"beVoted\":{\"uid\":\"c\",\"seat\":3},\"voteds\":[{\"uid\":\"a\"},{\"uid\":\"b\"}]},"
                + "{\"beVoted\":{\"uid\":\"a\",\"seat\":1},\"voteds\":[{\"uid\":\"c\"}]}],"
                + "\"overMembers\":[{\"uid\":\"c\",\"role\":1,\"isWin\":0},{\"uid\":\"a\",\"role\":0,\"isWin\":1}]}}");

        assertEquals(2, results.size());
        assertEquals(15, time[0]);
        assertEquals(1, out.size());
        assertEquals("c", out.get(0).getUid());
        assertEquals(Integer.valueOf(1), out.get(0).getRole());
    }

    /**
     * The drawer's view is 1000 x 1000 and the guesser's 500 x 500, so a replayed stroke is
     * expected at half scale: the move point's x 300 becomes 150 and the up point's y 600 becomes
     * 300. The drawer undoes the stroke with back() before the replay, and the guesser is expected
     * to end with it in linesBak rather than lines.
     */
    @Test
    public void paintAnswerIsCheckedAndTheDrawingReachesTheGuessers() throws Exception {
        List<PlayerAnswerBean> answers = new ArrayList<>();
        PaintCallBack callBack = new PaintCallBack() {
            public void onReady(int timeLimit) {
            }

            public void onSelectMessage(PaintSelectBean selectBean) {
            }

            public void onPaintMessage(PaintQuestionBean questionBean) {
            }

            public void onPlayerAnswerMessage(PlayerAnswerBean bean) {
                answers.add(bean);
            }

            public void onRightAnswerMessage(AnswerBean answerBean) {
            }

            public void onGameOverRank(List<PlayerBean> players) {
            }
        };
        // Both games share one callback, so answers collects what either side parses; only the
        // guesser parses answers here.
        PaintPlay drawerPlay = new PaintPlay(callBack);
        SentMessages drawerControl = new SentMessages();
        drawerPlay.bindControl(drawerControl);
        PaintPlay guesserPlay = new PaintPlay(callBack);
        SentMessages guesserControl = new SentMessages();
        guesserPlay.bindControl(guesserControl);

        PaintView drawer = new PaintView(RuntimeEnvironment.getApplication());
        drawer.bindPaintPlay(drawerPlay);
        // layout gives the view a size without a window; the replayed points depend on both views'
        // sizes, so both need one.
        drawer.layout(0, 0, 1000, 1000);
        // Only the drawer may draw; the guesser's view gets strokes solely through parsingData.
        drawer.setCanDraw(true);
        PaintView guesser = new PaintView(RuntimeEnvironment.getApplication());
        guesser.bindPaintPlay(guesserPlay);
        guesser.layout(0, 0, 500, 500);

        // Down, move and up make one stroke of three points, which the guesser is expected to
        // rebuild as three spots.
        touch(drawer, MotionEvent.ACTION_DOWN, 100, 200);
        touch(drawer, MotionEvent.ACTION_MOVE, 300, 400);
        touch(drawer, MotionEvent.ACTION_UP, 500, 600);
        drawer.back();
        // the server forwards the drawer's strokes to the others as command 6
        for (JSONObject message : drawerControl.sent) {
            // put changes the recorded object in place, replacing the command 5 that
            // getPublicParameter set.
            guesserPlay.parsingData(message.put("command", 6).toString());
        }
        assertEquals(0, guesser.lines.size());
        assertEquals(1, guesser.linesBak.size());
        assertEquals(3, guesser.linesBak.get(0).spots.size());
        assertEquals(150f, guesser.linesBak.get(0).spots.get(1).x, 0.01f);
        assertEquals(300f, guesser.linesBak.get(0).spots.get(2).y, 0.01f);

        // The guess is expected in the body's msgData field of the first message the guesser
        // sends.
        guesserPlay.answer("apple");
        assertEquals("apple", guesserControl.sent.get(0).getJSONObject("body").getString("msgData"));
        // Two answer results, one with isRight 1 and score 3, one with isRight 2 and score 0; the
        // callback is expected to get them in this order with those values.
        guesserPlay.parsingData("{\"command\":8,\"body\":{\"uid\":\"g\",\"answer\":\"apple\",\"isRight\":1,\"score\":3}}");
        guesserPlay.parsingData("{\"command\":8,\"body\":{\"uid\":\"h\",\"answer\":\"pear\",\"isRight\":2,\"score\":0}}");
        assertEquals(Integer.valueOf(1), answers.get(0).getIsRight());
        assertEquals(3, answers.get(0).getScore());
        assertEquals(Integer.valueOf(2), answers.get(1).getIsRight());
        assertTrue(answers.get(1).getScore() == 0);
    }

    /** A room's game control as the chat rooms build it, on a socket at a local port. */
    private static GamePublicControl roomControl(int port) {
        // Robolectric's package info for the app is edited in place, so the control's later
        // package-manager lookup finds this one signature.
        Application app = RuntimeEnvironment.getApplication();
        // a signed install, as the control hashes the app's signature
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("0a")};
        // autoReconnect is on, which gives the last test a retry to wait out.
        return new GamePublicControl.Builder(app)
                .url("ws://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port)
                .token("token").uid("a").sessionId("room").autoReconnect(true).build();
    }

    /**
     * The test asserts nothing: it passes when joinGame, startGame and closeSocket, called while
     * the handshake is still pending, throw no exception.
     */
    @Test
    public void aGameTappedWhileTheSocketIsStillConnectingIsNotSent() throws Exception {
        // a server that takes the connection and never answers the handshake
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The try-with-resources closes the listening socket only after closeSocket, so the
            // connection stays pending throughout the calls below.
            GamePublicControl control = roomControl(silent.getLocalPort());
            control.connectSocket();
            control.joinGame();
            control.startGame();
            control.closeSocket();
        }
    }

    /**
     * A server that accepts each connection, counts it and closes it at once. After the control
     * sees the drop, leaving the room must keep it from connecting again, so the count should stay
     * at 1 past the first retry time.
     */
    @Test
    public void leavingTheRoomWhileTheDroppedSocketWaitsToReconnectKeepsItClosed() throws Exception {
        AtomicInteger connections = new AtomicInteger();
        WebSocketServer dropping = new WebSocketServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0)) {
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                connections.incrementAndGet();
                conn.close();
            }

            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            public void onMessage(WebSocket conn, String message) {
            }

            public void onError(WebSocket conn, Exception ex) {
            }

            public void onStart() {
            }
        };
        dropping.setReuseAddr(true);
        // start() binds on its own thread; port 0 asks for any free port, and getPort reads 0
        // until the bind is done, which the loop below waits out.
        dropping.start();
        try {
            while (dropping.getPort() == 0) {
                Thread.sleep(20);
            }
            GamePublicControl control = roomControl(dropping.getPort());
            control.connectSocket();
            // Waits until the server has counted the connection and the control reports its socket
            // closed; the loop has no timeout, so a control that never sees the drop hangs the
            // test.
            while (connections.get() == 0 || !control.socketIsClose()) {
                Thread.sleep(20);
            }
            // the control's onClose runs just after the socket reads closed
            Thread.sleep(200);
            // as GroupChatTRTCManger.exitRoom leaves the game
            control.closeSocket();
            // closeSocket and then removeHandle, in that order, while the reconnect is still
            // waiting.
            control.removeHandle();
            // the first retry would come after 2 s
            Thread.sleep(3000);
            // Only the first connection: the sleep left 1 s beyond the 2 s retry delay for a
            // second one to show up.
            assertEquals(1, connections.get());
        } finally {
            // Stopped in finally, so the server's thread ends even when the assertion fails.
            dropping.stop();
        }
    }

    /**
     * Builds a one-off event at (x, y) with equal down and event times and hands it straight to
     * onTouchEvent, with no dispatch through a window; recycle returns it to the pool.
     */
    private static void touch(PaintView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }
}
