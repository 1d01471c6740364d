// Stand-in for the group chat rooms' game server (the WebSocket host that /api/group_chat_room_game/duyu_login
// names and com.ixvalio.gamesdk.base.GamePublicControl talks to): a plain server on Java-WebSocket's
// WebSocketServer, on a free localhost port, started with LocalServer. It checks the token that duyu_login
// hands out, keeps each room's players and seats, runs the rounds of the quiz games with the questions of the
// catalogue file, and relays the other games' messages to the rest of the room.
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

final class GameServer extends WebSocketServer {

    /** Seconds: the countdown before the first question, the time for an answer, the pause after the right answer. */
    private static final int READY = 3, ANSWER = 15, PAUSE = 2;
    /** The song quiz: its questions name a file on the CDN. */
    private static final int GAME_SONG = 1;

    private static final class Player {
        String uid, uname, headImg, answer;
        Room room;
        int seat = -1, score;
        boolean playing;
    }

    private static final class Room {
        String id;
        final Map<WebSocket, Player> members = new LinkedHashMap<>();
        int gameType, current, rightNum, step;
        boolean gaming;
        List<JsonObject> questions = List.of();
        ScheduledFuture<?> next;
    }

    private final Api mApi;
    private final String mCdn;
    private final Map<String, Room> mRooms = new HashMap<>();
    private final CountDownLatch mStarted = new CountDownLatch(1);
    private final ScheduledExecutorService mTimer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "game-server-timer");
        t.setDaemon(true);
        return t;
    });

    GameServer(Api api, String cdn) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        mApi = api;
        mCdn = cdn;
    }

    /** Starts the server and returns its ws:// address on the given host. */
    String begin(String host) {
        start();
        try {
            mStarted.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return "ws://" + host + ":" + getPort();
    }

    @Override
    public void onStart() {
        mStarted.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onError(WebSocket conn, Exception e) {
        if (conn == null) mStarted.countDown();
    }

    @Override
    public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Player p = conn.getAttachment();
        if (p == null) return;
        Room r = p.room;
        r.members.remove(conn);
        if (r.members.isEmpty()) {
            later(r, -1, null);
            mRooms.remove(r.id);
        } else if (p.playing) {
            players(r);
        }
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String text) {
        JsonObject m;
        try {
            m = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        Player p = conn.getAttachment();
        if (p == null) {
            // The status query opens a connection: the only message with the token.
            if (!m.has("accountSecToken")) return;
            JsonObject user;
            synchronized (mApi) {
                user = mApi.gameUser(Api.s(m, "accountSecToken"));
            }
            String id = Api.s(m, "sessionId");
            if (user == null || id == null || id.isEmpty()) {
                conn.close(CloseFrame.POLICY_VALIDATION, "bad token");
                return;
            }
            p = new Player();
            p.uid = Api.s(user, "id");
            p.uname = Api.s(user, "nickname");
            p.headImg = Api.s(user, "header");
            p.room = mRooms.computeIfAbsent(id, k -> new Room());
            p.room.id = id;
            p.room.members.put(conn, p);
            conn.setAttachment(p);
        }
        Room r = p.room;
        long command = Api.n(m, "command"), msgType = Api.n(m, "msgType");
        JsonObject body = m.has("body") && m.get("body").isJsonObject() ? m.getAsJsonObject("body") : new JsonObject();
        if (command == 100) {
            send(conn, r, 0, 100, Api.o("time", System.currentTimeMillis()));
        } else if (msgType == 0) {
            lobby(conn, p, (int) Api.n(body, "operator"), body);
        } else if (msgType == 1) {
            answer(p, body);
        } else {
            for (WebSocket other : r.members.keySet()) {
                if (other != conn && other.isOpen()) other.send(text);
            }
        }
    }

    private void lobby(WebSocket conn, Player p, int operator, JsonObject body) {
        Room r = p.room;
        switch (operator) {
            case 0: // status
            case 10: // current step
                send(conn, r, 0, 1, Api.o("gameStatus", r.gaming ? 1 : 0, "gameType", r.gameType, "num", playing(r).size()));
                break;
            case 1: // join, or choose a game
                if (body.has("gameType") && !r.gaming) r.gameType = (int) Api.n(body, "gameType");
                p.playing = true;
                players(r);
                break;
            case 2: // exit
                p.playing = false;
                p.seat = -1;
                players(r);
                break;
            case 3: // sit
                int seat = body.has("seat") ? (int) Api.n(body, "seat") : 0;
                while (!body.has("seat") && taken(r, seat)) seat++;
                if (taken(r, seat)) return;
                p.seat = seat;
                p.playing = true;
                players(r);
                break;
            case 4: // stand
                p.seat = -1;
                p.playing = false;
                players(r);
                break;
            case 5: // start
                start(r, p);
                break;
            case 6: // close
                end(r);
                r.gameType = 0;
                break;
            case 7: // visitors, players, everyone
            case 8:
            case 9:
                List<Player> list = r.members.values().stream().filter(x -> operator == 9 || x.playing == (operator == 8)).collect(Collectors.toList());
                send(conn, r, 0, 2, Api.o("type", operator - 6, "members", list.stream().map(GameServer::member).collect(Collectors.toList())));
                break;
            default:
                break;
        }
    }

    private void start(Room r, Player p) {
        if (r.gaming || r.gameType == 0) return;
        r.gaming = true;
        p.playing = true;
        for (Player x : r.members.values()) {
            x.score = 0;
        }
        synchronized (mApi) {
            r.questions = mApi.gameQuestions(r.gameType);
        }
        r.current = 0;
        broadcast(r, 0, 3, Api.o("type", 1, "uid", p.uid, "text", "游戏开始", "num", playing(r).size(), "gameType", r.gameType));
        players(r);
        // A game without questions is run by what its players send each other.
        if (!r.questions.isEmpty()) ask(r);
    }

    /** Sends the current question to the room; question 0 is the countdown before the first. */
    private void ask(Room r) {
        r.rightNum = 0;
        for (Player x : r.members.values()) {
            x.answer = null;
        }
        JsonObject body = Api.o("gameType", r.gameType, "currentSize", r.current, "size", r.questions.size(), "rightNum", 0,
                "timeLimit", r.current == 0 ? READY : ANSWER);
        if (r.current > 0) {
            JsonObject q = r.questions.get(r.current - 1);
            String answer = Api.s(q, "answer");
            body.addProperty("question", (r.gameType == GAME_SONG ? mCdn : "") + Api.s(q, "question"));
            body.addProperty("tips", Api.s(q, "tips"));
            body.addProperty("answerType", Api.n(q, "answerType"));
            body.addProperty("answerLength", answer.length());
            body.add("choice", q.get("choice"));
        }
        broadcast(r, 1, 6, body);
        later(r, r.current == 0 ? READY : ANSWER, r.current == 0 ? () -> {
            r.current++;
            ask(r);
        } : () -> reveal(r));
    }

    private void answer(Player p, JsonObject body) {
        Room r = p.room;
        if (Api.n(body, "operator") != 4 || !r.gaming || r.current == 0 || Api.n(body, "currentSize") != r.current || p.answer != null) return;
        p.playing = true;
        p.answer = String.valueOf(Api.s(body, "msgData"));
        boolean right = p.answer.equals(Api.s(r.questions.get(r.current - 1), "answer"));
        if (right) {
            p.score++;
            r.rightNum++;
        }
        broadcast(r, 1, 7, Api.o("uid", p.uid, "answer", p.answer, "isRight", right ? 1 : 2, "rightNum", r.rightNum, "currentSize", r.current));
        if (playing(r).stream().allMatch(x -> x.answer != null)) reveal(r);
    }

    /** Shows the right answer, then the next question or, after the last, the end. */
    private void reveal(Room r) {
        broadcast(r, 1, 8, Api.o("answer", Api.s(r.questions.get(r.current - 1), "answer"), "currentSize", r.current));
        later(r, PAUSE, () -> {
            if (r.current < r.questions.size()) {
                r.current++;
                ask(r);
            } else {
                end(r);
                r.gameType = 0;
            }
        });
    }

    /** Ends a running game: the players by score, then notice type 4. */
    private void end(Room r) {
        later(r, -1, null);
        if (!r.gaming) return;
        r.gaming = false;
        players(r);
        broadcast(r, 0, 3, Api.o("type", 4, "text", "游戏结束", "num", playing(r).size(), "gameType", r.gameType));
    }

    /** Runs a step of the room after some seconds, in place of the one pending; none with a null step. */
    private void later(Room r, int seconds, Runnable step) {
        if (r.next != null) r.next.cancel(false);
        int at = ++r.step;
        r.next = step == null ? null : mTimer.schedule(() -> {
            synchronized (this) {
                if (r.step == at) step.run();
            }
        }, seconds, TimeUnit.SECONDS);
    }

    private static List<Player> playing(Room r) {
        return r.members.values().stream().filter(x -> x.playing).collect(Collectors.toList());
    }

    private static boolean taken(Room r, int seat) {
        return r.members.values().stream().anyMatch(x -> x.seat == seat);
    }

    private void players(Room r) {
        broadcast(r, 0, 2, Api.o("type", 2, "members", playing(r).stream().sorted(Comparator.comparingInt((Player x) -> -x.score))
                .map(GameServer::member).collect(Collectors.toList())));
    }

    private static JsonObject member(Player p) {
        return Api.o("uid", p.uid, "uname", p.uname, "headImg", p.headImg, "seat", p.seat, "num", p.score);
    }

    private void broadcast(Room r, int msgType, int command, JsonObject body) {
        for (WebSocket conn : r.members.keySet()) {
            send(conn, r, msgType, command, body);
        }
    }

    private static void send(WebSocket conn, Room r, int msgType, int command, JsonObject body) {
        if (conn.isOpen()) {
            conn.send(Api.GSON.toJson(Api.o("sessionId", r.id, "msgType", msgType, "command", command,
                    "time", System.currentTimeMillis(), "body", body)));
        }
    }
}
