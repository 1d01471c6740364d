/*
 * Exercises the chat emoji panel against a local server: setup logs in two accounts, opens a chat
 * with the peer, opens the emoji panel and lays the window out so the panel's pager creates its
 * pages. One test collects an image through the add and crop screens, sends it and opens its
 * preview; another downloads an emoji and sends it; a third checks the add screen's tidy-up mode.
 * Sent messages are read back from the peer's history.
 */
package cn.obrilia.comm.chat;

import static cn.obrilia.message.MessageJobsTest.history;
import static cn.obrilia.message.MessageJobsTest.openChat;
import static cn.obrilia.todo.JobTestSupport.image;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.MyCollectEmojiBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.bean.V2CustomEmojiMessage;
import cn.obrilia.comm.chat.activity.AddEmojiActivity;
import cn.obrilia.comm.chat.activity.CropEmojiActivity;
import cn.obrilia.comm.chat.activity.PreviewEmojiActivity;
import cn.obrilia.comm.chat.fragment.EmojiCollectFragment;
import cn.obrilia.comm.chat.fragment.EmojiCustomDownloadFragment;
import cn.obrilia.comm.chat.fragment.MessageChatEmojiPagerFragment;
import cn.obrilia.comm.bean.BaseCustomMessage;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.message.activity.MessageChatActivity;
import cn.obrilia.todo.AppTestSupport;

import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.ServerTestSupport;

/** Emoji: collecting one (add, crop, upload), sending and previewing it; downloading an emoji. */
@RunWith(RobolectricTestRunner.class)
// A 360dp x 640dp phone: with the emoji panel open the message list keeps its room above the input.
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EmojiJobsTest {

    private UserInfoBean mPeer;
    /**
     * The open chat screen; every test works inside its emoji panel.
     */
    private MessageChatActivity mChat;

    @Before
    public void setUp() throws Exception {
        ServerTestSupport.useLocalServer();
        AppTestSupport.useCurrentApplicationForRoutes();
        // The peer's login only supplies its id; the second login is the account the chat runs as.
        mPeer = ServerTestSupport.login("13900002002");
        ServerTestSupport.login("13900002001");
        mChat = openChat(mPeer.id);
        // Fakes a running-task list whose top activity is the chat screen, for code that asks
        // ActivityManager which screen is in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = mChat.getComponentName();
        shadowOf(mChat.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        // Opens the emoji panel; its pager pages exist only after a layout pass.
        mChat.findViewById(R.id.aiv_emoji).performClick();
        layout(mChat);
    }

    @Test
    public void collectedEmojiIsCroppedUploadedSentAndPreviewed() throws Exception {
        EmojiCollectFragment collect = page(EmojiCollectFragment.class);
        RecyclerView grid = collect.getView().findViewById(R.id.rv_data);
        AddEmojiActivity add = openAddEmoji(collect);

        // The picker hands back one image; the crop screen compresses, uploads and adds it.
        add.resultMediaAlbumData(new ArrayList<>(List.of(image().getAbsolutePath())), null);
        // The add screen starts the crop screen for a result; the test starts it by hand from the
        // recorded intent.
        Intent cropIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(CropEmojiActivity.class.getName(), cropIntent.getComponent().getClassName());
        CropEmojiActivity crop = AppTestSupport.<CropEmojiActivity>start(cropIntent).get();
        ((TitleView) crop.findViewById(R.id.title_view)).mTvSure.performClick();
        // The upload finishes off the main thread, so the test waits until the crop screen
        // finishes itself.
        ServerTestSupport.await(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Hands the crop result back to the add screen, which then sets its own result for the
        // collect page.
        shadowOf(add).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        MyCollectEmojiBean saved = shadowOf(crop).getResultIntent().getParcelableExtra("key_parcelable_info");
        assertNotNull(saved.getId());
        add.finish();
        // The result goes to the fragment directly with its request code; the grid then holds the
        // add entry at 0 plus the new emoji.
        collect.onActivityResult(EmojiCollectFragment.REQUEST_CODE_ADD_EMOJI, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals(2, grid.getAdapter().getItemCount());

        // A fresh collect page lists it from the server; tapping it sends it in the chat.
        EmojiCollectFragment fresh = new EmojiCollectFragment();
        // commitNow attaches the fragment at once so its view exists for the await below.
        mChat.getSupportFragmentManager().beginTransaction().add(fresh, null).commitNow();
        ServerTestSupport.await(() -> ((RecyclerView) fresh.getView().findViewById(R.id.rv_data)).getAdapter().getItemCount() == 2);
        RecyclerView content = mChat.findViewById(cn.obrilia.message.R.id.rv_content);
        int before = content.getAdapter().getItemCount();
        // Taps the new emoji in the original grid, at index 1 after the add entry; idle lets the
        // send run.
        AppTestSupport.itemView(grid, 1).findViewById(R.id.biv_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        V2TIMMessage sent = history(mPeer.id).get(0);
        assertTrue(V2CustomEmojiMessage.isV2CustomEmojiMessage(sent));
        // The message's custom payload decodes to the uploaded resource path.
        assertEquals(saved.getResource(), V2CustomEmojiMessage.byteArrayToThis(BaseCustomMessage.getCustomByte(sent)).path);
        assertEquals(before + 1, content.getAdapter().getItemCount());

        // The new message row sits at the old item count; tapping its emoji starts the preview
        // with the same resource.
        AppTestSupport.itemView(content, before).findViewById(R.id.aiv_form_content).performClick();
        Intent preview = AppTestSupport.awaitStartedActivity(3000);
        assertEquals(PreviewEmojiActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(saved.getResource(), preview.getStringExtra("content"));
        // Starting it checks that the preview screen opens from that intent.
        AppTestSupport.start(preview);
    }

    @Test
    public void downloadEmojiIsFetchedThenSent() throws Exception {
        EmojiCustomDownloadFragment download = page(EmojiCustomDownloadFragment.class);
        RecyclerView grid = download.getView().findViewById(R.id.rv_data);
        View first = AppTestSupport.itemView(grid, 0);
        // An emoji not yet fetched shows a download mark; tapping fetches it, and the mark goes
        // once that finishes.
        assertEquals(View.VISIBLE, first.findViewById(R.id.aiv_download).getVisibility());
        first.performClick();
        ServerTestSupport.await(() -> AppTestSupport.itemView(grid, 0).findViewById(R.id.aiv_download).getVisibility() == View.GONE);
        // A second tap on the fetched emoji sends it.
        AppTestSupport.itemView(grid, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        V2TIMMessage sent = history(mPeer.id).get(0);
        assertEquals("download_emoji_1.png", V2CustomEmojiMessage.byteArrayToThis(BaseCustomMessage.getCustomByte(sent)).path);
    }

    @Test
    public void deleteBarShowsOnlyAfterTidyingUp() throws Exception {
        AddEmojiActivity add = openAddEmoji(page(EmojiCollectFragment.class));
        TextView delete = add.findViewById(R.id.atv_delete);
        // The delete bar stays hidden until the title button, labelled 整理, switches the screen
        // into tidy-up mode.
        assertFalse(delete.isShown());
        TextView tidy = ((TitleView) add.findViewById(R.id.title_view)).mTvSure;
        assertEquals("整理", tidy.getText().toString());
        tidy.performClick();
        assertTrue(delete.isShown());
        assertEquals("删除", delete.getText().toString());
    }

    /** Taps the collect page's add entry, agrees to the collect rules (shown once) and opens the add screen. */
    private static AddEmojiActivity openAddEmoji(EmojiCollectFragment collect) throws Exception {
        RecyclerView grid = collect.getView().findViewById(R.id.rv_data);
        AppTestSupport.itemView(grid, 0).findViewById(R.id.biv_content).performClick();
        // The collect rules dialog is the newest dialog; confirming it lets the add screen start.
        Dialog hint = ShadowDialog.getLatestDialog();
        hint.findViewById(R.id.atv_sure).performClick();
        Intent addIntent = AppTestSupport.awaitStartedActivity(3000);
        assertEquals(AddEmojiActivity.class.getName(), addIntent.getComponent().getClassName());
        return AppTestSupport.<AddEmojiActivity>start(addIntent).get();
    }

    /** The emoji panel's page of the given kind (the pager makes its pages once laid out). */
    private <T extends Fragment> T page(Class<T> type) {
        MessageChatEmojiPagerFragment pager = null;
        // Finds the emoji pager among the chat screen's fragments.
        for (Fragment f : mChat.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageChatEmojiPagerFragment) pager = (MessageChatEmojiPagerFragment) f;
        }
        // Up to four rounds: look for a page of the type that has a view, else lay out again and
        // retry; after that the test fails.
        for (int i = 0; i < 4; i++) {
            for (Fragment f : pager.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            }
            layout(mChat);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Measures and lays the whole window out at exactly 1080 by 1920 pixels, then runs queued
     * main-looper work such as fragment creation.
     */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
