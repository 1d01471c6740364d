/*
 * Drives MessageChatActivity against a local server set up before each test: the emoji panel and
 * image picker, voice recording and playback of a received voice, a camera photo delivered after
 * the chat is rebuilt from saved state, and the follow and pin items of the chat settings screen.
 * setUp logs in the peer and then this user, so this user is the current one when the chat with
 * the peer opens. Sent messages are read back through MessageJobsTest.history, whose first entry
 * is taken as the newest. Async work is settled by idling the main looper or by polling with
 * ServerTestSupport.await.
 */
package cn.obrilia.message;

import static cn.obrilia.message.MessageJobsTest.openChat;
import static cn.obrilia.todo.JobTestSupport.image;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.bean.V2CustomEmojiMessage;
import cn.obrilia.comm.chat.fragment.EmojiContentFragment;
import cn.obrilia.comm.chat.fragment.EmojiCustomFragment;
import cn.obrilia.comm.chat.fragment.MessageChatEmojiPagerFragment;
import cn.obrilia.comm.chat.fragment.MessageChatRecordPagerFragment;
import cn.obrilia.comm.manger.MediaPlayerHelper;
import cn.obrilia.comm.other.activity.PreviewPhotoActivity;
import cn.obrilia.comm.manger.TencentConversationManger;
import cn.obrilia.comm.tencentim.utils.TencentIMUtils;
import cn.obrilia.comm.utils.MatisseMediaUtils;
import cn.obrilia.comm.weight.ItemView;
import cn.obrilia.comm.weight.RecordView;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.message.activity.ChatSettingActivity;
import cn.obrilia.message.activity.MessageChatActivity;
import cn.obrilia.message.adapter.MessageChatAdapter;
import cn.obrilia.todo.AppTestSupport;
import cn.obrilia.todo.JobTestSupport;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.imsdk.v2.LocalIMService;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.ServerTestSupport;

/** Chat parts: emoji and images in the chat, voice record and play, the chat settings screen. */
@RunWith(RobolectricTestRunner.class)
// A 360dp x 640dp phone: with the emoji panel open the message list keeps its room above the input.
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatPartsJobsTest {

    /**
     * Peer on the other side of the chat, logged in first so that his account and id exist.
     */
    private UserInfoBean mPeer;
    /**
     * Current user, logged in last, who sends from the chat.
     */
    private UserInfoBean mMe;
    private MessageChatActivity mChat;
    /**
     * Message list of the chat; its grandparent is the group that holds the input and the send
     * button.
     */
    private RecyclerView mContent;

    /**
     * The setup runs in this order: server and routes, then both logins, then the chat, then the
     * task list.
     */
    @Before
    public void setUp() throws Exception {
        ServerTestSupport.useLocalServer();
        AppTestSupport.useCurrentApplicationForRoutes();
        mPeer = ServerTestSupport.login("13900001802");
        mMe = ServerTestSupport.login("13900001801");
        mChat = openChat(mPeer.id);
        // Registers the chat as the top activity of the only running task, so any task lookup sees
        // the chat in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = mChat.getComponentName();
        shadowOf(mChat.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        mContent = mChat.findViewById(R.id.rv_content);
    }

    @Test
    public void emojiAndImagesAreSentInTheChat() throws Exception {
        // The emoji button reads 表情 over its picture; a tap on the word opens the panel.
        JobTestSupport.tapWord(mChat.findViewById(R.id.aiv_emoji), "表情");
        // A default emoji goes into the input and is sent with the text.
        EmojiContentFragment defaults = page(EmojiContentFragment.class);
        // Taps the first emoji in the default page.
        AppTestSupport.itemView(defaults.getView().findViewById(R.id.rv_content), 0).performClick();
        // The child helper searches only direct children, so the input and send ids must sit
        // directly in this group.
        ViewGroup screen = (ViewGroup) mContent.getParent().getParent();
        EditText input = (EditText) child(screen, R.id.atv_content);
        String typed = input.getText().toString();
        assertTrue(typed.length() > 0);
        child(screen, R.id.atv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The newest message to the peer must carry exactly the text that the input held.
        assertEquals(typed, MessageJobsTest.history(mPeer.id).get(0).getTextElem().getText());

        // A custom emoji is sent at once as its own message; the panel's type tabs read their words.
        JobTestSupport.tapWord(JobTestSupport.row(mChat.findViewById(R.id.rv_emoji_type), 2), "自定义");
        // The tab at row 2 must switch the emoji pager to page 2.
        assertEquals(2, ((androidx.viewpager2.widget.ViewPager2) mChat.findViewById(R.id.vp_emoji)).getCurrentItem());
        EmojiCustomFragment custom = page(EmojiCustomFragment.class);
        AppTestSupport.itemView(custom.getView().findViewById(R.id.rv_content), 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(V2CustomEmojiMessage.isV2CustomEmojiMessage(MessageJobsTest.history(mPeer.id).get(0)));

        // The photo tab (图片 over its picture) opens the picker; the picked image is sent and opens in the photo preview.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JobTestSupport.tapWord(JobTestSupport.row(mChat.findViewById(R.id.rv_bottom), 1), "图片");
        // Only the picker request is checked; the picked result is fed in directly through
        // resultMediaAlbumData with one file path.
        ShadowActivity.IntentForResult picker = shadowOf(mChat).getNextStartedActivityForResult();
        assertEquals(MatisseMediaUtils.REQUEST_CODE_CHOOSE, picker.requestCode);
        // The image message is expected to add exactly one row, at index before.
        int before = mContent.getAdapter().getItemCount();
        mChat.resultMediaAlbumData(new ArrayList<>(List.of(image().getAbsolutePath())), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(V2TIMElem.V2TIM_ELEM_TYPE_IMAGE, MessageJobsTest.history(mPeer.id).get(0).getElemType());
        assertEquals(before + 1, mContent.getAdapter().getItemCount());
        // Tapping the image in the new row starts the preview, which is awaited because it may be
        // started later.
        AppTestSupport.itemView(mContent, before).findViewById(R.id.aiv_form_content).performClick();
        Intent preview = AppTestSupport.awaitStartedActivity(3000);
        assertEquals(PreviewPhotoActivity.class.getName(), preview.getComponent().getClassName());
    }

    @Test
    public void voiceIsRecordedAndAReceivedVoicePlays() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The first bottom tab opens the record panel; the loop keeps the last record fragment it
        // finds.
        AppTestSupport.itemView(mChat.findViewById(R.id.rv_bottom), 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MessageChatRecordPagerFragment record = null;
        for (Fragment f : mChat.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageChatRecordPagerFragment) record = (MessageChatRecordPagerFragment) f;
        }
        assertTrue(record.isVisible());
        View panel = record.getView();
        RecordView button = panel.findViewById(R.id.record_view);
        // The first tap starts a take, so the state text must read the recording string.
        tap(button);
        assertEquals(mChat.getString(R.string.txt_recording), ((TextView) panel.findViewById(R.id.tv_record_state)).getText().toString());
        // The record view ticks every half second; a tap after the short-time limit ends the take.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(1100);
        tap(button);
        assertEquals(mChat.getString(R.string.txt_click_play), ((TextView) panel.findViewById(R.id.tv_record_state)).getText().toString());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.aciv_sure).getVisibility());
        // While a finished take waits for confirm or cancel, the panel reports that it cannot
        // close; cancelling clears that.
        assertTrue(!record.isRecordingCanClose());
        // The device's recorder writes no sound here, so the take is dropped rather than sent.
        panel.findViewById(R.id.aciv_cancel).performClick();
        assertTrue(record.isRecordingCanClose());

        // The peer sends a voice; tapping it fetches the sound and plays it.
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "peer_voice.m4a");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write(new byte[2048]);
        }
        // The peer sends the voice to this user with a length of 3, which the row shows through
        // seconds_s.
        LocalIMService.actAs(mPeer.id, () -> V2TIMManager.getMessageManager().sendMessage(
                TencentIMUtils.createV2RecordMessage(voice.getAbsolutePath(), 3), mMe.id, null, 1, false, null, null));
        shadowOf(Looper.getMainLooper()).idle();
        // The received voice is the last row of the list.
        int row = mContent.getAdapter().getItemCount() - 1;
        View voiceRow = AppTestSupport.itemView(mContent, row);
        assertEquals(mChat.getString(R.string.seconds_s, 3), ((TextView) voiceRow.findViewById(R.id.atv_voice_to_length)).getText().toString());
        // Every data source reports a duration of 3000 and no preparation delay, so playback can
        // start without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        voiceRow.findViewById(R.id.cl_to_voice).performClick();
        AppTestSupport.itemView(mContent, row);
        shadowOf(Looper.getMainLooper()).idle();
        MessageChatAdapter adapter = (MessageChatAdapter) mContent.getAdapter();
        // The adapter's first voice helper holds the player; reflection reads its private
        // mMediaPlayer to check that it plays.
        MediaPlayerHelper helper = adapter.mVoicePlayMap.valueAt(0);
        Field player = MediaPlayerHelper.class.getDeclaredField("mMediaPlayer");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(helper)).isPlaying());
    }

    @Test
    public void aPhotoTakenWhileTheAppIsEndedIsSentWhenTheChatComesBack() throws Exception {
        // The camera permission and a resolvable capture activity let the chat hand its capture
        // intent on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "test.camera";
        camera.activityInfo.name = "test.camera.Camera";
        shadowOf(mChat.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // A second chat with the peer is opened through the route, with the peer id as
        // key_chat_user_id.
        ActivityController<MessageChatActivity> chat = AppTestSupport.open(ARouter.getInstance()
                .build("/message/activity/message/chat").withString("key_chat_user_id", mPeer.id));
        // The camera tab hands a capture intent to the camera, which writes its photo where the chat asked.
        AppTestSupport.itemView(chat.get().findViewById(R.id.rv_bottom), 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult capture = shadowOf(chat.get()).getNextStartedActivityForResult();
        // Writes the test image to the output location that the chat put in the capture intent, as
        // a camera would.
        try (OutputStream out = chat.get().getContentResolver().openOutputStream(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
             InputStream in = new FileInputStream(image())) {
            in.transferTo(out);
        }
        // The system ends the app while the camera is open; the chat comes back from its saved state and gets the photo.
        Bundle state = new Bundle();
        // The chat saves its state and is destroyed, then a new instance is built from the same
        // intent and that state.
        chat.pause().stop().saveInstanceState(state).destroy();
        MessageChatActivity back = Robolectric.buildActivity(MessageChatActivity.class, chat.getIntent()).setup(state).get();
        // The result carries no data, so the rebuilt chat can only find the photo through what its
        // saved state kept.
        back.onActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        // Passes once the newest message to the peer is an image.
        ServerTestSupport.await(() -> !MessageJobsTest.history(mPeer.id).isEmpty()
                && MessageJobsTest.history(mPeer.id).get(0).getElemType() == V2TIMElem.V2TIM_ELEM_TYPE_IMAGE);
    }

    @Test
    public void chatSettingsFollowAndPinThePeer() throws Exception {
        // A text is sent first, so the chat with the peer has a message before its settings open.
        ViewGroup screen = (ViewGroup) mContent.getParent().getParent();
        ((EditText) child(screen, R.id.atv_content)).setText("hi");
        child(screen, R.id.atv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((TitleView) mChat.findViewById(R.id.title_view)).mTvSure.performClick();
        Intent asked = shadowOf(mChat).getNextStartedActivityForResult().intent;
        assertEquals(ChatSettingActivity.class.getName(), asked.getComponent().getClassName());
        ChatSettingActivity settings = AppTestSupport.<ChatSettingActivity>start(asked).get();
        // The follow item is filled once the peer's details load (the page itself shows from the start).
        ServerTestSupport.await(() -> ((ItemView) settings.findViewById(R.id.item_follow)).mTvLeft.getText().length() > 0);

        ItemView follow = settings.findViewById(R.id.item_follow);
        // Following the peer turns the item's label to the cancel-follow string once the server
        // answers.
        follow.performClick();
        ServerTestSupport.await(() -> settings.getString(R.string.cancel_follow).contentEquals(follow.mTvLeft.getText()));

        ItemView top = settings.findViewById(R.id.item_message_top);
        // The pin switch takes effect at once; no waiting is needed before the check.
        top.mTvRight.performClick();
        assertTrue(TencentConversationManger.get().isTopConversation(mPeer.id));
    }

    @Test
    public void aFansChatOffersFollowBackAndItsSettingsOfferFollow() throws Exception {
        // The peer follows this user: in his chat the title offers 回关, and his settings offer 关注.
        ServerTestSupport.login("13900001802");
        // The peer follows this user, and blockingFirst waits for the reply; then this user logs
        // back in.
        JobTestSupport.api().followed(mMe.id).blockingFirst();
        ServerTestSupport.login("13900001801");
        MessageChatActivity chat = openChat(mPeer.id);
        View title = chat.findViewById(R.id.title_view);
        // The follow-back word may appear anywhere under the title once the relation loads.
        ServerTestSupport.await(() -> JobTestSupport.findText(title, chat.getString(R.string.txt_follow_back)) != null);

        ((TitleView) title).mTvSure.performClick();
        ChatSettingActivity settings = AppTestSupport.<ChatSettingActivity>start(
                shadowOf(chat).getNextStartedActivityForResult().intent).get();
        // The follow item is filled once the peer's details load (the page itself shows from the start).
        ServerTestSupport.await(() -> ((ItemView) settings.findViewById(R.id.item_follow)).mTvLeft.getText().length() > 0);
        // This user does not follow the peer, so the item offers to follow.
        assertEquals(settings.getString(R.string.follow), ((ItemView) settings.findViewById(R.id.item_follow)).mTvLeft.getText().toString());
    }

    /**
     * Finds the emoji pager fragment, then tries up to four rounds of laying out the window at
     * 1080 by 1920 and idling the looper, and returns the first child page of the given type that
     * has a view. Pages attach only once they have been laid out, and the test fails if none
     * appears within the four rounds.
     */
    private <T extends Fragment> T page(Class<T> type) {
        MessageChatEmojiPagerFragment pager = null;
        for (Fragment f : mChat.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageChatEmojiPagerFragment) pager = (MessageChatEmojiPagerFragment) f;
        }
        for (int i = 0; i < 4; i++) {
            View root = mChat.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : pager.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Sends a down and an up at (5, 5), 50 apart in event time, then idles the looper so the click
     * handlers run before the caller checks.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first direct child with the given id; deeper views are not searched, and the
     * test fails if there is no match.
     */
    private static View child(ViewGroup parent, int id) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i).getId() == id) return parent.getChildAt(i);
        }
        throw new AssertionError("no view " + id);
    }
}
