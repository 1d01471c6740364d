/*
 * Opens screens through their ARouter paths with intent extras inside Robolectric, then checks
 * what each screen shows or how it closes. Before each test, setUp points routing at the running
 * application, switches server calls to a local server with a logged-in session, and stores
 * privacy consent. AppTestSupport.open builds the route and starts the activity it resolves to.
 * Tests that listen for results register subscribers on the default EventBus and unregister them
 * afterwards. Some tests idle the main looper by hand so that posted work and loads that finish
 * later have run before the assertions.
 */
package cn.obrilia.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.obrilia.comm.bean.NotificationJumpBean;
import cn.obrilia.comm.bean.PreviewPhotoBean;
import cn.obrilia.comm.bean.UnreadMsgCountEvent;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.other.activity.PlaceOrderPayActivity;
import cn.obrilia.comm.other.activity.PlayGiveHealerStartActivity;
import cn.obrilia.comm.other.activity.PreviewPhotoActivity;
import cn.obrilia.comm.other.activity.UserInfoDetailsFragment;
import cn.obrilia.community.activity.MessageNotificationActivity;
import cn.obrilia.community.activity.TopicActivity;
import cn.obrilia.community.fragment.TopicContentFragment;
import cn.obrilia.my.fragment.OrderTypeFragment;
import cn.obrilia.todo.wxapi.WXPayEntryActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.ServerTestSupport;

/** Each screen of the route table that the shell and the other tabs open, reached through its route. */
@RunWith(RobolectricTestRunner.class)
public class RouteScreensTest {

    @Before
    public void setUp() throws Exception {
        // Routes have to resolve against this run's application before any ARouter build below can
        // find its destination.
        AppTestSupport.useCurrentApplicationForRoutes();
        // A session the server knows: screens that ask it for data with an unknown one are sent to login.
        ServerTestSupport.useLocalServer();
        ServerTestSupport.login("13700000020");
        // Stored before any screen is opened, so consent is already true when a screen reads it.
        SharedPreferencesHelp.putAgreePrivacyPermission(true);
    }

    @Test
    public void placeOrderPayShowsTheOrderAmount() throws Exception {
        // The order id and the amount travel as extras under the keys the pay screen reads. The
        // check only needs the amount text to contain 30, so any sign or formatting around the
        // number still passes.
        PlaceOrderPayActivity pay = AppTestSupport.<PlaceOrderPayActivity>open(ARouter.getInstance()
                .build("/comm/activity/place/order/pay").withString("key_order_id", "o1").withInt("key_money", 30)).get();
        assertTrue(((TextView) pay.findViewById(R.id.atv_money)).getText().toString().contains("30"));
        // isFinishing turns true as soon as finish() has been called, so no looper idling is
        // needed here.
        pay.findViewById(R.id.view_finish).performClick();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void healerStartAnimationClosesOnTapOrWhenItCannotLoad() throws Exception {
        // This asset path names an animation the screen can load, so the screen stays open until
        // the root view is tapped.
        PlayGiveHealerStartActivity play = AppTestSupport.<PlayGiveHealerStartActivity>open(ARouter.getInstance()
                .build("/comm/activity/play/give/healer/start").withString("key_lottie_json", "lottie/receive_healer_start.json")).get();
        play.findViewById(R.id.cl_root).performClick();
        assertTrue(play.isFinishing());

        PlayGiveHealerStartActivity missing = AppTestSupport.<PlayGiveHealerStartActivity>open(ARouter.getInstance()
                .build("/comm/activity/play/give/healer/start").withString("key_lottie_json", "lottie/not_in_assets.json")).get();
        // The missing asset closes the screen only after the failed load has reached the main
        // looper. The loop polls up to 100 times, 30 ms apart (about 3 s), and idles the looper on
        // each round.
        for (int i = 0; i < 100 && !missing.isFinishing(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(missing.isFinishing());
    }

    @Test
    public void previewPhotoShowsItsPositionAndClosesWithoutPhotos() throws Exception {
        // Index 1 of a two-photo list is the second photo, so the one-based counter reads 2/2.
        ArrayList<String> photos = new ArrayList<>(Arrays.asList("https://img.example/a.png", "https://img.example/b.png"));
        PreviewPhotoActivity preview = AppTestSupport.<PreviewPhotoActivity>open(ARouter.getInstance()
                .build("/comm/activity/preview/photo").withParcelable("preview_image_data", PreviewPhotoBean.create(photos, 1))).get();
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.atv_index)).getText().toString());
        assertFalse(preview.isFinishing());

        // With an empty list there is nothing to show, and the screen has already finished by the
        // time setup returns.
        PreviewPhotoActivity empty = AppTestSupport.<PreviewPhotoActivity>open(ARouter.getInstance()
                .build("/comm/activity/preview/photo").withParcelable("preview_image_data", PreviewPhotoBean.create(new ArrayList<>(), 0))).get();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void photoViewerEndsWithTheUserDetailsPage() throws Exception {
        ArrayList<String> photos = new ArrayList<>(Arrays.asList("https://img.example/a.png"));
        // The longer create overload also carries a user id, u2, which the viewer hands on to its
        // user-details fragment through the fragment's arguments.
        FragmentActivity viewer = AppTestSupport.<FragmentActivity>open(ARouter.getInstance().build("/comm/activity/photo/viewer")
                .withParcelable("preview_image_data", PreviewPhotoBean.create(photos, 0, "u2", "d1", false, true, 0))).get();
        UserInfoDetailsFragment details = null;
        // Keeps the last UserInfoDetailsFragment found among all attached fragments. The test
        // expects exactly one to be present.
        for (Fragment fragment : viewer.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserInfoDetailsFragment) details = (UserInfoDetailsFragment) fragment;
        }
        Bundle args = details.getArguments();
        assertEquals("u2", args.getString("key_user_id"));
        assertEquals(1, args.getInt("key_jump_type"));
    }

    @Test
    public void notificationCenterOpensTheTabOfTheNotification() throws Exception {
        // The bean's type picks the tab the screen opens on. This test expects "3" to land on
        // TAB_FOCUS.
        NotificationJumpBean follow = new NotificationJumpBean();
        follow.type = "3";
        Counts answered = new Counts();
        // Registered before the screen opens, so the count event that a page posts after the
        // server answers is not missed.
        EventBus.getDefault().register(answered);
        MessageNotificationActivity center = AppTestSupport.<MessageNotificationActivity>open(ARouter.getInstance()
                .build("/community/activity/message/notification").withParcelable("parcelable_notification_jump", follow)).get();
        ViewPager pages = center.findViewById(R.id.vp_content);
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(MessageNotificationActivity.TAB_FOCUS, pages.getCurrentItem());

        // Unread counts show on the other tabs; the open tab is being read. The dynamic page's own answer
        // (no unread) comes first.
        JobTestSupport.await(() -> answered.event);
        // Unregistered before the hand-posted event, so answered keeps the page's own event and
        // only the screen's subscribers receive the next post.
        EventBus.getDefault().unregister(answered);
        // The hand-posted counts replace the page's counts. Idling the main looper lets any
        // delivery or redraw posted there run before the badges are read.
        EventBus.getDefault().post(new UnreadMsgCountEvent(4, 6, 0, 1));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tabs = center.findViewById(R.id.rv_tab);
        assertEquals(View.VISIBLE, AppTestSupport.itemView(tabs, MessageNotificationActivity.TAB_DYNAMIC).findViewById(R.id.tv_msg_count).getVisibility());
        assertEquals(View.GONE, AppTestSupport.itemView(tabs, MessageNotificationActivity.TAB_FOCUS).findViewById(R.id.tv_msg_count).getVisibility());
    }

    /** The counts that a notification page's answer posts. */
    public static class Counts {
        /**
         * The field is volatile because the test thread reads it while JobTestSupport.await polls.
         * The write can come from whichever thread EventBus delivers on.
         */
        volatile UnreadMsgCountEvent event;

        @Subscribe
        public void onCounts(UnreadMsgCountEvent event) {
            // Only the latest event is kept. await returns as soon as this field is non-null.
            this.event = event;
        }
    }

    @Test
    public void topicScreenHoldsTheTopicList() throws Exception {
        TopicActivity topic = AppTestSupport.<TopicActivity>open(ARouter.getInstance().build("/community/activity/topic")).get();
        // The topic list is a fragment that the screen places in fl_container, so it is looked up
        // by that container id.
        assertTrue(topic.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof TopicContentFragment);
    }

    @Test
    public void orderScreenForAClientShowsOnlyClientOrders() throws Exception {
        // Shop role 1 is the client case named by the test. With it, the screen attaches a single
        // OrderTypeFragment instead of several lists.
        FragmentActivity orders = AppTestSupport.<FragmentActivity>open(ARouter.getInstance()
                .build("/my/activity/order").withInt("key_user_shop_role", 1)).get();
        int lists = 0;
        for (Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderTypeFragment) lists++;
        }
        assertEquals(1, lists);
    }

    @Test
    public void payResultReportsOnlyAPaidOrderToThePayPage() {
        // setup() takes the activity through create, start and resume using a plain launch intent.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // An intent that WeChat did not send carries no result.
        assertTrue(entry.isFinishing());

        PayResults results = new PayResults();
        EventBus.getDefault().register(results);
        // The finally block unregisters the subscriber even when an assertion fails, so later
        // tests do not collect into it.
        try {
            PayResp cancelled = new PayResp();
            cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            // onResp is called directly, the way the payment SDK would call it. A cancelled
            // response and a general error both have to post nothing.
            entry.onResp(cancelled);
            PayResp failed = new PayResp();
            failed.errCode = BaseResp.ErrCode.ERR_COMM;
            entry.onResp(failed);
            assertTrue(results.paid.isEmpty());

            PayResp paid = new PayResp();
            paid.errCode = BaseResp.ErrCode.ERR_OK;
            entry.onResp(paid);
            // List equality compares element by element, so exactly one response, equal to paid,
            // must have been posted.
            assertEquals(Arrays.asList(paid), results.paid);
        } finally {
            EventBus.getDefault().unregister(results);
        }
    }

    /**
     * onPaid subscribes to BaseResp. With EventBus's default event inheritance, any posted
     * subtype, PayResp included, is delivered here.
     */
    public static class PayResults {
        final List<BaseResp> paid = new ArrayList<>();

        @Subscribe
        public void onPaid(BaseResp resp) {
            paid.add(resp);
        }
    }
}
