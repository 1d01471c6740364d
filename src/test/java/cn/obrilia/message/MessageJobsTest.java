package cn.obrilia.message;

import static cn.obrilia.todo.JobTestSupport.addService;
import static cn.obrilia.todo.JobTestSupport.api;
import static cn.obrilia.todo.JobTestSupport.await;
import static cn.obrilia.todo.JobTestSupport.create;
import static cn.obrilia.todo.JobTestSupport.dialogRoot;
import static cn.obrilia.todo.JobTestSupport.findText;
import static cn.obrilia.todo.JobTestSupport.image;
import static cn.obrilia.todo.JobTestSupport.assertOnScreen;
import static cn.obrilia.todo.JobTestSupport.onScreen;
import static cn.obrilia.todo.JobTestSupport.open;
import static cn.obrilia.todo.JobTestSupport.row;
import static cn.obrilia.todo.JobTestSupport.rowWithText;
import static cn.obrilia.todo.JobTestSupport.started;
import static cn.obrilia.todo.JobTestSupport.tap;
import static cn.obrilia.todo.JobTestSupport.tapWord;
import static cn.obrilia.todo.JobTestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.IMUserSig;
import cn.obrilia.comm.bean.PreviewPhotoBean;
import cn.obrilia.comm.bean.SendDynamicBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.bean.V2ScripInviteMessage;
import cn.obrilia.comm.bean.WebInfoBean;
import cn.obrilia.comm.manger.MyWishGuideBoxManger;
import cn.obrilia.comm.manger.TodoManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.tencentim.utils.TencentIMUtils;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.message.activity.MessageChatActivity;
import cn.obrilia.message.activity.ScripFirstActivity;
import cn.obrilia.message.activity.ScripReplyActivity;
import cn.obrilia.message.fragment.MessageFragment;
import cn.obrilia.my.MyJobsTest;
import cn.obrilia.todo.AppTestSupport;
import cn.obrilia.todo.activity.MainActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.imsdk.v2.LocalIMService;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.ServerTestSupport;

/** The message tab's jobs: chat, conversations, scripts, through the screens as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    private UserInfoBean mPeer;
    private UserInfoBean mMe;

    @Before
    public void setUp() throws Exception {
        ServerTestSupport.useLocalServer();
        AppTestSupport.useCurrentApplicationForRoutes();
        mPeer = ServerTestSupport.login("13900000002");
        mMe = ServerTestSupport.login("13900000001");
        // A device always lists the app's task: the main screen on top until a test opens another one.
        onTop(new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void chatSendsTypedTextAndShowsTheReply() throws Exception {
        MessageChatActivity chat = openChat(mPeer.id);
        onTop(chat);
        RecyclerView content = chat.findViewById(R.id.rv_content);
        int before = content.getAdapter().getItemCount();
        // The screen's own input and button: the chat rows hold views of the same ids.
        ViewGroup screen = (ViewGroup) content.getParent().getParent();
        typeAndSend(chat, "hello there");
        assertEquals("hello there", history(mPeer.id).get(0).getTextElem().getText());
        assertEquals(before + 1, content.getAdapter().getItemCount());

        LocalIMService.actAs(mPeer.id, () -> V2TIMManager.getMessageManager().sendMessage(
                TencentIMUtils.createV2TextMessage("hi back"), mMe.id, null, 1, false, null, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 2, content.getAdapter().getItemCount());
        // The open chat marks what arrives as read: the conversation keeps no unread count.
        assertEquals(0, unread(mPeer.id));

        // With the messages in, a 720x1280 screen still shows the title's settings, the input, emoji and send.
        ((EditText) child(screen, R.id.atv_content)).setText("and you?");
        assertOnScreen(40, ((TitleView) chat.findViewById(R.id.title_view)).mTvSure, child(screen, R.id.atv_content),
                chat.findViewById(R.id.aiv_emoji), child(screen, R.id.atv_send));
    }

    @Test
    public void theChatsHeadCardNamesTheFirstTagBothShareAsItsTopic() throws Exception {
        ServerTestSupport.login("13900000002");
        api().updateTags(List.of("音乐", "电影")).blockingFirst();
        SendDynamicBean post = new SendDynamicBean();
        post.text = "他的动态";
        api().sendDynamic(post).blockingFirst();
        ServerTestSupport.login("13900000001");
        api().updateTags(List.of("旅行", "电影", "音乐")).blockingFirst();
        MessageChatActivity chat = openChat(mPeer.id);
        assertEquals("匹配话题：电影", ((TextView) await(() -> findText(chat.findViewById(R.id.rv_content), "匹配话题"))).getText().toString());
        // The other user's head has its size on the card, and a tap on it opens his page.
        View head = chat.findViewById(R.id.rv_content).findViewById(R.id.civ_head_left);
        assertOnScreen(64, head);
        tap(head);
        Intent page = AppTestSupport.awaitStartedActivity(3000);
        assertEquals(mPeer.id, ((PreviewPhotoBean) page.getParcelableExtra("preview_image_data")).userId);
        // The match ring under the score has its size.
        assertOnScreen(48, chat.findViewById(R.id.ccpb_matching));
        // His page lies on the viewer's black: its tabs and his post are drawn on a light ground.
        Activity viewer = create(page);
        View tab = viewer.findViewById(R.id.rb_dynamic);
        View row = await(() -> findText(viewer.findViewById(R.id.vp_content), "他的动态"));
        for (View v : new View[]{tab, row}) {
            assertTrue(v + " on a dark ground", android.graphics.Color.luminance(MyJobsTest.backgroundColor(v)) > 0.5f);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aMessagesMenuShowsItsWordsSideBySideAndDeleteRemovesTheMessage() throws Exception {
        MessageChatActivity chat = openChat(mPeer.id);
        onTop(chat);
        RecyclerView content = chat.findViewById(R.id.rv_content);
        typeAndSend(chat, "delete me");
        int before = content.getAdapter().getItemCount();
        // A long press on the sent message opens its menu: 复制, 删除 and 撤回 side by side on the screen.
        findText(rowWithText(content, "delete me"), "delete me").performLongClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(Looper.getMainLooper()).idle();
        for (String word : new String[]{"复制", "删除", "撤回"}) assertOnScreen(20, findText(menu, word));
        tap(findText(menu, "删除"));
        assertEquals(before - 1, content.getAdapter().getItemCount());
        assertFalse(history(mPeer.id).stream().anyMatch(m -> m.getTextElem() != null && "delete me".equals(m.getTextElem().getText())));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theChatsShopOpensAndCloses() throws Exception {
        // The peer keeps a shop with one service: his chat shows the shop, closed.
        ServerTestSupport.login("13900000002");
        addService("陪聊", 10);
        ServerTestSupport.login("13900000001");
        MessageChatActivity chat = openChat(mPeer.id);
        View shop = await(() -> chat.findViewById(R.id.biv_store).isShown() ? chat.findViewById(R.id.biv_store) : null);
        RecyclerView list = chat.findViewById(R.id.rv_store);
        assertEquals(0, onScreen(list).width());
        // 杂货铺 opens the list across the screen; its worded close shuts it again.
        tapWord(shop, "杂货铺");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(720, onScreen(list).width());
        tapWord(chat.findViewById(R.id.biv_healer_store_keep), "关闭");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, onScreen(list).width());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theWishStripsDeleteHidesItBehindTheInput() throws Exception {
        // A wish kept from the wall (as the wall keeps an instant wish): the chat slides its strip up above the input.
        UserInfoBean wisher = ServerTestSupport.login("13800005011");
        ServerTestSupport.login("13800005010");
        MyWishGuideBoxManger.getInstance().putMessage(wisher.id, "wish-5011", 1, 0);
        MessageChatActivity chat = openChat(wisher.id);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View strip = chat.findViewById(R.id.cl_wish_image);
        ViewGroup screen = (ViewGroup) strip.getParent();
        assertTrue(onScreen(strip).bottom <= onScreen(child(screen, R.id.atv_content)).top);
        // 删除 slides it back under the input and its emoji row, which are drawn over it.
        tapWord(chat.findViewById(R.id.aiv_delete_wish), "删除");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Rect input = onScreen(child(screen, R.id.atv_content));
        input.union(onScreen((View) chat.findViewById(R.id.aiv_emoji).getParent()));
        assertTrue(onScreen(strip).toShortString(), input.contains(onScreen(strip)));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aScriptRepliesPickedPhotoShowsInItsSquare() throws Exception {
        ScripReplyActivity reply = (ScripReplyActivity) open(ARouter.getInstance().build("/message/activity/script/reply").withString("id", "1"));
        reply.resultMediaAlbumData(new ArrayList<>(List.of(image().getAbsolutePath())), new ArrayList<>());
        RecyclerView media = reply.findViewById(R.id.rv_media);
        ImageView photo = row(media, 0).findViewById(R.id.riv_content);
        // The photo itself, not the loader's 2 px placeholder.
        await(() -> photo.getDrawable() != null && photo.getDrawable().getIntrinsicWidth() > 2 ? true : null);
        // The photo fills a square cell on the screen, with no 添加 over it.
        Rect at = onScreen(photo);
        assertTrue(at.toShortString(), at.width() >= 100 && at.width() == at.height());
        assertOnScreen(100, photo);
        assertNull(findText(row(media, 0), "添加"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aScriptRepliesTextFieldTappedRightAfterTheEmojiTabKeepsThePagerShut() throws Exception {
        ScripReplyActivity reply = (ScripReplyActivity) open(ARouter.getInstance().build("/message/activity/script/reply").withString("id", "1"));
        View field = reply.findViewById(R.id.aet_content);
        View pager = reply.findViewById(R.id.vp_content);
        tap(field);
        assertEquals(0, onScreen(pager).height());
        // The emoji tab opens the pager 200 ms later; the field tapped before then keeps it shut for the keyboard.
        tap(row(reply.findViewById(R.id.rv_tab), 2));
        tap(field);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, onScreen(pager).height());
    }

    @Test
    public void chatLogsBackIntoIMWhenASendFindsItOffline() throws Exception {
        MessageChatActivity chat = openChat(mPeer.id);
        V2TIMManager.getInstance().logout(null);
        typeAndSend(chat, "lost");
        // The send fails with 6014 (not logged in): the screen's presenter logs the user in again.
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGINED, V2TIMManager.getInstance().getLoginStatus());
        assertFalse(history(mPeer.id).stream().anyMatch(m -> m.getTextElem() != null && "lost".equals(m.getTextElem().getText())));
    }

    @Test
    public void theSignatureFetchedAfterTheOldOneExpiredLogsBackIntoIM() throws Exception {
        V2TIMManager.getInstance().logout(null);
        assertFalse(V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);
        IMUserSig sig = new IMUserSig();
        sig.sig = UserInfoHelp.get().getTencentSig();
        TodoManger.get().resultUserSig(sig);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGINED, V2TIMManager.getInstance().getLoginStatus());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void messageTabListsTheConversationAndOpensItsChat() throws Exception {
        MainActivity main = AppTestSupport.<MainActivity>open(ARouter.getInstance().build("/app/activity/main")).get();
        onTop(main);
        LocalIMService.actAs(mPeer.id, () -> V2TIMManager.getMessageManager().sendMessage(
                TencentIMUtils.createV2TextMessage("are you there"), mMe.id, null, 1, false, null, null));
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = messageTab(main);
        View row = rowWithText(list, "are you there");
        assertEquals("are you there", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_count).getVisibility());
        // At 720x1280 the friends and blacklist rows show their words above the conversation's head and text.
        assertOnScreen(40, findText(list, main.getString(R.string.friend)), findText(list, main.getString(R.string.blacklist)),
                row.findViewById(R.id.civ_head), row.findViewById(R.id.tv_content));
        // Edit shows the delete bar: its cancel is worded on screen and leaves the delete mode.
        View bar = main.findViewById(R.id.cl_delete);
        ((TitleView) ((View) bar.getParent()).findViewById(R.id.title_view)).mTvSure.performClick();
        TextView cancel = bar.findViewById(R.id.tv_cancel);
        assertEquals(main.getString(R.string.cancel), cancel.getText().toString());
        assertOnScreen(40, cancel);
        cancel.performClick();
        assertEquals(View.GONE, bar.getVisibility());
        row.performClick();
        Intent chat = AppTestSupport.awaitStartedActivity(3000);
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(mPeer.id, chat.getStringExtra("key_chat_user_id"));
    }

    @Test
    public void messagesSentWhileSignedOutListUnderTheSendersNameAndTheOpenTabShowsTheNext() throws Exception {
        // Ana is signed out while Pei, registered with his name and head, sends her two messages.
        V2TIMManager.getInstance().logout(null);
        UserInfoBean pei = ServerTestSupport.login("13900000003");
        pei.nickname = "Pei";
        pei.header = "default_head_2.png";
        api().register(pei).blockingFirst();
        send(pei.id, "first");
        send(pei.id, "second");

        // Ana signs in: her message tab lists Pei's row with his name, head and both messages unread.
        ServerTestSupport.login("13900000001");
        MainActivity main = AppTestSupport.<MainActivity>open(ARouter.getInstance().build("/app/activity/main")).get();
        RecyclerView list = messageTab(main);
        View row = await(() -> rowWithText(list, "Pei"));
        assertEquals("second", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());
        // The head: the image that the server serves for Pei's header, in place of the grey placeholder.
        ImageView head = row.findViewById(R.id.civ_head);
        await(() -> head.getDrawable() instanceof BitmapDrawable ? true : null);

        // With the tab open, Pei's third message shows on his row at once.
        send(pei.id, "third");
        View updated = rowWithText(list, "Pei");
        assertEquals("third", ((TextView) updated.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("3", ((TextView) updated.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void aScriptIsInvitedAcceptedRepliedToAndPreviewed() throws Exception {
        MessageChatActivity chat = openChat(mPeer.id);
        AppTestSupport.itemView(chat.findViewById(R.id.rv_bottom), 4).performClick();
        Intent first = AppTestSupport.awaitStartedActivity(3000);
        assertEquals(ScripFirstActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(mPeer.id, first.getStringExtra("key_user_id"));
        ScripFirstActivity scripts = AppTestSupport.<ScripFirstActivity>start(first).get();
        // The server's scenario, to invite this user to.
        RecyclerView list = scripts.findViewById(R.id.rv_data);
        await(() -> rowWithText(list, "邀请你")).findViewById(R.id.atv_status).performClick();
        await(() -> rowWithText(list, "去领取"));

        // The invited user accepts it among his scripts with me and opens its record (the total).
        ServerTestSupport.login("13900000002");
        RecyclerView theirs = open(ARouter.getInstance().build("/message/activity/script/first").withString("key_user_id", mMe.id)).findViewById(R.id.rv_data);
        await(() -> rowWithText(theirs, "接收")).findViewById(R.id.atv_status).performClick();
        await(() -> rowWithText(theirs, "查看日志")).findViewById(R.id.atv_status).performClick();
        RecyclerView days = started().findViewById(R.id.rv_data);
        // Day 1's own task: replied to, then recorded, and its preview shows the reply.
        await(() -> task(days, "暂无记录")).performClick();
        Activity reply = started();
        // The reply's tabs read their words: a tap on 表情 turns the pager to the emoji page.
        tapWord(row(reply.findViewById(R.id.rv_tab), 2), "表情");
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) reply.findViewById(R.id.vp_content)).getCurrentItem());
        ((EditText) reply.findViewById(R.id.aet_content)).setText("大家好，我是小二");
        reply.findViewById(R.id.tv_sure).performClick();
        // 已录制 shows while uploading too (no tap then); once uploaded, it opens the preview.
        await(() -> {
            View recorded = task(days, "已录制");
            return recorded != null && recorded.hasOnClickListeners() ? recorded : null;
        }).performClick();
        Activity preview = started();
        await(() -> findText(preview.findViewById(R.id.atv_content), "大家好，我是小二"));
        // The day's 查看详情 opens its page for this script: its srId, and the invited user's role (0).
        rowWithText(days, "录一段语音介绍自己").findViewById(R.id.atv_script_details).performClick();
        String page = ((WebInfoBean) AppTestSupport.awaitStartedActivity(3000).getSerializableExtra("key_web_bean")).getUrl();
        assertTrue(page, page.matches(".*[?&]srId=\\d+(&.*)?") && page.matches(".*[?&]role=0(&.*)?"));
        tapWord(preview.findViewById(R.id.aiv_back), "返回");
        assertTrue(preview.isFinishing());
    }

    @Test
    public void theChatLevelsScriptStartsOnceBothUsersTakeItsInvite() throws Exception {
        // The chat level offers both users its script: an invite in each one's chat. I take it first and wait.
        MessageChatActivity chat = openChat(mPeer.id);
        onTop(chat);
        offerLevelScript(mPeer.id, mMe.id);
        await(() -> dialogRoot());
        // The invite shows its picture and worded 取消/确定 on screen.
        android.app.Dialog invite = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertOnScreen(100, invite.findViewById(R.id.aiv_content));
        cn.obrilia.todo.JobTestSupport.assertWorded(invite, R.id.atv_cancel, "取消");
        cn.obrilia.todo.JobTestSupport.assertWorded(invite, R.id.atv_sure, "确定");
        invite.findViewById(R.id.atv_sure).performClick();
        await(() -> chat.getString(R.string.sleep_other_agree).equals(toastText()) ? true : null);

        // The other takes it too: the script starts for the two, and his chat shows its first day.
        ServerTestSupport.login("13900000002");
        MessageChatActivity theirs = openChat(mMe.id);
        onTop(theirs);
        offerLevelScript(mMe.id, mPeer.id);
        await(() -> dialogRoot()).findViewById(R.id.atv_sure).performClick();
        await(() -> theirs.findViewById(R.id.cl_script_day).isShown() ? true : null);
        assertEquals("第1天", ((TextView) theirs.findViewById(R.id.atv_script_day)).getText().toString());
        // The day opens the script's guide; its 开始剧本 opens the script window with the day's task.
        theirs.findViewById(R.id.cl_script_day).performClick();
        tap(findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "开始剧本"));
        assertTrue(findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "录一段语音介绍自己") != null);
    }

    /** The level's script invite (typeFrom 1) in the chat of the two users, as the user receiving it gets it. */
    private static void offerLevelScript(String from, String to) {
        LocalIMService.actAs(from, () -> V2TIMManager.getMessageManager().sendMessage(TencentIMUtils.createV2CustomMessage(
                V2ScripInviteMessage.create(null, 1)), to, null, 1, false, null, null));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A text message from the given user to the user of this device. */
    private void send(String from, String text) {
        LocalIMService.actAs(from, () -> V2TIMManager.getMessageManager().sendMessage(
                TencentIMUtils.createV2TextMessage(text), mMe.id, null, 1, false, null, null));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the main screen's message tab; its conversation list. */
    private static RecyclerView messageTab(MainActivity main) {
        AppTestSupport.itemView(main.findViewById(R.id.rv_tab), MainActivity.TAB_MESSAGE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MessageFragment tab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageFragment) tab = (MessageFragment) fragment;
        }
        return tab.getView().findViewById(R.id.rv_content);
    }

    /** The status of the first day's task in the script's record, once it reads as given. */
    private static View task(RecyclerView days, String status) {
        View day = rowWithText(days, "录一段语音介绍自己");
        return day == null ? null : findText(day, status);
    }

    /** The device's task list: the open screen on top (the app asks it when a message arrives). */
    private static void onTop(Activity activity) {
        onTop(activity.getComponentName());
    }

    public static void onTop(ComponentName top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }

    /** Types the text into the chat screen's own input and sends it: the chat rows hold views of the same ids. */
    private static void typeAndSend(MessageChatActivity chat, String text) {
        ViewGroup screen = (ViewGroup) chat.findViewById(R.id.rv_content).getParent().getParent();
        ((EditText) child(screen, R.id.atv_content)).setText(text);
        child(screen, R.id.atv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View child(ViewGroup parent, int id) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i).getId() == id) return parent.getChildAt(i);
        }
        throw new AssertionError("no view " + id);
    }

    private static int unread(String userId) {
        int[] count = {-1};
        V2TIMManager.getConversationManager().getConversationList(0, 20, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                for (V2TIMConversation c : result.getConversationList()) {
                    if (userId.equals(c.getUserID())) count[0] = c.getUnreadCount();
                }
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(code + " " + desc);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return count[0];
    }

    /** The signed-in user's chat with the given user, opened by its route as the app opens it. */
    public static MessageChatActivity openChat(String userId) throws Exception {
        return AppTestSupport.<MessageChatActivity>open(ARouter.getInstance()
                .build("/message/activity/message/chat").withString("key_chat_user_id", userId)).get();
    }

    /** The signed-in user's history with a peer, newest first, as the IM service returns it. */
    public static List<V2TIMMessage> history(String userId) {
        List<V2TIMMessage> list = new ArrayList<>();
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(userId, 20, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                list.addAll(messages);
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(code + " " + desc);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }
}
