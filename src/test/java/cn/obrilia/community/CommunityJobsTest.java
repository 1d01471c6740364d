package cn.obrilia.community;

import static cn.obrilia.todo.JobTestSupport.api;
import static cn.obrilia.todo.JobTestSupport.assertOnScreen;
import static cn.obrilia.todo.JobTestSupport.await;
import static cn.obrilia.todo.JobTestSupport.dialogRoot;
import static cn.obrilia.todo.JobTestSupport.findText;
import static cn.obrilia.todo.JobTestSupport.idle;
import static cn.obrilia.todo.JobTestSupport.image;
import static cn.obrilia.todo.JobTestSupport.onScreen;
import static cn.obrilia.todo.JobTestSupport.open;
import static cn.obrilia.todo.JobTestSupport.row;
import static cn.obrilia.todo.JobTestSupport.rowWithText;
import static cn.obrilia.todo.JobTestSupport.startedForResult;
import static cn.obrilia.todo.JobTestSupport.tap;
import static cn.obrilia.todo.JobTestSupport.wordOver;
import static cn.obrilia.todo.JobTestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.bean.PreviewPhotoBean;
import cn.obrilia.comm.bean.ResultQiNiuBean;
import cn.obrilia.comm.bean.SendDynamicBean;
import cn.obrilia.comm.chat.fragment.EmojiContentFragment;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.comm.manger.EmojiManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.TodoManger;
import cn.obrilia.comm.other.activity.PhotoViewerActivity;
import cn.obrilia.comm.weight.ExpandableTextView;
import cn.obrilia.community.fragment.CommunityContentFragment;
import cn.obrilia.todo.AppTestSupport;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ServerTestSupport;

/** The community feed, dynamic details, publishing, topics and notifications. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

    /**
     * Read only after ServerTestSupport.await has seen it non-empty. Index 0 is the answer to the
     * latest publish once the list has been cleared before it.
     */
    private final List<CommunityDynamicBean> mSent = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ServerTestSupport.useLocalServer();
        AppTestSupport.useCurrentApplicationForRoutes();
        // Registering here and unregistering in tearDown keeps each test instance from hearing
        // another test's posts.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** TodoManger posts the server's answer to a publish with notifyType 5. */
    @Subscribe
    public void onDynamic(CommunityDynamicBean bean) {
        // Posts with any other notifyType are ignored, so mSent holds only publish answers.
        if (bean.notifyType == 5) mSent.add(bean);
    }

    @Test
    public void publishDynamicWithImageTopicAndPermission() throws Exception {
        // The topic id that the sent dynamic must carry once 小确幸 is picked.
        String topicId = "1"; // the server's topic "今天的小确幸" (catalogues.json)
        ServerTestSupport.login("13900001401");
        File image = image();
        Activity send = open(ARouter.getInstance().build("/community/activity/send/dynamic")
                .withString("key_dynamic_file_path", image.getAbsolutePath()));
        ((EditText) send.findViewById(R.id.acet_content)).setText("晴天");

        send.findViewById(R.id.tv_select_topic).performClick();
        idle();
        // Waits until the server's topics have loaded into the sheet, then picks 小确幸.
        View chip = await(() -> findText(dialogRoot(), "小确幸"));
        chip.performClick();
        // The sheet shows the picked topic with its delete, the recommend label and its sure.
        assertNotNull(findText(dialogRoot().findViewById(R.id.atv_topic), "小确幸"));
        assertOnScreen(20, dialogRoot().findViewById(R.id.aiv_topic_close), findText(dialogRoot(), "推荐话题"));
        // The sheet's sure hands the picked topic back to the publish screen.
        dialogRoot().findViewById(R.id.tv_sure).performClick();
        idle();

        // The type tabs, the photo's and the topic's deletes and the permission read their words; a tap on
        // the permission's word opens the permission screen.
        for (String word : List.of("语音", "图片", "表情")) assertNotNull(word, findText(send.findViewById(R.id.brv_tab), word));
        // Row 0 of the media list is the photo handed in through key_dynamic_file_path.
        wordOver(row(send.findViewById(R.id.brv_media), 0).findViewById(R.id.aiv_delete), "删除");
        wordOver(send.findViewById(R.id.aiv_topic_close), "删除");
        tap(wordOver(send.findViewById(R.id.aiv_permission_state), "谁可以看"));
        // The permission screen was started for a result. It is built by hand from the recorded
        // intent, and its result is fed back to the publish screen through receiveResult.
        Intent asked = shadowOf(send).getNextStartedActivityForResult().intent;
        Activity permission = Robolectric.buildActivity(Class.forName(asked.getComponent().getClassName())
                .asSubclass(Activity.class), asked).setup().get();
        // Choosing private and pressing sure gives the result that later shows as visibleType 1 on
        // the sent bean.
        permission.findViewById(R.id.cl_private).performClick();
        permission.findViewById(R.id.tv_sure).performClick();
        shadowOf(send).receiveResult(asked, shadowOf(permission).getResultCode(), shadowOf(permission).getResultIntent());

        send.findViewById(R.id.tv_sure).performClick();
        ServerTestSupport.await(() -> !mSent.isEmpty());
        CommunityDynamicBean sent = mSent.get(0);
        assertEquals("晴天", sent.text);
        assertEquals(1, sent.visibleType);
        assertEquals(List.of(topicId), sent.topics);
        assertEquals(1, sent.resources.size());
        // The stored resource is turned into a URL by QiuNiuManger.getUrlPath. The downloaded
        // bytes must match the picked file's length.
        try (InputStream in = new URL(cn.obrilia.comm.manger.QiuNiuManger.getUrlPath(sent.resources.get(0))).openStream()) {
            assertEquals(image.length(), in.readAllBytes().length);
        }
    }

    @Test
    public void publishAPortraitVideoSendsItsOwnWidthAndHeight() throws Exception {
        ServerTestSupport.login("13900001403");
        // A portrait video as a phone may record it: 720 wide, 1280 high, no rotation tag.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // Only a short file header is written. The sizes come from the metadata registered below
        // for this file's Uri.
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        android.net.Uri uri = android.net.Uri.fromFile(video);
        org.robolectric.shadows.util.DataSource source = org.robolectric.shadows.util.DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri);
        // Registers width 720 and height 1280 for this data source with Robolectric's
        // MediaMetadataRetriever shadow.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(source, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(source, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        Activity send = open(ARouter.getInstance().build("/community/activity/send/dynamic"));
        // The album hands the picked video back as its screen returns it.
        Intent picked = new Intent()
                .putParcelableArrayListExtra(com.zhihu.matisse.Matisse.EXTRA_RESULT_SELECTION, new ArrayList<>(List.of(uri)))
                .putStringArrayListExtra(com.zhihu.matisse.Matisse.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(List.of(video.getAbsolutePath())));
        // Passes the selection to the publish screen's onActivityResult with request code 2456 and
        // RESULT_OK.
        shadowOf(send).callOnActivityResult(2456, Activity.RESULT_OK, picked);
        idle();

        // Cleared so that index 0 after the wait is this video publish's answer.
        mSent.clear();
        send.findViewById(R.id.tv_sure).performClick();
        ServerTestSupport.await(() -> !mSent.isEmpty());
        // The sent size must be 720 by 1280, in that order, as the metadata gives it.
        assertEquals(720, (int) mSent.get(0).width);
        assertEquals(1280, (int) mSent.get(0).height);
    }

    @Test
    public void aTopicClearedInTheSheetIsNotPublished() throws Exception {
        ServerTestSupport.login("13900001402");
        Activity send = open(ARouter.getInstance().build("/community/activity/send/dynamic"));
        ((EditText) send.findViewById(R.id.acet_content)).setText("雨天");
        send.findViewById(R.id.tv_select_topic).performClick();
        idle();
        // Picks 小确幸 and confirms, so the publish screen holds a topic before the sheet is opened
        // again.
        await(() -> findText(dialogRoot(), "小确幸")).performClick();
        dialogRoot().findViewById(R.id.tv_sure).performClick();
        idle();

        // The sheet opens again on the picked topic; its delete clears it and the sure keeps it cleared.
        send.findViewById(R.id.tv_select_topic).performClick();
        idle();
        // Deleting the topic in the reopened sheet, then confirming, must leave the publish screen
        // with no topic.
        dialogRoot().findViewById(R.id.aiv_topic_close).performClick();
        dialogRoot().findViewById(R.id.tv_sure).performClick();
        idle();

        send.findViewById(R.id.tv_sure).performClick();
        ServerTestSupport.await(() -> !mSent.isEmpty());
        assertEquals("雨天", mSent.get(0).text);
        // Both a null and an empty topic list pass. The failure message prints the list.
        assertTrue(String.valueOf(mSent.get(0).topics), mSent.get(0).topics == null || mSent.get(0).topics.isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void feedShowsDynamicAndLikesFollowsShares() throws Exception {
        String author = ServerTestSupport.login("13900001201").id;
        // Two posts by the same author. The first one's id is kept for the server checks below.
        String id = publish("第一条动态");
        publish("第二条动态");

        // A second account opens the feed, so the likes and follows below come from someone other
        // than the author.
        ServerTestSupport.login("13900001202");
        FragmentActivity main = (FragmentActivity) open(ARouter.getInstance().build("/app/activity/main"));
        RecyclerView list = communityFeed(main);
        View item = await(() -> rowWithText(list, "第一条动态"));
        // On a 720x1280 screen the newer post comes first and the older one shows below it.
        onScreen(list);
        View older = findText(main.getWindow().getDecorView(), "第一条动态");
        assertNotNull("the second post is off screen", older);
        Rect second = onScreen(older);
        // The older post's top must lie below the newer post's bottom and stay within 1280 px. 360
        // by 640 dp at xhdpi (2x) is 720 by 1280 px.
        assertTrue("second post at " + second, second.top > onScreen(findText(list, "第二条动态")).bottom && second.bottom <= 1280);
        // The corner's notifications button reads its word; a tap on the word opens the notifications.
        tap(wordOver(main.findViewById(R.id.aiv_message), "通知"));
        // The tap must start the notifications screen within 3000 ms.
        assertEquals("cn.obrilia.community.activity.MessageNotificationActivity", AppTestSupport.awaitStartedActivity(3000).getComponent().getClassName());

        // As on a device: the window manager shows the window, so the like's animation runs to its end.
        main.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        LottieAnimationView overlay = item.findViewById(R.id.lav_normal);
        // Waits until the like animation's composition has loaded, so the overlay has something to
        // play.
        await(overlay::getComposition);
        item.findViewById(R.id.atv_like_like).performClick();
        // Moves the main looper clock two seconds, so the like animation can run to its end and
        // hide its overlay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The row's like count must read 1. The row is found again by its text.
        await(() -> ((TextView) rowWithText(list, "第一条动态").findViewById(R.id.atv_like_like)).getText().toString().equals("1") ? 1 : null);
        assertEquals(View.GONE, overlay.getVisibility());
        // The same like tapped again takes it back, on the server too.
        ServerTestSupport.await(() -> api().loadCommunityDetails(id, null).blockingFirst().body().like == 1);
        // A second tap on the same like takes it back, so the server's like returns to 0.
        rowWithText(list, "第一条动态").findViewById(R.id.atv_like_like).performClick();
        ServerTestSupport.await(() -> api().loadCommunityDetails(id, null).blockingFirst().body().like == 0);

        item.findViewById(R.id.atv_more).performClick();
        idle();
        // The more sheet's follow must make hasFollow true for the post's author.
        ShadowDialog.getLatestDialog().findViewById(R.id.atv_focus).performClick();
        ServerTestSupport.await(() -> api().loadCommunityDetails(id, null).blockingFirst().body().hasFollow);
        // Followed: the post's chat button reads 私聊, and a tap on the word opens the chat with the author.
        View followed = await(() -> {
            View r = rowWithText(list, "第一条动态");
            return r != null && r.findViewById(R.id.atv_chat).getVisibility() == View.VISIBLE ? r : null;
        });
        View chat = followed.findViewById(R.id.atv_chat);
        // Scrolls by the gap between the chat button's top and the list's top, so the word is on
        // screen before the tap.
        list.scrollBy(0, onScreen(chat).top - onScreen(list).top);
        tap(wordOver(chat, "私聊"));
        // The chat must open with the author's id in key_chat_user_id.
        assertEquals(author, AppTestSupport.awaitStartedActivity(3000).getStringExtra("key_chat_user_id"));

        View row = rowWithText(list, "第一条动态");
        row.findViewById(R.id.atv_transpond).performClick();
        idle();
        // WeChat is not installed here, so the share ends with the app's not-installed toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_weichat).performClick();
        idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.not_install_weichat_please_install), toastText());
        assertEquals(author, api().loadCommunityDetails(id, null).blockingFirst().body().uid);
    }

    @Test
    public void recommendCardsOpenTheirTopicRoomAndWishChat() throws Exception {
        String owner = ServerTestSupport.login("13900001701").id;
        cn.obrilia.comm.bean.RequestCreateGroupChatBean room = new cn.obrilia.comm.bean.RequestCreateGroupChatBean();
        room.groupName = "晚安电台";
        // A room named 晚安电台 is created as the owner. Its groupId is what the room card must open.
        String groupId = RetrofitManger.get().createRetrofit(cn.obrilia.matching.MatchingService.class).createGroupChat(room).blockingFirst().body().groupId;
        // Five posts by the owner fill the feed, so recommend cards appear among them.
        for (int i = 0; i < 5; i++) publish("推荐" + i);
        // A wish as the publish screen sends it: no content type.
        cn.obrilia.comm.bean.RequestSendWishBean wish = new cn.obrilia.comm.bean.RequestSendWishBean();
        wish.wishContent = "一起看星星";
        // The wish is sent through the matching service with only its content set.
        RetrofitManger.get().createRetrofit(cn.obrilia.matching.MatchingService.class).sendWish(wish).blockingFirst();

        ServerTestSupport.login("13900001702");
        // The viewer logs in to Tencent IM before opening the feed, so the wish chat below can
        // send its message.
        cn.obrilia.comm.tencentim.manger.TencentHelp.getDefault().loginTencentIM(null);
        RecyclerView list = communityFeed((FragmentActivity) open(ARouter.getInstance().build("/app/activity/main")));
        await(() -> rowWithText(list, "参与话题")).findViewById(R.id.atv_join_topic).performClick();
        // The topic card opens topic "1", and the room card opens the room created above.
        assertEquals("1", AppTestSupport.awaitStartedActivity(3000).getStringExtra("key_topic_id"));
        await(() -> rowWithText(list, "晚安电台")).findViewById(R.id.atv_join_group_chat).performClick();
        assertEquals(groupId, AppTestSupport.awaitStartedActivity(3000).getStringExtra("key_group_id"));
        // 去聊天 on the wish card: a text chat with its owner, the wish's text sent.
        await(() -> rowWithText(list, "一起看星星")).findViewById(R.id.atv_chat_wish).performClick();
        assertEquals(owner, AppTestSupport.awaitStartedActivity(3000).getStringExtra("key_chat_user_id"));
        // The first message in the owner's history is decoded as V2WishTextMessage. It must read
        // the greeting followed by the wish text.
        assertEquals("你好，我来完成你的心愿：一起看星星", cn.obrilia.comm.bean.V2WishTextMessage.byteArrayToThis(
                cn.obrilia.message.MessageJobsTest.history(owner).get(0).getCustomElem().getData()).getMessage());
    }

    @Test
    public void recommendCardsStandEachRightBeforeItsPost() throws Exception {
        ServerTestSupport.login("13900001951");
        cn.obrilia.comm.bean.RequestCreateGroupChatBean room = new cn.obrilia.comm.bean.RequestCreateGroupChatBean();
        room.groupName = "夜话";
        RetrofitManger.get().createRetrofit(cn.obrilia.matching.MatchingService.class).createGroupChat(room).blockingFirst();
        for (int i = 0; i < 5; i++) publish("卡片" + i);

        ServerTestSupport.login("13900001952");
        RecyclerView list = communityFeed((FragmentActivity) open(ARouter.getInstance().build("/app/activity/main")));
        // The adapter's data is read directly, so the order of cards and posts is checked, not
        // what is drawn.
        List<CommunityDynamicBean> feed = ((cn.obrilia.community.adapter.CommunityDynamicAdapter) list.getAdapter()).mData;
        // Waits until the loaded feed holds at least one item whose recType is not 0.
        await(() -> feed.stream().anyMatch(b -> b.recType != 0) ? feed : null);
        // The feed's posts from the third on carry a card each (a room, a topic): each card stands right before its post.
        int cards = 0;
        // Each item whose recType is not 0 is a card. The item right after it must be a post with
        // recType 0 that holds the very same recommendContentPoolVO object, compared by identity.
        // For example, [post, post, card A, post A, card B, post B] gives cards = 2.
        for (int i = 0; i < feed.size(); i++) {
            if (feed.get(i).recType == 0) continue;
            cards++;
            assertEquals("post after card " + i, 0, feed.get(i + 1).recType);
            assertTrue("card " + i + " before its post", feed.get(i).recommendContentPoolVO == feed.get(i + 1).recommendContentPoolVO);
        }
        // At least two cards, a room and a topic, must be found.
        assertTrue(cards >= 2);
    }

    @Test
    public void detailsRankTheGiversOfStarsMostFirst() throws Exception {
        String author = ServerTestSupport.login("13900001801").id;
        String id = publish("满天星");
        // Two givers: one gives 2 stars and the other gives 5. Each is credited 5 coins first, so
        // each give can be paid.
        for (String[] giver : new String[][]{{"13900001802", "2"}, {"13900001803", "5"}}) {
            String uid = ServerTestSupport.login(giver[0]).id;
            stubs.server.LocalServer.creditCoins(uid, 5);
            cn.obrilia.comm.bean.RequestGiveHealerStartBean give = new cn.obrilia.comm.bean.RequestGiveHealerStartBean();
            give.toUserId = author;
            give.feedsId = id;
            give.healerCoin = Integer.parseInt(giver[1]);
            give.type = 3;
            assertTrue(api().giveHealerStart(give).blockingFirst().isSuccessful());
        }

        // The author signs in again to view the ranks on their own post.
        ServerTestSupport.login("13900001801");
        Activity details = open(ARouter.getInstance().build("/community/activity/community/details").withString("key_community_details_id", id));
        await(() -> findText(details.getWindow().getDecorView(), "满天星"));
        // Waits until the rank block is shown, then takes its list.
        RecyclerView rank = await(() -> details.findViewById(R.id.cl_rank).isShown() ? details.findViewById(R.id.rv_rank) : null);
        // The rank slots as laid out on the screen: the larger giver first, the other next along.
        onScreen(rank);
        // Position 0 must show 5, the larger giver. The list is then scrolled to position 1 and
        // laid out again so that position has a view holder showing 2.
        assertEquals("5", ((TextView) rank.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.atv_num)).getText().toString());
        rank.scrollToPosition(1);
        onScreen(rank);
        assertEquals("2", ((TextView) rank.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.atv_num)).getText().toString());
    }

    @Test
    public void detailsCommentAndReply() throws Exception {
        ServerTestSupport.login("13900001301");
        String id = publish("有人吗");
        ServerTestSupport.login("13900001302");
        Activity details = open(ARouter.getInstance().build("/community/activity/community/details").withString("key_community_details_id", id));
        await(() -> findText(details.getWindow().getDecorView(), "有人吗"));
        // Follow and more read their words; a tap on 关注 follows the author.
        wordOver(details.findViewById(R.id.aiv_more), "更多");
        tap(wordOver(details.findViewById(R.id.aiv_add_focus), "关注"));
        ServerTestSupport.await(() -> api().loadCommunityDetails(id, null).blockingFirst().body().hasFollow);
        // A tap on the comment bar starts the input screen for a result. input then types and
        // sends.
        details.findViewById(R.id.ict_comment).findViewById(R.id.cl_content).performClick();
        input(details, "我在");
        RecyclerView comments = details.findViewById(R.id.brv_comment);
        await(() -> rowWithText(comments, "我在"));

        // The author returns. A tap on the comment row starts a reply to that comment.
        ServerTestSupport.login("13900001301");
        Activity mine = open(ARouter.getInstance().build("/community/activity/community/details").withString("key_community_details_id", id));
        RecyclerView list = mine.findViewById(R.id.brv_comment);
        View row = await(() -> rowWithText(list, "我在"));
        row.performClick();
        input(mine, "你好");
        await(() -> rowWithText(list, "你好"));
        // The first top-level comment's id. Its child comments must hold the reply text 你好.
        String commentId = api().loadCommunityCommentData(id, 1, 10).blockingFirst().body().data.get(0).id;
        List<cn.obrilia.comm.bean.CommunityCommentBean> replies = api().loadCommunityCommentDataSon(commentId, 1, 10).blockingFirst().body().data;
        assertEquals("你好", replies.get(0).text);
    }

    @Test
    public void commentScreenOpensTheEmojiPagesByItsWord() throws Exception {
        ServerTestSupport.login("13800006000");
        String id = publish("笑一个");
        Activity details = open(ARouter.getInstance().build("/community/activity/community/details").withString("key_community_details_id", id));
        await(() -> findText(details.getWindow().getDecorView(), "笑一个"));
        details.findViewById(R.id.ict_comment).findViewById(R.id.cl_content).performClick();
        // startedForResult gives the input screen that the tap started.
        FragmentActivity in = (FragmentActivity) startedForResult(details);
        // A panel over the details: its window lets the screen behind be drawn.
        assertTrue(in.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent}).getBoolean(0, false));
        // 表情, 发送 and 匿名 lie in the comment's panel in the lower part of the screen, clear of the details' top.
        Rect panel = onScreen(in.findViewById(R.id.cl_bottom));
        View emojiWord = wordOver(in.findViewById(R.id.iv_emoji), "表情");
        View anon = wordOver(in.findViewById(R.id.iv_comment_type), "匿名");
        for (View v : new View[]{emojiWord, in.findViewById(R.id.tv_send), anon}) {
            Rect at = onScreen(v);
            assertTrue(panel.contains(at) && at.top > 640);
        }
        // 表情 lies over the emoji button; a tap on the word opens the emoji pages, and 匿名 stays on screen.
        tap(emojiWord);
        // After the tap, the emoji pager is shown and must be on screen together with 匿名.
        assertTrue(in.findViewById(R.id.vp_emoji).isShown());
        assertOnScreen(1, anon, in.findViewById(R.id.vp_emoji));
        // A picked emoji goes into the comment.
        Fragment pages = in.getSupportFragmentManager().getFragments().get(0);
        // Polls until an EmojiContentFragment page has its view, laying out the pager on each
        // round.
        EmojiContentFragment emoji = await(() -> {
            onScreen(in.findViewById(R.id.vp_emoji));
            for (Fragment f : pages.getChildFragmentManager().getFragments()) {
                if (f instanceof EmojiContentFragment && f.getView() != null) return (EmojiContentFragment) f;
            }
            return null;
        });
        AppTestSupport.itemView(emoji.getView().findViewById(R.id.rv_content), 0).performClick();
        // Tapping item 0 must make the comment text exactly the key of the first emoji.
        assertEquals(EmojiManger.get().getEmojiData().get(0).key, ((EditText) in.findViewById(R.id.atv_content)).getText().toString());
    }

    @Test
    public void topicsAllDetailFollowAndAdd() throws Exception {
        String topicId = "1"; // the server's topic "今天的小确幸" (catalogues.json)
        ServerTestSupport.login("13900001501");
        Activity all = open(ARouter.getInstance().build("/community/activity/topic/all"));
        RecyclerView topics = all.findViewById(R.id.lmr_content);
        await(() -> rowWithText(topics, "小确幸")).performClick();
        // The topic row starts the detail screen with key_topic_id "1". The screen is built by
        // hand from the recorded intent.
        Intent detailIntent = shadowOf(all).getNextStartedActivity();
        assertEquals(topicId, detailIntent.getStringExtra("key_topic_id"));
        Activity detail = Robolectric.buildActivity(Class.forName(detailIntent.getComponent().getClassName())
                .asSubclass(Activity.class), detailIntent).setup().get();
        await(() -> findText(detail.findViewById(R.id.tv_title), "小确幸"));
        wordOver(detail.findViewById(R.id.aiv_share), "分享");
        tap(wordOver(detail.findViewById(R.id.iv_follow_state), "关注"));
        // The follow has reached the server once the followed-topic list holds one topic.
        ServerTestSupport.await(() -> api().loadFollowTopicList().blockingFirst().body().size() == 1);
        // The toolbar status then reads 已关注, and the follow button's word changes to the same.
        await(() -> "已关注".contentEquals(((TextView) detail.findViewById(R.id.btv_follow_toolbar_status)).getText()) ? true : null);
        wordOver(detail.findViewById(R.id.iv_follow_state), "已关注");

        Activity add = open(ARouter.getInstance().build("/community/activity/add/topic"));
        await(() -> findText(add.findViewById(R.id.cg_topic), "小确幸")).performClick();
        // Picking a topic on the add screen sets the screen's result, with the topic as a
        // parcelable.
        cn.obrilia.comm.bean.CommunityTopicBean picked = shadowOf(add).getResultIntent().getParcelableExtra("parcelable_community_topic");
        assertEquals(topicId, picked.topicId);
    }

    @Test
    public void notificationsShowLikesCommentsGiftsAndWishMessages() throws Exception {
        // The publisher is created with the name 海风. The post and the wish are made as this
        // account.
        String publisher = cn.obrilia.my.MyJobsTest.user("13900001601", "海风").id;
        String id = publish("看海");
        cn.obrilia.comm.bean.RequestSendWishBean wish = new cn.obrilia.comm.bean.RequestSendWishBean();
        wish.wishContent = "想去看海";
        // The appointment time in epoch milliseconds. The applicant's row later shows it as MM-dd
        // HH:mm inside brackets.
        wish.appointmentTime = 1767258000000L;
        cn.obrilia.matching.MatchingService matching = RetrofitManger.get().createRetrofit(cn.obrilia.matching.MatchingService.class);
        String wishId = matching.sendWish(wish).blockingFirst().body().id;
        // The applicant likes, comments on, gives 3 stars to, and applies for the publisher's
        // wish.
        String applicant = cn.obrilia.my.MyJobsTest.user("13900001602", "小海").id;
        assertTrue(api().clickCommunityDynamicLike(id, 1).blockingFirst().isSuccessful());
        cn.obrilia.comm.bean.SendCommunityCommentBean comment = new cn.obrilia.comm.bean.SendCommunityCommentBean();
        comment.text = "真美";
        assertTrue(api().sendCommentDynamicComment(id, comment).blockingFirst().isSuccessful());
        // The applicant is credited 3 coins, which pay for the 3 stars given below.
        stubs.server.LocalServer.creditCoins(applicant, 3);
        cn.obrilia.comm.bean.RequestGiveHealerStartBean give = new cn.obrilia.comm.bean.RequestGiveHealerStartBean();
        give.toUserId = publisher;
        give.feedsId = id;
        give.healerCoin = 3;
        give.type = 3;
        assertTrue(api().giveHealerStart(give).blockingFirst().isSuccessful());
        cn.obrilia.comm.bean.ApplySubscribeBean apply = new cn.obrilia.comm.bean.ApplySubscribeBean();
        apply.wishId = wishId;
        apply.text = "一起去";
        assertTrue(api().sendWishApply(apply).blockingFirst().isSuccessful());

        ServerTestSupport.login("13900001601");
        FragmentActivity notes = (FragmentActivity) open(ARouter.getInstance().build("/community/activity/message/notification"));
        RecyclerView dynamic = shown(notes).requireView().findViewById(R.id.rv_data);
        await(() -> rowWithText(dynamic, "真美"));
        // The first tab's list holds two rows, one of them the comment 真美.
        assertEquals(2, ((com.huxiaobai.adapter.BaseRecyclerAdapter<?, ?>) dynamic.getAdapter()).mData.size());
        assertNotNull(rowWithText(dynamic, "评论日志")); // a comment on the post itself, not a reply
        RecyclerView gifts = tab(notes, 1);
        // Tab 1 lists the gifts: the row for the post 看海 must read that 3 stars were given.
        assertNotNull(findText(await(() -> rowWithText(gifts, "看海")), "送出3颗治愈星"));
        // Nothing agreed yet: no wish message (each tells of an agreement).
        assertTrue(RetrofitManger.get().createRetrofit(CommunityService.class).getWishMsg(1, 10).blockingFirst().body().data.isEmpty());

        // The publisher agrees (the volunteer screen's request): the applicant's row reads the appointment, to confirm.
        cn.obrilia.comm.bean.RequestAgreeWishBean agree = new cn.obrilia.comm.bean.RequestAgreeWishBean();
        agree.wishId = wishId;
        agree.uid = applicant;
        agree.reservationTime = wish.appointmentTime;
        // The agreement is sent by the publisher through the matching service, with the wish's
        // appointment time.
        assertTrue(matching.agreeWishRequest(agree).blockingFirst().isSuccessful());
        ServerTestSupport.login("13900001602");
        // The applicant's tab 3 lists wish messages. Its row is found by the bracketed time.
        RecyclerView mine = tab((FragmentActivity) open(ARouter.getInstance().build("/community/activity/message/notification")), 3);
        String when = "【" + cn.obrilia.comm.utils.DateUtils.getDateFormat(wish.appointmentTime, "MM-dd HH:mm") + "】";
        TextView option = await(() -> rowWithText(mine, when)).findViewById(R.id.tv_option);
        assertEquals(notes.getString(R.string.agree), option.getText().toString());
        // Before the tap the option reads the agree text. After the tap it must turn to the
        // go-chat text.
        option.performClick();
        await(() -> notes.getString(R.string.go_chat).contentEquals(((TextView) rowWithText(mine, when).findViewById(R.id.tv_option)).getText()) ? true : null);

        // Confirmed: the publisher's row names the applicant.
        ServerTestSupport.login("13900001601");
        RecyclerView wishes = tab((FragmentActivity) open(ARouter.getInstance().build("/community/activity/message/notification")), 3);
        // Back as the publisher, the same row must name the applicant 小海.
        assertNotNull(findText(await(() -> rowWithText(wishes, when)), "小海"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void feedPhotosShowAtTheirCellSizeAndOpenTheViewer() throws Exception {
        ServerTestSupport.login("13900001701");
        SendDynamicBean bean = new SendDynamicBean();
        bean.text = "两张照片";
        bean.rtype = SendDynamicBean.TYPE_IMAGE;
        bean.resources = new ArrayList<>(List.of(image().getAbsolutePath(), image().getAbsolutePath()));
        mSent.clear();
        TodoManger.get().sendDynamic(bean);
        ServerTestSupport.await(() -> !mSent.isEmpty());

        ServerTestSupport.login("13900001702");
        RecyclerView list = communityFeed((FragmentActivity) open(ARouter.getInstance().build("/app/activity/main")));
        // aiv_2 is the cell that opens the viewer at index 1, the second photo.
        View photo = await(() -> rowWithText(list, "两张照片")).findViewById(R.id.aiv_2);
        // A 100dp cell: 200 px on a 720x1280 (360dp) screen.
        assertOnScreen(200, photo);
        // The cell must be exactly 200 px wide on screen.
        assertEquals(200, onScreen(photo).width());
        photo.performClick();
        Intent viewer = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(PhotoViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, ((PreviewPhotoBean) viewer.getParcelableExtra("preview_image_data")).previewIndex);
        // The viewer's follow reads 关注; a tap on the word follows, and the button turns to 私聊.
        Activity photos = cn.obrilia.todo.JobTestSupport.create(viewer);
        View focus = photos.findViewById(R.id.aiv_focus);
        tap(await(() -> focus.isShown() ? wordOver(focus, "关注") : null));
        // After the follow, the detail area must show 私聊.
        await(() -> findText(photos.findViewById(R.id.cl_detail), "私聊"));
    }

    // ------------------------------------------------------------ steps

    /** Publishes a text dynamic as the signed-in user, as the publish screen hands it to TodoManger. */
    String publish(String text) throws Exception {
        // Cleared so that index 0 after the wait is this publish's answer. The method returns the
        // new dynamic's id.
        mSent.clear();
        SendDynamicBean bean = new SendDynamicBean();
        bean.text = text;
        TodoManger.get().sendDynamic(bean);
        ServerTestSupport.await(() -> !mSent.isEmpty());
        return mSent.get(0).id;
    }

    /** The comment input screen that a screen started for a result: types, sends, hands the result back. */
    public static void input(Activity from, String text) throws Exception {
        // The next screen started for a result by from is built by hand. After sending, it must
        // finish itself, and its result is handed back to from.
        Intent asked = shadowOf(from).getNextStartedActivityForResult().intent;
        Activity in = Robolectric.buildActivity(Class.forName(asked.getComponent().getClassName())
                .asSubclass(Activity.class), asked).setup().get();
        ((EditText) in.findViewById(R.id.atv_content)).setText(text);
        in.findViewById(R.id.tv_send).performClick();
        idle();
        assertTrue(in.isFinishing());
        shadowOf(from).receiveResult(asked, shadowOf(in).getResultCode(), shadowOf(in).getResultIntent());
        idle();
    }

    /** The main screen's community tab, opened from the tab bar: the list of the feed it shows (recommend). */
    static RecyclerView communityFeed(FragmentActivity main) {
        // Row 1 of the main tab bar is the community tab.
        row(main.findViewById(R.id.rv_tab), 1).performClick();
        idle();
        CommunityContentFragment feed = null;
        // Only fragments that are added are searched for children. Among the resumed
        // CommunityContentFragment children, the last one found is used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.isAdded() ? f.getChildFragmentManager().getFragments() : List.<Fragment>of()) {
                if (c instanceof CommunityContentFragment && c.isResumed()) feed = (CommunityContentFragment) c;
            }
        }
        assertNotNull("no community feed shown", feed);
        // Fails when no resumed feed was found, otherwise returns its rv_data list.
        return feed.requireView().findViewById(R.id.rv_data);
    }

    /** A notification tab's list, opened from its tab. */
    static RecyclerView tab(FragmentActivity notes, int index) {
        // Taps the tab at index, then returns the list of whichever page is resumed afterwards.
        row(notes.findViewById(R.id.rv_tab), index).performClick();
        idle();
        return shown(notes).requireView().findViewById(R.id.rv_data);
    }

    /** The resumed page of a screen's pager. */
    public static Fragment shown(FragmentActivity a) {
        // The first fragment that is resumed and has a view. Returns null when none matches.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isResumed() && f.getView() != null) return f;
        }
        return null;
    }

    @Test
    public void theFeedsExpandableTextShowsItsOwnExpandIconAndCanBeBuiltInCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built from an attribute set that is vertical, has a fold icon, and starts expanded.
        ExpandableTextView expanded = new ExpandableTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.orientation, "vertical")
                .addAttribute(R.attr.etv_fold_src, "@mipmap/icon_comment_anon")
                .addAttribute(R.attr.etv_is_expand, "true").build());
        ImageView icon = (ImageView) expanded.getChildAt(1);
        // Expanded, the second child shows icon_pack_up_text instead of the given fold source.
        assertEquals(R.mipmap.icon_pack_up_text, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Built with only a context, the view still lays out vertically.
        assertEquals(LinearLayout.VERTICAL, new ExpandableTextView(activity).getOrientation());
    }

    @Test
    public void anUploadWhoseTokenCantBeFetchedFails() throws Exception {
        ServerTestSupport.login("13900001407");
        // Clears the stored upload configuration, so the upload must first fetch a token.
        QiuNiuManger.getInstance().clearQiNiuConfiguration();
        int closedPort;
        // Port 0 gives a free port. Closing the socket leaves nothing listening there, so requests
        // to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The network is down: the token request fails, and the upload that waits for it fails too.
        RetrofitManger.get().setServerOverride("http://127.0.0.1:" + closedPort + "/");
        // Counts onFiled calls. onSucceed does nothing.
        int[] failed = new int[1];
        QiuNiuManger.getInstance().uploadFile(image(), new QiuNiuManger.UploadCallBack() {
            @Override
            public void onSucceed(ResultQiNiuBean bean) {
            }

            @Override
            public void onFiled(int status) {
                failed[0]++;
            }
        });
        // onFiled must be called exactly once, and the manager must then report its upload as
        // ended.
        ServerTestSupport.await(() -> failed[0] == 1);
        assertTrue(QiuNiuManger.getInstance().isUploadEnd());
    }
}
