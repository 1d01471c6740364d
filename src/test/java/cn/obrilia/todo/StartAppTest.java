/*
 * Drives the app's start in Robolectric: the splash screen with its privacy dialogs, the choice
 * between login and the main screen based on the stored session, and the update prompt. It also
 * covers MainActivity's bottom tab bar, badges and bar events. Each test first sets state, such as
 * a cleared or signed-in user, the consent flag or the server's stored versions. It then builds
 * the splash activity or opens the main route, and either waits for the next started activity or
 * idles the main looper before asserting. The helpers click a tab, check which single page
 * fragment is visible in the container, and find which resource a tab icon was drawn from.
 */
package cn.obrilia.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.EventMainMessageBean;
import cn.obrilia.comm.bean.RefreshWishEvent;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.splash.activity.SplashActivity;
import cn.obrilia.comm.weight.UpdateVersionDialog;
import cn.obrilia.comm.weight.dialog.NoAgreePrivacyDialog;
import cn.obrilia.comm.weight.dialog.PrivacyPermissionDialog;
import cn.obrilia.community.fragment.CommunityFragment;
import cn.obrilia.matching.fragment.HomeNewFragment;
import cn.obrilia.message.fragment.MessageFragment;
import cn.obrilia.my.activity.HomeLoginActivity;
import cn.obrilia.my.fragment.MyFragment;
import cn.obrilia.todo.activity.MainActivity;
import cn.obrilia.todo.dialog.PublishDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonParser;
import com.makeramen.roundedimageview.RoundedDrawable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.server.LocalServer;

/** The app's start: Application, splash with the privacy dialog, then login or the main screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Before
    public void setUp() throws Exception {
        // Routing has to point at this run's application before the main screen can be opened by
        // its path.
        AppTestSupport.useCurrentApplicationForRoutes();
    }

    @Test
    public void splashAsksForPrivacyAgreementThenOpensLogin() throws Exception {
        // With no stored user and consent set to false, the splash has to show the privacy dialog
        // before going anywhere.
        UserInfoHelp.get().clearUserInfo();
        SharedPreferencesHelp.putAgreePrivacyPermission(false);
        Robolectric.buildActivity(SplashActivity.class).setup();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyPermissionDialog);
        assertTrue(dialog.isShowing());
        // A short 300 ms wait that returns null shows that nothing is launched while the dialog is
        // open.
        assertEquals(null, AppTestSupport.awaitStartedActivity(300));

        // Declining asks once more: the exit question shows its 不同意 and 同意, and 同意 goes back to the agreement.
        dialog.findViewById(R.id.atv_no_agree).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof NoAgreePrivacyDialog);
        JobTestSupport.assertWorded(exit, R.id.atv_no_agree, "不同意");
        JobTestSupport.assertWorded(exit, R.id.atv_agree, "同意");
        exit.findViewById(R.id.atv_agree).performClick();
        assertFalse(exit.isShowing());
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyPermissionDialog);

        // Agreeing stores the consent flag and closes the dialog. The next screen starts only
        // after the splash's own work, which is why the wait allows up to 15 s.
        dialog.findViewById(R.id.atv_agree).performClick();
        assertTrue(SharedPreferencesHelp.isAgreePrivacyPermission());
        assertFalse(dialog.isShowing());
        Intent next = AppTestSupport.awaitStartedActivity(15000);
        assertNotNull(next);
        // No user was stored, so the start goes to login rather than to the main screen.
        assertEquals(HomeLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInStartOpensMainScreen() throws Exception {
        // A stored session sends the same splash start to MainActivity instead of login.
        AppTestSupport.signIn("13700000031");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = AppTestSupport.awaitStartedActivity(15000);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRecommendedUpdateShowsOnceAndTheNextStartSkipsIt() throws Exception {
        AppTestSupport.signIn("13800006020");
        // The server has stored a recommended version above the app's own (versionCode 1).
        LocalServer.setVersions(JsonParser.parseString("{status: 3, code: 2, version: '1.1', changes: ['匹配更快']}").getAsJsonObject());
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            // The version check answers later, so await polls until the latest dialog is an
            // UpdateVersionDialog and then returns that dialog.
            Dialog update = JobTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog ? ShadowDialog.getLatestDialog() : null);
            assertTrue(update.isShowing());
            // Each change line is followed by a newline, so the single change appears with a
            // trailing \n.
            assertEquals("匹配更快\n", ((TextView) update.findViewById(R.id.atv_content)).getText().toString());
            // Backing out of the dialog counts as declining for now, and the start carries on to
            // the main screen.
            update.onBackPressed(); // not now: the start goes on
            assertEquals(MainActivity.class.getName(), AppTestSupport.awaitStartedActivity(15000).getComponent().getClassName());

            // The next start skips the version that was shown.
            Robolectric.buildActivity(SplashActivity.class).setup();
            Intent next = AppTestSupport.awaitStartedActivity(15000);
            assertNotNull(next);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // No new dialog was created on the second start: the latest dialog is still the same
            // object shown the first time.
            assertSame(update, ShadowDialog.getLatestDialog());
        } finally {
            // Called with no versions, so the recommended version set above does not carry over
            // into other tests.
            LocalServer.setVersions();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void eachBottomTabOpensItsPage() throws Exception {
        AppTestSupport.signIn("13700000031");
        MainActivity main = AppTestSupport.<MainActivity>open(ARouter.getInstance().build("/app/activity/main")).get();
        RecyclerView tabs = main.findViewById(R.id.rv_tab);
        // There are five tab items. The publish item opens a dialog instead of switching the page.
        assertEquals(5, tabs.getAdapter().getItemCount());
        assertShown(main, HomeNewFragment.class);

        click(tabs, MainActivity.TAB_COMMUNITY);
        assertShown(main, CommunityFragment.class);

        // Publishing leaves the current page in place, so the community page is still the one
        // shown after the dialog is dismissed.
        click(tabs, MainActivity.TAB_PUBLISH);
        Dialog publish = ShadowDialog.getLatestDialog();
        assertTrue(publish instanceof PublishDialog && publish.isShowing());
        // The publish choices and the close show with their words on a 720x1280 screen.
        View sheet = publish.getWindow().getDecorView();
        JobTestSupport.assertOnScreen(40, publish.findViewById(R.id.biv_publish_wish), publish.findViewById(R.id.biv_publish_community),
                publish.findViewById(R.id.biv_close));
        JobTestSupport.assertOnScreen(1, JobTestSupport.findText(sheet, main.getString(R.string.txt_home_publish_wish)),
                JobTestSupport.findText(sheet, main.getString(R.string.publish_dynamic)));
        publish.dismiss();
        assertShown(main, CommunityFragment.class);

        click(tabs, MainActivity.TAB_MESSAGE);
        assertShown(main, MessageFragment.class);
        click(tabs, MainActivity.TAB_MY);
        assertShown(main, MyFragment.class);
        click(tabs, MainActivity.TAB_HOME);
        assertShown(main, HomeNewFragment.class);
        // getCurrentTab holds the last page tab clicked, which is home after this round trip.
        assertEquals(MainActivity.TAB_HOME, main.getCurrentTab());
    }

    @Test
    public void awayFromHomeOnlyTheOpenTabShowsItsCheckedIcon() throws Exception {
        AppTestSupport.signIn("13700000033");
        MainActivity main = AppTestSupport.<MainActivity>open(ARouter.getInstance().build("/app/activity/main")).get();
        RecyclerView tabs = main.findViewById(R.id.rv_tab);
        click(tabs, MainActivity.TAB_COMMUNITY);
        // Only the open tab uses its checked icon. Home, the starting tab, falls back to its
        // default icon once it is left.
        assertIcon(main, R.mipmap.icon_community_check, AppTestSupport.itemView(tabs, MainActivity.TAB_COMMUNITY));
        assertIcon(main, R.mipmap.icon_matching_default, AppTestSupport.itemView(tabs, MainActivity.TAB_HOME));
    }

    @Test
    public void badgesFollowTheirEventsAndHomeTabRefreshesWishes() throws Exception {
        AppTestSupport.signIn("13700000031");
        MainActivity main = AppTestSupport.<MainActivity>open(ARouter.getInstance().build("/app/activity/main")).get();
        RecyclerView tabs = main.findViewById(R.id.rv_tab);

        // A count of "7" shows the community badge and "0" hides it. Idling lets the delivery and
        // the adapter update run on the main looper.
        EventBus.getDefault().post(EventMainMessageBean.create("7", EventMainMessageBean.COMMUNITY));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, AppTestSupport.itemView(tabs, MainActivity.TAB_COMMUNITY).findViewById(R.id.atv_count).getVisibility());
        EventBus.getDefault().post(EventMainMessageBean.create("0", EventMainMessageBean.COMMUNITY));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, AppTestSupport.itemView(tabs, MainActivity.TAB_COMMUNITY).findViewById(R.id.atv_count).getVisibility());

        // Delete mode on the message tab hides the bar; leaving it shows the bar again.
        EventBus.getDefault().post(EventMainMessageBean.create(null, EventMainMessageBean.MESSAGE, true));
        // This is checked without idling, so the bar's visibility has to change before post
        // returns.
        assertEquals(View.GONE, tabs.getVisibility());
        EventBus.getDefault().post(EventMainMessageBean.create(null, EventMainMessageBean.MESSAGE, false));
        assertEquals(View.VISIBLE, tabs.getVisibility());

        WishRefreshes refreshes = new WishRefreshes();
        EventBus.getDefault().register(refreshes);
        try {
            // Home is already the open tab here. Clicking it again with no pending refresh posts
            // no RefreshWishEvent.
            click(tabs, MainActivity.TAB_HOME);
            assertEquals(0, refreshes.count.size());
            // The HOME_WISH_REFRESH event sets up a pending refresh. The next click on home then
            // posts exactly one RefreshWishEvent.
            EventBus.getDefault().post(EventMainMessageBean.create(null, EventMainMessageBean.HOME_WISH_REFRESH, true));
            click(tabs, MainActivity.TAB_HOME);
            assertEquals(1, refreshes.count.size());
        } finally {
            EventBus.getDefault().unregister(refreshes);
        }
    }

    /**
     * Collects each RefreshWishEvent, and the test reads the list's size as the count of
     * refreshes.
     */
    public static class WishRefreshes {
        final List<RefreshWishEvent> count = new ArrayList<>();

        @Subscribe
        public void onRefresh(RefreshWishEvent event) {
            count.add(event);
        }
    }

    /**
     * Idling after the click runs the work the click posted to the main looper, such as fragment
     * changes, before the caller checks anything.
     */
    private static void click(RecyclerView tabs, int position) {
        AppTestSupport.itemView(tabs, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tab's picture is the icon's. */
    private static void assertIcon(MainActivity main, int icon, View tab) {
        // The tab image is a RoundedDrawable, so its source bitmap is taken out of it.
        // Robolectric's shadow reports the resource id the bitmap was created from, and comparing
        // entry names makes a failure readable.
        ImageView shown = tab.findViewById(R.id.iv_content);
        Bitmap picture = ((RoundedDrawable) shown.getDrawable()).getSourceBitmap();
        assertEquals(main.getResources().getResourceEntryName(icon),
                main.getResources().getResourceEntryName(shadowOf(picture).getCreatedFromResId()));
    }

    /**
     * Counts the fragments in fl_container that are not hidden and requires exactly one, of the
     * given class. Pages on other tabs may stay attached, but they have to be hidden.
     */
    private static void assertShown(MainActivity main, Class<? extends Fragment> type) {
        int shown = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only the tab pages live in the container; headless fragments (image loading) do not.
            if (fragment.getId() == R.id.fl_container && !fragment.isHidden()) {
                shown++;
                assertEquals(type, fragment.getClass());
            }
        }
        assertEquals(1, shown);
    }
}
