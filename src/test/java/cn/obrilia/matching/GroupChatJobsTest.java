/*
 * Robolectric tests that drive the group chat screens against the test server, each as a user
 * would tap through them. The createRoom helper is the usual start: it fills in the create screen
 * as the signed-in user and returns the room intent it starts. A test then signs in, grants camera
 * and microphone, and starts GroupChatRoomActivity from that intent. Room state sits in the
 * GroupChatTRTCManger and GroupChatTRTCWindowManger singletons, which every test reads and
 * leaveRoom clears afterwards. Waits come in two forms: ServerTestSupport.await polls a condition,
 * while the statically imported await returns the first non-null value its supplier yields.
 */
package cn.obrilia.matching;

import static cn.obrilia.todo.JobTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.DuyuLoginBean;
import cn.obrilia.comm.bean.GroupChatBean;
import cn.obrilia.comm.bean.GroupChatRoomInfo;
import cn.obrilia.comm.bean.V2WheatGroupMessage;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.comm.manger.GroupChatTRTCManger;
import cn.obrilia.comm.manger.GroupChatTRTCWindowManger;
import cn.obrilia.comm.tencentim.manger.TencentHelp;
import cn.obrilia.comm.tencentim.utils.TencentIMUtils;
import cn.obrilia.comm.weight.TitleDialog;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.dialog.GameDialog;
import cn.obrilia.comm.weight.dialog.RealNameDialog;
import cn.obrilia.comm.weight.dialog.SureCreateGroupChatRoomDialog;
import cn.obrilia.matching.activity.CreateGroupChatActivity;
import cn.obrilia.matching.activity.GroupChatListActivity;
import cn.obrilia.matching.activity.GroupChatRoomActivity;
import cn.obrilia.matching.activity.GroupChatSendMessageActivity;
import cn.obrilia.matching.activity.SendGroupRoomNoticeActivity;
import cn.obrilia.matching.dialog.GroupChatShareDialog;
import cn.obrilia.my.MyJobsTest;
import cn.obrilia.todo.AppTestSupport;
import cn.obrilia.todo.JobTestSupport;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import com.tencent.imsdk.v2.LocalIMService;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.ServerTestSupport;

/** Group chat rooms: creating one; the list, the room, its notice, audience, follow, messages and floating window. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before any step of every test, so each login, route and Retrofit call that follows
        // works against the setup it makes.
        ServerTestSupport.useLocalServer();
        // Needed before any ARouter build in the tests, since the create, list and notice screens
        // are all opened by route.
        AppTestSupport.useCurrentApplicationForRoutes();
    }

    /** The listener leaves as the floating window's drop does: other tests start outside any room. */
    @After
    public void leaveRoom() {
        // The manager is a single instance for the whole test run, so a room left open here would
        // still be joined when the next test starts; exitRoom is only called when a room is
        // actually joined.
        if (GroupChatTRTCManger.getInstance().isInRoom()) GroupChatTRTCManger.getInstance().exitRoom(true);
        // Dismissed only when showing, so tests that never shrink the room skip it.
        if (GroupChatTRTCWindowManger.getInstance().isShowing()) GroupChatTRTCWindowManger.getInstance().dismiss();
        // Runs the main looper until it is empty, so callbacks posted by the exit and dismiss
        // finish within this test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createdRoomOpens() throws Exception {
        // Signing in comes first: createRoom makes the room as whoever is signed in.
        ServerTestSupport.login("13900000011");
        Intent room = createRoom("night talk");
        assertNotNull(room);
        // The intent createRoom returns must name the room screen, not just any started activity.
        assertEquals(GroupChatRoomActivity.class.getName(), room.getComponent().getClassName());
    }

    @Test
    public void roomFromTheListTakesNoticeMessageAudienceFollowAndShrinks() throws Exception {
        // The owner signs in first; the listener signs in later, after the notice is posted.
        ServerTestSupport.login("13900000013");
        // The group id that the create screen puts on the room intent is used by every later step
        // to address the same room.
        String groupId = createRoom("evening room").getStringExtra("key_group_id");
        // The owner writes the room notice on the notice screen that the room opens for him.
        TencentHelp.getDefault().loginTencentIM(null);
        // The notice screen is opened by route with the group id, rather than reached from the
        // room screen.
        SendGroupRoomNoticeActivity notice = AppTestSupport.<SendGroupRoomNoticeActivity>open(ARouter.getInstance()
                .build("/matching/activity/send/group/room/notice").withString("key_group_id", groupId)).get();
        ((EditText) notice.findViewById(R.id.aet_content)).setText("be kind");
        ((TitleView) notice.findViewById(R.id.title_view)).mTvSure.performClick();
        // The notice screen finishing is the sign that its submit has completed.
        ServerTestSupport.await(notice::isFinishing);

        // A listener finds the room in the list and enters it.
        MyJobsTest.user("13900000012", "listener");
        // The listener signs in to IM under his own account before the list opens, so his entry
        // into the room is his own.
        TencentHelp.getDefault().loginTencentIM(null);
        GroupChatListActivity list = AppTestSupport.<GroupChatListActivity>open(ARouter.getInstance()
                .build("/matching/activity/group/chat/list")).get();
        RecyclerView rooms = list.findViewById(R.id.rv_data);
        // The list loads from the server, so its first row is awaited before it is tapped.
        ServerTestSupport.await(() -> rooms.getAdapter().getItemCount() > 0);
        AppTestSupport.itemView(rooms, 0).performClick();
        // The tap starts the room for the first listed room; its group id must match the one just
        // created, which assumes that room is listed first.
        Intent enter = AppTestSupport.awaitStartedActivity(3000);
        assertEquals(groupId, enter.getStringExtra("key_group_id"));
        // The room screen needs camera and audio permission; without the grant it would not get as
        // far as joining.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        GroupChatRoomActivity room = AppTestSupport.<GroupChatRoomActivity>start(enter).get();
        // The manager's chat data is read through this one reference on every poll below.
        List<GroupChatBean> chat = GroupChatTRTCManger.getInstance().getChatData();
        // Passes once the chat holds a notice entry with the owner's text, so the listener sees
        // the notice posted before he entered.
        ServerTestSupport.await(() -> chat.stream().anyMatch(b -> b.type == GroupChatBean.TYPE_GROUP_NOTICE
                && "be kind".equals(b.noticeMessageBean.noticeMessage)));
        // The room's own name view: the seats hold views of the same id.
        ViewGroup screen = (ViewGroup) room.findViewById(R.id.cl_data).getParent();
        // Only direct children of the screen's root are checked, so name views nested inside seat
        // layouts are left out; the list should hold exactly one name.
        List<CharSequence> names = new ArrayList<>();
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i).getId() == R.id.atv_name) names.add(((TextView) screen.getChildAt(i)).getText());
        }
        // A single-element list prints as "[evening room]"; a second match would show up here as
        // an extra entry.
        assertEquals("[evening room]", names.toString());

        // The audience, as the server lists it, holds the listener who entered.
        room.findViewById(R.id.atv_user_count).performClick();
        // The latest dialog is the audience sheet the count tap just opened.
        RecyclerView audience = ShadowDialog.getLatestDialog().findViewById(R.id.rv_data);
        // Waits until a row showing the listener's name appears, since the sheet fills from a
        // server request.
        await(() -> JobTestSupport.rowWithText(audience, "listener"));
        // The sheet is closed so later getLatestDialog calls don't find it.
        ShadowDialog.getLatestDialog().dismiss();

        // Following the room.
        room.findViewById(R.id.atv_status).performClick();
        TextView status = room.findViewById(R.id.atv_status);
        // The follow button's text turning into the followed string marks the server's answer;
        // contentEquals compares the CharSequence with the string.
        ServerTestSupport.await(() -> room.getString(R.string.toast_followed).contentEquals(status.getText()));

        // A message typed on the send screen goes to the room.
        room.findViewById(R.id.atv_message).performClick();
        // The room starts the send screen for a result, and Robolectric does not launch it, so the
        // test takes its intent and starts the screen itself.
        Intent send = shadowOf(room).getNextStartedActivityForResult().intent;
        GroupChatSendMessageActivity input = AppTestSupport.<GroupChatSendMessageActivity>start(send).get();
        ((EditText) input.findViewById(R.id.aet_content)).setText("hello all");
        input.findViewById(R.id.atv_send).performClick();
        // Robolectric does not pass results back between activities, so the send screen's result
        // code and intent are handed to the room by hand.
        shadowOf(room).receiveResult(send, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        // Lets the room finish any main-thread work its result handling posts before the chat is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Checked without waiting: the sent message must already be in the chat once the looper is
        // idle.
        assertTrue(chat.stream().anyMatch(b -> b.type == GroupChatBean.TYPE_MESSAGE
                && "hello all".equals(b.message.getTextElem().getText())));

        // Shrinking to the floating window goes back to the list and keeps the room.
        ShadowSettings.setCanDrawOverlays(true);
        // With overlays allowed, the zoom button shows the floating window and leaves the room
        // screen.
        room.findViewById(R.id.aiv_zoom).performClick();
        assertTrue(GroupChatTRTCWindowManger.getInstance().isShowing());
        assertTrue(room.isFinishing());
        // The send screen's intent was taken at the earlier call, so the next started one here is
        // the list screen.
        assertEquals(GroupChatListActivity.class.getName(),
                shadowOf(room).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void theRealNameCheckClosesOnSubmitAndTheRoomCanThenBeCreated() throws Exception {
        // This account goes through the real-name check first: the create tap on the list opens
        // that dialog instead of the create screen.
        ServerTestSupport.login("13900000019");
        GroupChatListActivity list = AppTestSupport.<GroupChatListActivity>open(ARouter.getInstance()
                .build("/matching/activity/group/chat/list")).get();
        TitleView title = list.findViewById(R.id.title_view);
        // The title's sure button is the list's create action.
        title.mTvSure.performClick();
        // Returns the first shown RealNameDialog, skipping other dialogs the list may have opened.
        Dialog box = await(() -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof RealNameDialog && d.isShowing()).findFirst().orElse(null));
        ((EditText) box.findViewById(R.id.aet_name_content)).setText("张三");
        ((EditText) box.findViewById(R.id.aet_number_content)).setText("110101199001011234");
        // The name and number are filled in just above; commit sends them.
        box.findViewById(R.id.atv_commit).performClick();
        // The dialog closing itself is what this test checks the submit does.
        ServerTestSupport.await(() -> !box.isShowing());

        // A second tap on 创建, past the title's guard against double taps, opens the create screen.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The second tap now passes the real-name check and opens the create screen.
        title.mTvSure.performClick();
        // Each getNextStartedActivity call takes one intent off the queue, so any earlier intents
        // are passed over until the create screen's appears.
        await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && CreateGroupChatActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
    }

    @Test
    public void twoPlayersAnswerAQuizQuestionInTheRoom() throws Exception {
        // The other player is a second phone on the game server, with the token that duyu_login gives him.
        ServerTestSupport.login("13900000015");
        // Signed in as the second player only to fetch his game login, which holds the socket URL
        // and token used below.
        DuyuLoginBean other = RetrofitManger.get().createRetrofit(MatchingService.class).getDuyuLogin().blockingFirst().body();
        // The owner signs in last, so the app acts as the owner while the second player is only
        // the socket client.
        ServerTestSupport.login("13900000014");
        Intent enter = createRoom("quiz room");
        String groupId = enter.getStringExtra("key_group_id");
        // The installed APK's signing certificate, which the game SDK hashes: the test host has none.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("0a")};
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        GroupChatRoomActivity room = AppTestSupport.<GroupChatRoomActivity>start(enter).get();
        View play = room.findViewById(R.id.aiv_play_game);
        // The play button is awaited until it is shown, not just laid out, before anyone taps it.
        await(() -> play.isShown() ? play : null);

        // A copy-on-write list, because onMessage runs on the socket client's own thread while the
        // test thread streams over the list.
        List<JsonObject> heard = new CopyOnWriteArrayList<>();
        // A raw socket client stands in for the second phone: it records every frame the server
        // sends and does nothing on open, close or error.
        WebSocketClient phone = new WebSocketClient(URI.create(other.imUrl)) {
            public void onOpen(ServerHandshake handshake) {
            }

            public void onMessage(String message) {
                heard.add(JsonParser.parseString(message).getAsJsonObject());
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception e) {
            }
        };
        // connectBlocking waits for the handshake; false would mean no second player, so the test
        // stops here.
        assertTrue(phone.connectBlocking());
        // One template for every frame the phone sends: the room's group id and the player's token
        // are fixed, and msgType, command and body are filled by String.format. For example,
        // format(frame, 0, 0, "{\"operator\":1}") gives a frame with msgType 0, command 0 and body
        // {"operator":1}.
        String frame = "{\"sessionId\":\"" + groupId + "\",\"msgType\":%d,\"command\":%d,\"accountSecToken\":\"" + other.accountSecToken + "\",\"body\":%s}";
        // The phone's first frame, with msgType and command both 0.
        phone.send(String.format(frame, 0, 0, "{\"operator\":1}"));
        // The owner does nothing until the server has sent the phone a frame with command 2.
        await(() -> frame(heard, 2));

        // The owner picks the quiz; after the countdown the question shows, he answers and his answer reaches the other.
        play.performClick();
        // The three games, each with its word on it.
        View games = JobTestSupport.dialogRoot();
        // The three game icons must be laid out on screen in the games dialog.
        JobTestSupport.assertOnScreen(40, games.findViewById(R.id.aiv_game_1), games.findViewById(R.id.aiv_game_2), games.findViewById(R.id.aiv_game_3));
        // Each game's word must also be on screen in the same dialog, found by its text.
        for (int word : new int[]{R.string.txt_game_question, R.string.txt_game_idiom, R.string.txt_game_song}) {
            JobTestSupport.assertOnScreen(10, JobTestSupport.findText(games, room.getString(word)));
        }
        // The first icon opens the quiz's GameDialog.
        games.findViewById(R.id.aiv_game_1).performClick();
        // Polls until the newest dialog is the game dialog.
        Dialog game = await(() -> ShadowDialog.getLatestDialog() instanceof GameDialog ? ShadowDialog.getLatestDialog() : null);
        TextView close = game.findViewById(R.id.tv_close);
        // The close button's text must be the app's close string.
        assertEquals(room.getString(R.string.txt_close), close.getText().toString());
        JobTestSupport.assertOnScreen(10, close);
        TextView question = game.findViewById(R.id.tv_question);
        // The question is awaited until it is shown and has text, which comes after the countdown.
        await(() -> question.isShown() && question.length() > 0 ? question : null);
        TextView mine = game.findViewById(R.id.tv_answer1);
        mine.performClick();
        // The frame with command 7 that the phone hears carries the owner's answer; it must equal
        // the text of the option he tapped.
        assertEquals(mine.getText().toString(), await(() -> frame(heard, 7)).getAsJsonObject("body").get("answer").getAsString());
        // The other answers too; the right answer is shown to the owner.
        phone.send(String.format(frame, 1, 5, "{\"operator\":4,\"currentSize\":1,\"msgData\":\"不知道\"}"));
        // The server's frame with command 8 carries the right answer in its body.
        String right = await(() -> frame(heard, 8)).getAsJsonObject("body").get("answer").getAsString();
        // The right answer's option is found by its text anywhere in the game dialog's window.
        TextView shown = (TextView) JobTestSupport.findText(game.getWindow().getDecorView(), right);
        // The right option is marked when its background comes from the green shape drawable;
        // polled because the mark arrives from the server.
        await(() -> shadowOf(shown.getBackground()).getCreatedFromResId() == R.drawable.shape_green_bg ? shown : null);
        // Closing waits for the socket to shut down, so its thread is done before the next test.
        phone.closeBlocking();
    }

    /**
     * Returns the first heard frame with the given command, or null so the await around it keeps
     * polling. Each frame is assumed to carry a numeric command field.
     */
    private static JsonObject frame(List<JsonObject> heard, int command) {
        return heard.stream().filter(m -> m.get("command").getAsInt() == command).findFirst().orElse(null);
    }

    @Test
    public void anAgreedRequestForAnySeatTakesTheFirstFreeOneAndTheOwnerKeepsHers() throws Exception {
        // Both logins run only to learn the two user ids; the owner signs in last, so the app acts
        // as the owner.
        String listener = ServerTestSupport.login("13900000015").id;
        String owner = ServerTestSupport.login("13900000014").id;
        Intent enter = createRoom("seat room");
        String groupId = enter.getStringExtra("key_group_id");
        TencentHelp.getDefault().loginTencentIM(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        GroupChatRoomActivity room = AppTestSupport.<GroupChatRoomActivity>start(enter).get();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo(); // the device's top screen, asked when a message arrives
        task.topActivity = room.getComponentName();
        // With this one task the device reports the room screen as its top screen.
        shadowOf(room.getSystemService(ActivityManager.class)).setTasks(List.of(task));
        // Waits until the manager has a bean for seat 1, so the room is loaded before the request
        // arrives.
        ServerTestSupport.await(() -> GroupChatTRTCManger.getInstance().findBeanBySeatNumber(1) != null);

        // The listener's main seat button asks the owner for any seat (0), as his room screen sends it.
        GroupChatRoomInfo.Seat any = new GroupChatRoomInfo.Seat();
        any.uid = listener;
        any.groupId = groupId;
        // actAs runs the block as the listener, who joins the IM group and sends the custom seat
        // request to the owner through it.
        LocalIMService.actAs(listener, () -> {
            V2TIMManager.getInstance().joinGroup(groupId, "", null);
            V2TIMManager.getMessageManager().sendMessage(TencentIMUtils.createV2CustomMessage(V2WheatGroupMessage.create(2003, owner, any)),
                    null, groupId, 1, false, null, null);
        });
        // The request reaches the owner's room as a TitleDialog; the test waits until it is
        // showing.
        ServerTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof TitleDialog && ShadowDialog.getLatestDialog().isShowing());
        // The owner agrees to the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sures).performClick();

        // The room as its screen reads it: every seat in order, the owner's first, the listener on seat 2.
        MatchingService api = RetrofitManger.get().createRetrofit(MatchingService.class);
        List<GroupChatRoomInfo.Seat> seats = new ArrayList<>();
        // The seats are re-read from the server on each poll, and the list is cleared first so a
        // stale read is not kept.
        ServerTestSupport.await(() -> {
            seats.clear();
            seats.addAll(api.loadGroupChatRoomInfo(groupId).blockingFirst().body().seat);
            return seats.stream().anyMatch(st -> listener.equals(st.uid));
        });
        // The room always lists five seats, taken or not.
        assertEquals(5, seats.size());
        // The owner keeps the first seat.
        assertEquals(owner, seats.get(0).uid);
        assertEquals(listener, seats.get(1).uid);
        // The listener lands on seat 2, the first free one after the owner's.
        assertEquals(2, seats.get(1).seatNumber);
        // The third entry is empty, so only one seat was given.
        assertNull(seats.get(2).uid);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aSeatedOwnerSeesTheRoomsChatAndItsControlsWithThreeSeatsTaken() throws Exception {
        // These two logins only supply ids for the seated users; the third account is the owner.
        String first = ServerTestSupport.login("13900000016").id;
        String second = ServerTestSupport.login("13900000017").id;
        ServerTestSupport.login("13900000018");
        Intent enter = createRoom("full room");
        String groupId = enter.getStringExtra("key_group_id");
        MatchingService api = RetrofitManger.get().createRetrofit(MatchingService.class);
        // Seats 2 and 3 are filled through the API before the room opens, so with the owner three
        // seats are taken when it loads.
        api.groupChatUpWheat(groupId, 2, first).blockingFirst();
        api.groupChatUpWheat(groupId, 3, second).blockingFirst();
        TencentHelp.getDefault().loginTencentIM(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        GroupChatRoomActivity room = AppTestSupport.<GroupChatRoomActivity>start(enter).get();
        // Seat 3's bean is the last one to be loaded, so waiting for it means all three seats are
        // present.
        ServerTestSupport.await(() -> GroupChatTRTCManger.getInstance().findBeanBySeatNumber(3) != null);
        // The chat list and the controls below must be laid out on screen at this screen size.
        JobTestSupport.assertOnScreen(200, room.findViewById(R.id.rv_group_chat));
        JobTestSupport.assertOnScreen(40, room.findViewById(R.id.aiv_video), room.findViewById(R.id.aiv_voice), room.findViewById(R.id.biv_emoji),
                room.findViewById(R.id.biv_like), room.findViewById(R.id.aiv_music), room.findViewById(R.id.aiv_zoom));
        // Words measure a few px wide on the test host's plain text: their height and place are asked.
        JobTestSupport.assertOnScreen(10, room.findViewById(R.id.atv_message), room.findViewById(R.id.atv_more_room), room.findViewById(R.id.atv_notice));
        // The seated owner's mic switch reads its state; a tap on the word mutes her.
        JobTestSupport.tapWord(room.findViewById(R.id.aiv_voice), room.getString(R.string.txt_mic_on));
        // After the tap the mic control shows the mute word.
        JobTestSupport.wordOver(room.findViewById(R.id.aiv_voice), room.getString(R.string.mute));
        // The manager's own voice state agrees that she is muted.
        assertFalse(GroupChatTRTCManger.getInstance().isMineOpenVoice());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theRoomsMoreOffersExitAndShareWhoseWordOpensTheSharePanel() throws Exception {
        ServerTestSupport.login("13900000019");
        Intent enter = createRoom("shared room");
        TencentHelp.getDefault().loginTencentIM(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        GroupChatRoomActivity room = AppTestSupport.<GroupChatRoomActivity>start(enter).get();
        // The more button is tapped through the word it shows.
        JobTestSupport.tapWord(room.findViewById(R.id.aiv_more), "更多");
        // The more menu is a popup window, so its content is read from the latest popup.
        View more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        JobTestSupport.wordOver(more.findViewById(R.id.aiv_exit), "退出");
        // The owner sees the music volume slider in the menu.
        assertTrue(more.findViewById(R.id.asb_voice).isShown());
        JobTestSupport.tapWord(more.findViewById(R.id.aiv_share), "分享");
        // The share word opens the share panel as a GroupChatShareDialog that is showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GroupChatShareDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aListenersExitFromTheRoomsMoreTakesHimOutOfTheOwnersAudience() throws Exception {
        // The host makes the room; the leaver is then signed in and enters it through the same
        // intent.
        MyJobsTest.user("13800005040", "host");
        Intent enter = createRoom("exit room");
        MyJobsTest.user("13800005041", "leaver");
        TencentHelp.getDefault().loginTencentIM(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        GroupChatRoomActivity room = AppTestSupport.<GroupChatRoomActivity>start(enter).get();
        // The exit check only means something once the leaver has joined the group chat.
        ServerTestSupport.await(GroupChatTRTCManger.getInstance()::isJoinGroupChat);
        JobTestSupport.tapWord(room.findViewById(R.id.aiv_more), "更多");
        View more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The music volume slider is the owner's alone.
        assertFalse(more.findViewById(R.id.asb_voice).isShown());
        JobTestSupport.tapWord(more.findViewById(R.id.aiv_exit), "退出");
        // Waits until the manager reports he has left the group chat.
        ServerTestSupport.await(() -> !GroupChatTRTCManger.getInstance().isJoinGroupChat());

        // The owner comes into his room: one in it, and the audience sheet lists him alone.
        MyJobsTest.user("13800005040", "host");
        // The host signs back in and opens the room through the very same intent.
        TencentHelp.getDefault().loginTencentIM(null);
        GroupChatRoomActivity own = AppTestSupport.<GroupChatRoomActivity>start(enter).get();
        TextView count = own.findViewById(R.id.atv_user_count);
        // Waits until the count text starts with "1人", i.e. only the host is in the room.
        ServerTestSupport.await(() -> count.getText().toString().startsWith("1人"));
        count.performClick();
        RecyclerView audience = ShadowDialog.getLatestDialog().findViewById(R.id.rv_data);
        await(() -> JobTestSupport.rowWithText(audience, "host"));
        // The leaver is not listed, since his exit took him out of the audience.
        assertNull(JobTestSupport.rowWithText(audience, "leaver"));
    }

    /** The signed-in user makes a room on the create screen; returns the room screen it starts. */
    private static Intent createRoom(String name) throws Exception {
        // Opens the create screen by route as the signed-in user.
        CreateGroupChatActivity create = AppTestSupport.<CreateGroupChatActivity>open(ARouter.getInstance()
                .build("/matching/activity/create/chat")).get();
        RecyclerView types = create.findViewById(R.id.rv_type);
        // The types' answer (the list counts its "no data" row before it).
        ServerTestSupport.await(() -> !((com.huxiaobai.adapter.BaseRecyclerAdapter<?, ?>) types.getAdapter()).mData.isEmpty());
        // The first background is picked; the room needs one besides its name.
        AppTestSupport.itemView(create.findViewById(R.id.rv_party_background), 0).performClick();
        ((EditText) create.findViewById(R.id.aet_content)).setText(name);
        TitleView title = create.findViewById(R.id.title_view);
        // With a background and a name set, the create button must be enabled.
        assertTrue(title.mTvSure.isEnabled());
        title.mTvSure.performClick();
        // The room rules are shown once before the first room is made: the user agrees.
        Dialog rules = ShadowDialog.getLatestDialog();
        // The rules dialog only appears before a user's first room, so for later rooms this step
        // is skipped.
        if (rules instanceof SureCreateGroupChatRoomDialog && rules.isShowing()) {
            TextView sure = rules.findViewById(R.id.atv_sure);
            assertEquals(create.getString(R.string.sure), sure.getText().toString());
            JobTestSupport.assertOnScreen(40, sure);
            sure.performClick();
        }
        // Waits up to the given time for the create screen to start the room, and returns that
        // intent.
        Intent room = AppTestSupport.awaitStartedActivity(5000);
        // The create screen closes itself once it has opened the room.
        assertTrue(create.isFinishing());
        return room;
    }
}
