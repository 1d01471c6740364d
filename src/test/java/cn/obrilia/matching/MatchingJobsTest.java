/*
 * Drives the matching screens end to end under Robolectric. Each test signs users in or registers
 * them against a local server, opens screens by their ARouter route, and polls until server data
 * shows in laid-out views. Several helpers share one pattern: a presenter or service call is
 * fired, a one-element array captures its callback's result, and ServerTestSupport.await polls
 * until it is set. The signed-in user carries over between calls, since each registered or login
 * call changes who later requests act as, so the order of these calls decides who publishes,
 * applies or reads. views and layout work together to find text in RecyclerView rows, which exist
 * only after a measure and layout pass.
 */
package cn.obrilia.matching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.obrilia.comm.bean.HomeUserCardBean;
import cn.obrilia.comm.bean.RequestSendTreeHoleBean;
import cn.obrilia.comm.bean.RequestSendWishBean;
import cn.obrilia.comm.bean.SendDynamicBean;
import cn.obrilia.comm.bean.TreeHoleBean;
import cn.obrilia.comm.bean.TreeHoleCommentReq;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.bean.UserTagBean;
import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.comm.other.contract.TagContract;
import cn.obrilia.comm.other.presenter.TagPresenter;
import cn.obrilia.comm.tencentim.manger.TencentHelp;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.dialog.WishPrivilegeDialog;
import cn.obrilia.community.CommunityJobsTest;
import cn.obrilia.matching.activity.ListenMusicActivity;
import cn.obrilia.matching.activity.MatchingBeforeActivity;
import cn.obrilia.matching.activity.MatchingLineActivity;
import cn.obrilia.matching.activity.MatchingNowActivity;
import cn.obrilia.matching.contract.SendTreeHoleContract;
import cn.obrilia.matching.dialog.HiDialogFragment;
import cn.obrilia.matching.fragment.HomePageFragment;
import cn.obrilia.matching.presenter.SendTreeHolePresenter;
import cn.obrilia.todo.AppTestSupport;
import cn.obrilia.todo.JobTestSupport;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.Predicate;

import stubs.server.ServerTestSupport;

/** The home tab's jobs, each opened through its route with a signed-in user against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MatchingJobsTest {

    @Before
    public void setUp() throws Exception {
        // Routes must resolve against the running test application before any open call navigates.
        AppTestSupport.useCurrentApplicationForRoutes();
        // Points every HTTP call made from here on, through the app's Retrofit or the test's own
        // clients, at the local server.
        ServerTestSupport.useLocalServer();
        // The host's media player plays any source for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The publish-wish screen of a newly registered user, once the server's backgrounds are in. */
    private static Activity publishWishAs(String mobile, String nickname) throws Exception {
        // Overlay permission is granted before the screen opens, so a check it makes on start
        // finds it already allowed.
        ShadowSettings.setCanDrawOverlays(true);
        registered(mobile, nickname);
        Activity publish = open(ARouter.getInstance().build("/matching/activity/publish/wish"));
        // The wish backgrounds arrive asynchronously; until the list has at least one item the
        // screen is not ready for chip taps or sends.
        ServerTestSupport.await(() -> ((RecyclerView) publish.findViewById(R.id.rv_wish_bg)).getAdapter().getItemCount() > 0);
        return publish;
    }

    /** Logs in and registers as the registration screen does, so the user is shown to others. */
    private static UserInfoBean registered(String mobile, String nickname) {
        // Signs in first, so the register call below runs as this user; the returned bean is then
        // filled in as the registration screen would fill it.
        UserInfoBean user = ServerTestSupport.login(mobile);
        user.nickname = nickname;
        // The value 2 is set as the registration screen sets it before submitting.
        user.sex = 2;
        UserInfoBean[] saved = new UserInfoBean[1];
        // Only resultUserInfo matters here; the tag callbacks are left empty because registration
        // does not depend on them.
        new TagPresenter(new TagContract.View() {
            @Override
            public void resultUserTags(List<UserTagBean> data) {
            }

            @Override
            public void resultUpdateTagsSucceed(List<String> tags) {
            }

            @Override
            public void resultUserInfo(UserInfoBean bean) {
                saved[0] = bean;
            }
        }).register(user);
        // register answers through the callback on another thread, so the one-element array is
        // polled until the saved user is in, and that bean carries the server's id.
        ServerTestSupport.await(() -> saved[0] != null);
        return saved[0];
    }

    private static Intent started() throws InterruptedException {
        // Waits, with a limit of 5000, for the next activity any screen starts, and returns its
        // intent for checking extras or component.
        return AppTestSupport.awaitStartedActivity(5000);
    }

    private static <T extends Activity> T open(Postcard postcard) throws Exception {
        // AppTestSupport.open yields an ActivityController, as the user card test shows; get()
        // hands back the created activity.
        return AppTestSupport.<T>open(postcard).get();
    }

    /**
     * Depth-first, root before children, so get(0) on the result is the first match in layout
     * order; a view that is not a ViewGroup ends the descent.
     */
    private static List<View> views(View root, Predicate<View> match) {
        List<View> found = new ArrayList<>();
        if (match.test(root)) found.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), match));
        }
        return found;
    }

    private static Predicate<View> text(String text) {
        // Only exact, whole-text matches count; rows that append to a name need a contains
        // predicate instead, as the matching-now and message tests use.
        return v -> v instanceof TextView && text.equals(((TextView) v).getText().toString());
    }

    /**
     * RecyclerView creates and binds its rows only during layout, so polls lay the window out at
     * 1080x1920 before searching for row text.
     */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * A card for one user is found on another user's card screen, its hi button opens a chat with
     * her id, her user card plays and then releases a voice player, and the pager card fragment
     * shows a bean's fields.
     */
    @Test
    public void homeCardsShowOtherUsersAndHiOpensTheChat() throws Exception {
        UserInfoBean other = registered("13700000501", "card girl");
        SendDynamicBean voice = new SendDynamicBean();
        voice.text = "my voice";
        voice.rtype = SendDynamicBean.TYPE_VOICE;
        voice.duration = 3;
        voice.resources = List.of("voice.mp3");
        // The voice dynamic is sent while the first user is signed in, so it belongs to her;
        // registering the viewer next switches the session.
        JobTestSupport.api().sendDynamic(voice).blockingFirst();
        registered("13700000502", "card viewer");

        // Type 0 picks the card list this test reads; the card only appears once the server's
        // users are loaded and laid out.
        Activity cards = open(ARouter.getInstance().build("/matching/activity/home/card").withInt("type", 0));
        ServerTestSupport.await(() -> {
            layout(cards);
            return !views(cards.getWindow().getDecorView(), text("card girl")).isEmpty();
        });
        // The loop that follows climbs from the name's TextView to the card's direct child of
        // cl_parent, so aiv_welcome is looked up inside that one card.
        View card = views(cards.getWindow().getDecorView(), text("card girl")).get(0);
        while (card.getParent() != cards.findViewById(R.id.cl_parent)) card = (View) card.getParent();
        card.findViewById(R.id.aiv_welcome).performClick();
        Intent chat = started();
        assertEquals(other.id, chat.getStringExtra("key_chat_user_id"));

        // The user card screen, opened for one user from a recommended wish's head.
        long players = playbackThreads();
        // The controller is kept, not just the activity, so the lifecycle can be driven to destroy
        // below.
        ActivityController<Activity> userCardScreen = AppTestSupport.open(ARouter.getInstance().build("/matching/activity/user/card").withString("key_user_id", other.id));
        Activity userCard = userCardScreen.get();
        ServerTestSupport.await(() -> {
            layout(userCard);
            return !views(userCard.getWindow().getDecorView(), text("card girl")).isEmpty();
        });
        // Her voice dynamic's row holds a player, which the closed screen releases.
        ServerTestSupport.await(() -> {
            layout(userCard);
            // A new playback thread above the earlier count shows the voice row made a player;
            // layout is repeated so the row is bound.
            return playbackThreads() > players;
        });
        // Destroying the screen must bring the count back to its starting value, which shows the
        // player was released.
        userCardScreen.pause().stop().destroy();
        ServerTestSupport.await(() -> playbackThreads() == players);

        // The card pager's page shows the user's head, name and signature.
        HomeUserCardBean bean = new Gson().fromJson("{nickname: 'pager girl', signature: 'on the page'}", HomeUserCardBean.class);
        // navigation() on a fragment route yields the fragment instance; commitNow adds it at once
        // so its view exists before layout.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, (Fragment) ARouter.getInstance()
                .build("/matching/fragment/home/pager/card").withParcelable("parcelable_home_user_card", bean).navigation()).commitNow();
        layout(host);
        assertFalse(views(host.getWindow().getDecorView(), text("pager girl")).isEmpty());
        assertFalse(views(host.getWindow().getDecorView(), text("on the page")).isEmpty());
    }

    private static long playbackThreads() {
        // Counts live threads carrying the player's playback-thread name; comparing counts around
        // a screen's life shows a player being made and freed.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.isAlive() && t.getName().equals("ExoPlayer:Playback")).count();
    }

    /**
     * The before screen's go button opens the line screen, which after a few seconds opens a chat
     * with someone other than the viewer and finishes; the matching-now list then shows a server
     * user.
     */
    @Test
    public void matchingBeforeGoesToTheLineWhichMatchesAndOpensTheChat() throws Exception {
        registered("13700000511", "line girl");
        UserInfoBean me = registered("13700000512", "line viewer");

        Activity before = open(ARouter.getInstance().build("/matching/activity/before"));
        before.findViewById(R.id.aiv_go).performClick();
        Intent lineIntent = started();
        assertEquals(MatchingLineActivity.class.getName(), lineIntent.getComponent().getClassName());
        // The intent caught from the go button is replayed through Robolectric, since the started
        // activity is only recorded, not created.
        Activity line = Robolectric.buildActivity(MatchingLineActivity.class, lineIntent).setup().get();
        // Advances the main looper three seconds so the line screen's delayed matching work runs
        // and starts the chat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent chat = started();
        assertNotNull(chat.getStringExtra("key_chat_user_id"));
        // The match must be another user, not the viewer himself.
        assertNotEquals(me.id, chat.getStringExtra("key_chat_user_id"));
        assertTrue(line.isFinishing());

        // Matching now lists the people of this moment from the server beside the local ones.
        MatchingNowActivity now = open(ARouter.getInstance().build("/matching/activity/now"));
        RecyclerView people = now.findViewById(R.id.rv_data);
        ServerTestSupport.await(() -> {
            layout(now);
            // The row text may hold more than the name, so a contains match is used here.
            return !views(people, v -> v instanceof TextView && ((TextView) v).getText().toString().contains("line girl")).isEmpty();
        });
        // The row's tap area holds the head and the name.
        JobTestSupport.assertOnScreen(40, JobTestSupport.rowWithText(people, "line girl").findViewById(R.id.rrl_parent));
    }

    /**
     * The qualifiers give a 360x640 dp screen at xhdpi, twice the dp size in pixels: 720x1280, the
     * size the on-screen checks are made against.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aPublishedWishIsListedOnTheWishWallAndAPullReloadsIt() throws Exception {
        Activity publish = publishWishAs("13700000551", "wish maker");
        // The server's text templates, as chips: one fills the wish.
        JobTestSupport.await(() -> JobTestSupport.findText(publish.findViewById(R.id.cg_wish), "想听一首安静的歌")).performClick();
        publish.findViewById(R.id.btv_away_send).performClick();
        ServerTestSupport.await(publish::isFinishing);
        // A sent wish finishes the publish screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        // The maker's history page lists it in a list that fills its page.
        FragmentActivity release = open(ARouter.getInstance().build("/matching/activity/release/wish"));
        RecyclerView history = release.findViewById(R.id.recyclerview);
        JobTestSupport.await(() -> JobTestSupport.rowWithText(history, "想听一首安静的歌"));
        JobTestSupport.assertOnScreen(200, history);
        assertNotNull(JobTestSupport.findText(history, "想听一首安静的歌"));
        // wish registers a second maker, and login as a third user, who owns no wish, makes the
        // wall viewer.
        wish("13700000552", "tea at five");
        ServerTestSupport.login("13700000553");
        FragmentActivity wall = open(ARouter.getInstance().build("/matching/activity/wish/wall"));
        // The wall's first page is a fragment; its list is reached through the fragment's view
        // once shown returns it.
        RecyclerView page = JobTestSupport.await(() -> CommunityJobsTest.shown(wall)).requireView().findViewById(R.id.rv_data);
        JobTestSupport.await(() -> JobTestSupport.rowWithText(page, "想听一首安静的歌"));
        assertNotNull(JobTestSupport.rowWithText(page, "tea at five"));
        // A user without a wish of his own sees the wall's tabs and list below its picture: a wall template as
        // Glide hands it over at full width (this host's graphics decode none).
        ((ImageView) wall.findViewById(R.id.aiv_content)).setImageBitmap(Bitmap.createBitmap(720, 936, Bitmap.Config.ARGB_8888));
        JobTestSupport.assertOnScreen(40, wall.findViewById(R.id.rv_type), page);

        wish("13700000554", "a film tonight");
        // The fourth maker's wish was sent under his own session, so the viewer signs back in
        // before the pull refresh asks for the wall again.
        ServerTestSupport.login("13700000553");
        ((SmartRefreshLayout) wall.findViewById(R.id.refresh_layout)).autoRefresh();
        JobTestSupport.await(() -> JobTestSupport.rowWithText(page, "a film tonight"));
    }

    /**
     * An appointment wish goes through the time sheet's sure button, another user applies to it,
     * and the publisher's agree on the volunteer list reaches the applicant's wish messages.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void anAppointmentWishIsConfirmedWithTheTimeSheetsSureAppliedToAndAgreed() throws Exception {
        Activity publish = publishWishAs("13700000556", "appointment maker");
        ((TextView) publish.findViewById(R.id.et_content)).setText("a picnic by the lake");
        publish.findViewById(R.id.btv_subscribe_send).performClick();
        // The subscribe send starts the time sheet; it is created from the caught intent so its
        // buttons can be checked and pressed.
        Activity sheet = JobTestSupport.create(started());
        View sure = sheet.findViewById(R.id.btv_sure);
        JobTestSupport.assertOnScreen(40, sure, sheet.findViewById(R.id.btv_cancel), sheet.findViewById(R.id.cl_add_img), sheet.findViewById(R.id.cl_add_voice));
        sure.performClick();
        ServerTestSupport.await(publish::isFinishing);
        // The finished screen hands back the wish it made; type 2 is an appointment and its time
        // lies in the future.
        WishWallBean wish = shadowOf(publish).getResultIntent().getParcelableExtra("parcelable_wish_wall");
        assertEquals(2, wish.wishType);
        assertTrue(wish.appointmentTime > System.currentTimeMillis());

        // Another user applies from the apply screen (the wall's appointment card opens it with the wish).
        // The device lists the app's task (the app asks it when a message arrives).
        cn.obrilia.message.MessageJobsTest.onTop(new android.content.ComponentName(publish, cn.obrilia.todo.activity.MainActivity.class));
        registered("13700000557", "lake friend");
        // Signs the new user into IM as well, since applying and the volunteer list go through IM.
        TencentHelp.getDefault().loginTencentIM(null);
        Activity apply = open(ARouter.getInstance().build("/matching/activity/apply/subscribe").withParcelable("parcelable_wish_wall", wish));
        ((TextView) apply.findViewById(R.id.acet_content)).setText("count me in");
        ((TitleView) apply.findViewById(R.id.title_view)).mTvSure.performClick();
        ServerTestSupport.await(apply::isFinishing);

        // The publisher's volunteer screen lists the applicant (by IM); his agree reaches the server.
        ServerTestSupport.login("13700000556");
        TencentHelp.getDefault().loginTencentIM(null);
        // The publisher reads volunteers for the same wish bean the publish screen returned.
        Activity volunteers = open(ARouter.getInstance().build("/matching/activity/wish/volunteer").withParcelable("parcelable_my_wish", wish));
        RecyclerView list = volunteers.findViewById(R.id.rv_data);
        View row = JobTestSupport.await(() -> JobTestSupport.rowWithText(list, "lake friend"));
        assertNotNull(JobTestSupport.findText(row, "count me in"));
        row.findViewById(R.id.btv_subscribe_status).performClick();
        // The row is looked up again because the list may rebind it; the status button's text
        // changes to the agreeing string.
        JobTestSupport.await(() -> JobTestSupport.findText(JobTestSupport.rowWithText(list, "lake friend"), volunteers.getString(R.string.agreeing)));
        // Back as the applicant, the community service's wish messages are polled until the agree
        // shows up there.
        ServerTestSupport.login("13700000557");
        ServerTestSupport.await(() -> !RetrofitManger.get().createRetrofit(cn.obrilia.community.CommunityService.class)
                .getWishMsg(1, 10).blockingFirst().body().data.isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theWordsOverPublishWishsPlusAndTheWishFiltersCloseReachTheirButtons() throws Exception {
        // The plus word over aiv_heighten opens the wish privilege dialog, and the close word on
        // the filter screen finishes it.
        Activity publish = publishWishAs("13700000558", "plus maker");
        JobTestSupport.tapWord(publish.findViewById(R.id.aiv_heighten), publish.getString(R.string.txt_wish_plus));
        assertTrue(ShadowDialog.getLatestDialog() instanceof WishPrivilegeDialog);

        Activity filter = open(ARouter.getInstance().build("/matching/activity/wish/filter"));
        JobTestSupport.tapWord(filter.findViewById(R.id.aiv_close), filter.getString(R.string.txt_close));
        assertTrue(filter.isFinishing());
    }

    /** A user's open wish, as the publish screen sends it (instant, type 1). */
    private static void wish(String mobile, String text) {
        // Type 1 is the instant wish the publish screen sends by default.
        wish(mobile, text, 1);
    }

    /** A user's open wish of the given type (1 instant, 2 appointment). */
    private static void wish(String mobile, String text, int type) {
        // The wish text doubles as the maker's nickname, so each call registers and signs in a new
        // user before sending.
        registered(mobile, text);
        RequestSendWishBean bean = new RequestSendWishBean();
        bean.wishContent = text;
        bean.wishType = type;
        RetrofitManger.get().createRetrofit(MatchingService.class).sendWish(bean).blockingFirst();
    }

    @Test
    public void theWallsAppointmentPageListsAnAppointmentWishWhenFirstSelected() throws Exception {
        // Type 2 makes an appointment wish; a second user then opens the wall.
        wish("13700000561", "a concert next week", 2);
        ServerTestSupport.login("13700000562");
        FragmentActivity wall = open(ARouter.getInstance().build("/matching/activity/wish/wall"));
        JobTestSupport.await(() -> CommunityJobsTest.shown(wall));
        // Tapping the second tab selects the pager's second page, whose list must load on that
        // first selection.
        AppTestSupport.itemView(wall.findViewById(R.id.rv_type), 1).findViewById(R.id.btv_content).performClick();
        ViewPager pages = wall.findViewById(R.id.vp_content);
        RecyclerView page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(1).requireView().findViewById(R.id.rv_data);
        JobTestSupport.await(() -> JobTestSupport.rowWithText(page, "a concert next week"));
    }

    @Test
    public void aUsersTwentyWishesFillOneHistoryPageAndTheListEndsThere() throws Exception {
        registered("13700000563", "twenty wishes");
        // Twenty instant wishes from one user, each sent and awaited in turn.
        for (int i = 0; i < 20; i++) {
            RequestSendWishBean bean = new RequestSendWishBean();
            bean.wishContent = "wish " + i;
            bean.wishType = 1;
            RetrofitManger.get().createRetrofit(MatchingService.class).sendWish(bean).blockingFirst();
        }
        FragmentActivity release = open(ARouter.getInstance().build("/matching/activity/release/wish"));
        ViewPager pages = release.findViewById(R.id.view_pager);
        View history = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).requireView();
        RecyclerView list = history.findViewById(R.id.recyclerview);
        // Waits for at least twenty rows before reading the load-more state the first page set.
        ServerTestSupport.await(() -> list.getAdapter().getItemCount() >= 20);
        // The page of 20 holds every wish: no pull-up asks for a further, empty page.
        assertFalse(((SmartRefreshLayout) history.findViewById(R.id.refresh_layout)).isEnableLoadMore());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aSecondUsersHomeTabShowsItsEntriesAndListsAnotherUsersWishWithoutAPull() throws Exception {
        wish("13700000571", "a swim at dawn");
        registered("13700000572", "home viewer");
        FragmentActivity main = open(ARouter.getInstance().build("/app/activity/main"));
        ViewPager pages = main.findViewById(R.id.vp_content);
        // The pager's adapter and the first page's view are null until set up, so the poll keeps
        // going until both exist.
        View page = JobTestSupport.await(() -> pages.getAdapter() == null ? null : ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView());
        JobTestSupport.await(() -> JobTestSupport.rowWithText(page.findViewById(R.id.rv_data), "a swim at dawn"));

        // Fire, matching with its count, group chat, tree hole and wish are on a 720x1280 screen.
        JobTestSupport.assertOnScreen(40, main.findViewById(R.id.riv_fire), main.findViewById(R.id.iv_matching), main.findViewById(R.id.iv_group_chat),
                main.findViewById(R.id.iv_tree_hole), main.findViewById(R.id.iv_wish));
        JobTestSupport.assertOnScreen(20, main.findViewById(R.id.tv_matching_count));
        // The bulletin board shows the server's notices; the one shown opens its topic.
        ViewGroup board = (ViewGroup) ((ViewGroup) main.findViewById(R.id.xbanner)).getChildAt(0);
        View notice = JobTestSupport.await(() -> board.getChildCount() > 0 ? board.getChildAt(0) : null);
        JobTestSupport.assertOnScreen(40, notice);
        notice.performClick();
        // The notice shown first is expected to open topic 1.
        assertEquals("1", AppTestSupport.awaitStartedActivity(3000).getStringExtra("key_topic_id"));
    }

    /** Writes a comment through the tree hole detail's bottom bar and waits until it shows. */
    private static void commentFromTheBar(Activity detail, String comment) {
        // The bar's comment button starts an input screen for a result instead of writing in
        // place.
        detail.findViewById(R.id.ict_comment).performClick();
        // The loop that follows skips other for-result starts until request code 290, the comment
        // input; its answer is then fed back as if the user sent the text.
        ShadowActivity.IntentForResult input = shadowOf(detail).getNextStartedActivityForResult();
        while (input.requestCode != 290) input = shadowOf(detail).getNextStartedActivityForResult();
        shadowOf(detail).receiveResult(input.intent, Activity.RESULT_OK,
                new Intent().putExtra("key_comment_text", comment).putExtra("key_is_send_comment", true));
        // The new comment appears only after the server accepts it and the list rebinds.
        ServerTestSupport.await(() -> {
            layout(detail);
            return !views(detail.getWindow().getDecorView(), text(comment)).isEmpty();
        });
    }

    /**
     * A reader comments on a tree hole from the detail screen, a reopened detail reports the
     * hole's id and comment count, and the writer's message list shows the comment with the hole's
     * text once.
     */
    @Test
    public void aCommentInTheTreeHoleDetailReachesTheWritersMessages() throws Exception {
        registered("13700000531", "hole writer");
        TreeHoleBean sent = sendTreeHole("a secret for the hole");

        registered("13700000532", "hole reader");
        Activity detail = open(ARouter.getInstance().build("/matching/activity/tree/hole/detail").withString("key_tree_hole_id", sent.id));
        ServerTestSupport.await(() -> !views(detail.getWindow().getDecorView(), text("a secret for the hole")).isEmpty());
        commentFromTheBar(detail, "you are not alone");
        // Closed, the detail opened again hands the list the tree hole's id and its comment count.
        Activity again = open(ARouter.getInstance().build("/matching/activity/tree/hole/detail").withString("key_tree_hole_id", sent.id));
        ServerTestSupport.await(() -> !views(again.getWindow().getDecorView(), text("a secret for the hole")).isEmpty());
        // Finishing sets the result the calling list reads to update that hole's row.
        again.finish();
        Intent result = shadowOf(again).getResultIntent();
        assertEquals(sent.id, result.getStringExtra("key_tree_hole_id"));
        // One comment was written, so the count handed back is 1.
        assertEquals(1, result.getIntExtra("key_tree_hole_message_count", 0));

        ServerTestSupport.login("13700000531");
        Activity messages = open(ARouter.getInstance().build("/matching/activity/tree/hole/message"));
        ServerTestSupport.await(() -> {
            layout(messages);
            return !views(messages.getWindow().getDecorView(), text("you are not alone")).isEmpty();
        });
        // Exactly one view carries the hole's text, so the message shows it once.
        assertEquals(1, views(messages.getWindow().getDecorView(), text("a secret for the hole")).size());
    }

    /**
     * After expanding a message's thread, a comment from the bottom bar is stored as a comment on
     * the hole itself.
     */
    @Test
    public void aCommentWrittenAfterAMessagesThreadIsExpandedIsANewComment() throws Exception {
        registered("13700000591", "thread writer");
        TreeHoleBean hole = sendTreeHole("a hole with two comments");
        MatchingService api = RetrofitManger.get().createRetrofit(MatchingService.class);
        TreeHoleCommentReq comment = new TreeHoleCommentReq();
        // The request is reused: tid stays the hole's id while text and the signed-in reader
        // change between the two posts.
        comment.tid = hole.id;
        registered("13700000592", "first reader");
        comment.text = "first words";
        api.postTreeHoleComment(comment).blockingFirst();
        registered("13700000593", "second reader");
        comment.text = "second words";
        api.postTreeHoleComment(comment).blockingFirst();

        // The writer opens one comment's message, then expands the thread to all comments.
        ServerTestSupport.login("13700000591");
        // The writer's newest message names one comment; opening the detail with it shows that
        // comment first.
        String messageId = api.loadHoleTreeMessages(1, 10).blockingFirst().body().data.get(0).id;
        Activity detail = open(ARouter.getInstance().build("/matching/activity/tree/hole/detail")
                .withString("key_tree_hole_id", hole.id).withString("key_tree_hole_message_id", messageId));
        View expandAll = JobTestSupport.await(() -> {
            layout(detail);
            // The expand control is found through its footer label; its parent is the view that
            // takes the click.
            List<View> footers = views(detail.getWindow().getDecorView(), v -> v.getId() == R.id.atv_footer);
            return footers.isEmpty() ? null : (View) footers.get(0).getParent();
        });
        expandAll.performClick();
        ServerTestSupport.await(() -> {
            layout(detail);
            return !views(detail.getWindow().getDecorView(), text("first words")).isEmpty()
                    && !views(detail.getWindow().getDecorView(), text("second words")).isEmpty();
        });

        // The bottom bar's text is a comment on the hole, not a reply to the comment shown first.
        commentFromTheBar(detail, "thanks to you both");
        List<String> comments = new ArrayList<>();
        // Collects the texts of the hole's first page of comments; the list's string is the
        // failure message.
        api.getTreeHoleCommentList(hole.id, 1, 10).blockingFirst().body().data.forEach(c -> comments.add(c.text));
        assertTrue(comments.toString(), comments.contains("thanks to you both"));
    }

    /**
     * The writer's time zone is set so the comment's creation moment falls on 15:18 local time,
     * and the message list must show that time.
     */
    @Test
    public void aCommentAtFifteenEighteenReadsFifteenEighteenInTheWritersMessages() throws Exception {
        registered("13700000581", "tea writer");
        TreeHoleBean sent = sendTreeHole("tea at three");
        registered("13700000582", "tea reader");
        TreeHoleCommentReq comment = new TreeHoleCommentReq();
        comment.tid = sent.id;
        comment.text = "see you at tea";
        MatchingService api = RetrofitManger.get().createRetrofit(MatchingService.class);
        api.postTreeHoleComment(comment).blockingFirst();

        // The writer lives where the comment's moment reads 15:18 (15:18 plus its seconds).
        ServerTestSupport.login("13700000581");
        // The comment's creation time from the writer's first message, in epoch milliseconds.
        long at = api.loadHoleTreeMessages(1, 10).blockingFirst().body().data.get(0).createTime;
        long day = 24 * 3600_000L;
        // Picks a raw offset that moves the moment's UTC time of day to 15:18 plus its own
        // seconds, folded into minus to plus twelve hours; for 07:18:30 UTC, 55,110,000 minus
        // 26,310,000 gives 28,800,000 (UTC+8), and for 20:00:00 UTC it gives -16,920,000
        // (UTC-4:42).
        long offset = Math.floorMod((15 * 60 + 18) * 60_000L + at % 60_000L - at % day + day / 2, day) - day / 2;
        TimeZone home = TimeZone.getDefault();
        // The default zone is process-wide, so it is swapped only for this check and restored in
        // finally for the tests that follow.
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "tea time"));
        try {
            Activity messages = open(ARouter.getInstance().build("/matching/activity/tree/hole/message"));
            ServerTestSupport.await(() -> {
                layout(messages);
                return !views(messages.getWindow().getDecorView(), text("see you at tea")).isEmpty();
            });
            assertEquals(1, views(messages.getWindow().getDecorView(),
                    v -> v instanceof TextView && ((TextView) v).getText().toString().contains(" 15:18")).size());
        } finally {
            TimeZone.setDefault(home);
        }
    }

    @Test
    public void aSongTransferredToTheUploadAddressCanBeAddedToTheRoomList() throws Exception {
        // A room owner copies the upload address from the transfer screen, posts a song file to it
        // over HTTP, and adds that song from the uploads page to the room list.
        registered("13700000541", "room owner");
        ListenMusicActivity music = open(ARouter.getInstance().build("/matching/activity/listen/music"));
        ((TitleView) music.findViewById(R.id.title_view)).mTvSure.performClick();
        // After the music screen's title confirm button, the transfer screen is opened by its
        // route.
        Activity transfer = open(ARouter.getInstance().build("/matching/activity/transfer/songs"));
        // The copy button shows only once the screen has an address to copy.
        ServerTestSupport.await(() -> transfer.findViewById(R.id.biv_copy).getVisibility() == View.VISIBLE);
        transfer.findViewById(R.id.biv_copy).performClick();
        // The address is read back from the clipboard's first clip item, as a user would paste it
        // into a browser.
        String address = ((ClipboardManager) transfer.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();

        // The song is posted from a browser to the copied address.
        RequestBody file = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "rain.mp3", RequestBody.create(new byte[]{1, 2, 3}, MediaType.get("audio/mpeg"))).build();
        // A multipart form with one file part, as a browser upload sends it; the server must
        // answer 200.
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(address).post(file).build()).execute()) {
            assertEquals(200, answer.code());
        }

        ViewPager pages = music.findViewById(R.id.vp_content);
        // Page 2 lists uploaded songs; idling the main looper lets the pager create that page.
        pages.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        ServerTestSupport.await(() -> {
            layout(music);
            return !views(pages, text("rain.mp3")).isEmpty();
        });
        // The loop that follows climbs from the name to the row that holds the status button.
        View row = views(pages, text("rain.mp3")).get(0);
        while (row.findViewById(R.id.atv_status) == null) row = (View) row.getParent();
        TextView status = row.findViewById(R.id.atv_status);
        status.performClick();
        // The status turns to the added string once the server confirms it.
        ServerTestSupport.await(() -> music.getString(R.string.added).contentEquals(status.getText()));
        pages.setCurrentItem(0);
        // Page 0 is the room list, which must now show the song as well.
        View roomList = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView();
        ServerTestSupport.await(() -> {
            layout(music);
            return !views(roomList, text("rain.mp3")).isEmpty();
        });
    }

    /** What the page does to call the app: it navigates to one of the app's own URLs. */
    private static boolean pageCalls(WebView web, String url) {
        // A main-frame GET with a gesture and no headers, built so the page's navigation can be
        // handed to the WebView client directly.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        // Returns whether the client took the URL for the app instead of letting the page load it.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request);
    }

    /**
     * The home page WebView loads the bundled game, exposes the JS interface, and answers the
     * game's app URLs: hiding the splash, showing a hi dialog for a tapped head and opening the
     * matching screen.
     */
    @Test
    public void theHomePageGameCallsTheAppThroughItsUrlsAndJsInterface() throws Exception {
        registered("13700000551", "game player");
        FragmentActivity home = open(ARouter.getInstance().build("/matching/activity/homepage"));
        WebView web = home.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/www/layabox-web/index.html", shadowOf(web).getLastLoadedUrl());
        // Opening the asset fails if the bundled page is absent, so the loaded URL points at a
        // real file.
        home.getAssets().open("www/layabox-web/index.html").close();
        assertTrue(shadowOf(web).getJavascriptInterface(HomePageFragment.JS_NAME) instanceof JSInterface);

        assertTrue(pageCalls(web, "todoapp://removeImage"));
        // The splash is hidden after a delay, so the looper is advanced a second before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, home.findViewById(R.id.iv_splash).getVisibility());

        // userData is URL-encoded JSON; the dialog must show its nickname.
        pageCalls(web, "todoapp://clickHeadPortrait?userData=" + Uri.encode("{\"id\":\"u9\",\"nickname\":\"game friend\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HiDialogFragment && !views(f.getView(), text("game friend")).isEmpty()));

        pageCalls(web, "todoapp://showMatchDialog");
        assertEquals(MatchingBeforeActivity.class.getName(), started().getComponent().getClassName());
    }

    /** The signed-in user sends a tree hole through the send screen's presenter; the hole the server made. */
    private static TreeHoleBean sendTreeHole(String text) {
        // Sends through the presenter and captures the server's hole from the callback, polling
        // until it is set, for the signed-in user.
        TreeHoleBean[] sent = new TreeHoleBean[1];
        RequestSendTreeHoleBean request = new RequestSendTreeHoleBean();
        request.text = text;
        new SendTreeHolePresenter(new SendTreeHoleContract.View() {
            @Override
            public void resultTreeHole(TreeHoleBean content) {
                sent[0] = content;
            }
        }).sendTreeHole(request);
        ServerTestSupport.await(() -> sent[0] != null);
        return sent[0];
    }
}
