/*
 * Drives whole-screen flows under Robolectric: a code login through registration to main, login
 * after the screen is recreated, logout from settings, the one-time guide, and the push,
 * notification-bar, chat, download and headset broadcasts. Each test opens screens as the app
 * routes them, then builds each started activity from its intent with AppTestSupport. Between
 * steps it runs the main looper, because server answers come back on other threads. setUp points
 * requests at the local server, aims ARouter at the current Application, clears any saved user and
 * accepts the privacy agreement, so every test begins signed out. Tests that need a user sign in
 * through ServerTestSupport.login themselves.
 */
package cn.obrilia.todo;

import static cn.obrilia.todo.JobTestSupport.assertOnScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import cn.obrilia.comm.bean.NotificationJumpBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.manger.ActivityManger;
import cn.obrilia.comm.manger.RecordPlayManger;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.other.activity.TagActivity;
import cn.obrilia.comm.receiver.NotificationReceiver;
import cn.obrilia.comm.splash.activity.SplashActivity;
import cn.obrilia.comm.tencentim.manger.TencentHelp;
import cn.obrilia.comm.tencentim.utils.TencentIMUtils;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.community.activity.MessageNotificationActivity;
import cn.obrilia.my.activity.CustomHeadActivity;
import cn.obrilia.my.activity.GuideActivity;
import cn.obrilia.my.activity.HomeLoginActivity;
import cn.obrilia.my.activity.LoginActivity;
import cn.obrilia.my.activity.MySettingsActivity;
import cn.obrilia.my.activity.RegisterActivity;
import cn.obrilia.my.activity.SaveHeadActivity;
import cn.obrilia.todo.activity.MainActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.imsdk.v2.LocalIMService;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import stubs.server.LocalServer;
import stubs.server.ServerTestSupport;

/** Login, logout, registration, the guide, push jumps and the receivers. */
@RunWith(RobolectricTestRunner.class)
public class EntryJobsTest {

    @Before
    public void setUp() throws Exception {
        ServerTestSupport.useLocalServer();
        // ARouter holds the Application from its first init, and the sandbox outlives one test.
        // Without this call, routes would start in an earlier test's Application and the
        // started-activity checks would look in the wrong host.
        AppTestSupport.useCurrentApplicationForRoutes();
        UserInfoHelp.get().clearUserInfo();
        SharedPreferencesHelp.putAgreePrivacyPermission(true);
    }

    /**
     * The qualifiers give a 360x640 dp screen at xhdpi (2x), which is 720x1280 px, the same size
     * assertOnScreen lays windows out at.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aNewNumberLogsInByCodeAndRegistersNameHeadAndTagsThenOpensMain() throws Exception {
        LoginActivity login = AppTestSupport.<LoginActivity>open(ARouter.getInstance().build("/my/activity/login")).get();
        // The gateway refuses one-click login: its message shows and the phone page stays.
        ServerTestSupport.await(() -> ShadowToast.getLatestToast() != null);
        // toastText reads tv_toast from the app's own toast view, not the toast's plain text.
        assertEquals("当前网络环境不支持一键登录", toastText());
        ViewPager2 pages = login.findViewById(R.id.vp_content);
        // Page 0 is the phone page, and staying on it shows the one-click refusal did not advance
        // the pager.
        assertEquals(0, pages.getCurrentItem());
        // The phone page shows its number field, next and the agreement with its two links.
        assertOnScreen(40, login.findViewById(R.id.et_phone), login.findViewById(R.id.tv_next), login.findViewById(R.id.cb_agreement));
        assertEquals(login.getString(R.string.next_step), ((TextView) login.findViewById(R.id.tv_next)).getText().toString());
        assertEquals("我已阅读并同意《用户协议》和《隐私政策》", ((TextView) login.findViewById(R.id.tv_user_agreement)).getText().toString());

        ((EditText) login.findViewById(R.id.et_phone)).setText("13700000011");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        // With a number typed and the agreement ticked, next requests a code and the pager moves
        // to page 1, the code page.
        login.findViewById(R.id.tv_next).performClick();
        ServerTestSupport.await(() -> pages.getCurrentItem() == 1);
        // Drains main-looper work queued by the page change before the code field is filled.
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) login.findViewById(R.id.ncet_code)).setText(LocalServer.lastCode("13700000011"));
        // Filling the code field is enough to log in, since no button is pressed afterwards. The
        // screen the login starts is built here as RegisterActivity.
        RegisterActivity register = AppTestSupport.<RegisterActivity>start(AppTestSupport.awaitStartedActivity(10000)).get();
        assertTrue(!UserInfoHelp.get().isLogin()); // a session without a user id: the head screens take it for registering
        assertEquals("13700000011", UserInfoHelp.get().getPhoneNumber());

        // Name, sex (pictures and words), birthday and next stand on the screen at a size to tap.
        assertOnScreen(40, register.findViewById(R.id.et_nickname), register.findViewById(R.id.iv_man), register.findViewById(R.id.iv_woman),
                register.findViewById(R.id.cl_birthday), register.findViewById(R.id.tv_next));
        assertOnScreen(1, register.findViewById(R.id.tv_man), register.findViewById(R.id.tv_woman)); // words: any width
        assertEquals("男女", ((TextView) register.findViewById(R.id.tv_man)).getText() + "" + ((TextView) register.findViewById(R.id.tv_woman)).getText());
        // This first next, with nothing picked, only raises the complete-your-info toast.
        register.findViewById(R.id.tv_next).performClick();
        assertEquals(register.getString(R.string.toast_complete_personal_info), toastText());
        // Picking woman is what later shows up as sex 2 in the stored user.
        register.findViewById(R.id.iv_woman).performClick();
        register.findViewById(R.id.cl_birthday).performClick();
        // The birthday picker is a dialog. clickText walks its whole decor view and presses every
        // text view reading the sure word, which accepts the preset date and makes the stored
        // birthday non-zero.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), register.getString(R.string.sure));
        ((EditText) register.findViewById(R.id.et_nickname)).setText("小鹿");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-click guard
        register.findViewById(R.id.tv_next).performClick();

        // The head screen picks the first of the server's default heads; the save screen uploads it.
        CustomHeadActivity head = AppTestSupport.<CustomHeadActivity>start(AppTestSupport.awaitStartedActivity(10000)).get();
        TitleView headTitle = head.findViewById(R.id.title_view);
        // The test waits until the title's sure button is enabled before pressing it below.
        ServerTestSupport.await(headTitle.mTvSure::isEnabled);
        assertOnScreen(40, head.findViewById(R.id.aiv_head)); // the first default head
        headTitle.mTvSure.performClick();
        SaveHeadActivity save = AppTestSupport.<SaveHeadActivity>start(AppTestSupport.awaitStartedActivity(10000)).get();
        // The head's image fills the head box.
        ServerTestSupport.await(() -> save.findViewById(R.id.aiv_content) != null
                && save.findViewById(R.id.aiv_content).getHeight() == save.findViewById(R.id.cl_parent_head).getHeight());
        // Saving the head leads on to the tag screen.
        save.findViewById(R.id.atv_save).performClick();

        // The tag screen's completion registers the user with all that was picked.
        TagActivity tags = AppTestSupport.<TagActivity>start(AppTestSupport.awaitStartedActivity(10000)).get();
        // JobTestSupport.await retries findText every 20 ms for up to 8 s, because the tags arrive
        // from the server. findText only returns a view that is shown.
        View music = JobTestSupport.await(() -> JobTestSupport.findText(tags.getWindow().getDecorView(), "音乐")); // a server tag (catalogues.json)
        assertOnScreen(20, music);
        music.performClick();
        ((TitleView) tags.findViewById(R.id.title_view)).mTvSure.performClick();
        // Completing the tag screen ends registration and starts main.
        Intent main = AppTestSupport.awaitStartedActivity(10000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // What /api/register handed back, as the app keeps it.
        UserInfoBean me = UserInfoHelp.get().getUserInfo();
        // Unlike right after the code login, the session now has a user id and counts as
        // registered.
        assertTrue(UserInfoHelp.get().isLogin() && UserInfoHelp.get().isRegister());
        assertEquals("小鹿", me.nickname);
        assertEquals(2, me.sex);
        assertTrue(me.birthday != 0 && me.header != null);
        // The first default head picked on the head screen has id "1".
        assertEquals("1", UserInfoHelp.get().getDefaultHeadBean().defaultHeadId);
        // Only the one tag that was tapped is kept.
        assertEquals(java.util.List.of("音乐"), me.tags);
    }

    @Test
    public void theLoginPagesStillAdvanceAfterTheScreenIsRecreated() throws Exception {
        // recreate() tears the screen down and builds a new instance. The pager and fields used
        // below belong to that new instance, which must still advance.
        ActivityController<LoginActivity> controller = AppTestSupport.open(ARouter.getInstance().build("/my/activity/login"));
        LoginActivity login = controller.recreate().get();
        ViewPager2 pages = login.findViewById(R.id.vp_content);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13700000012");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.tv_next).performClick();
        ServerTestSupport.await(() -> pages.getCurrentItem() == 1);
    }

    @Test
    public void logoutFromSettingsEndsTheSessionAndOpensLogin() throws Exception {
        ServerTestSupport.login("13700000013");
        MySettingsActivity settings = AppTestSupport.<MySettingsActivity>open(ARouter.getInstance().build("/my/activity/settings")).get();
        settings.findViewById(R.id.item_exit_account).performClick();
        // assertWorded checks the button's text and that it lies on the 720x1280 screen, at least
        // 40 px each way.
        JobTestSupport.assertWorded(ShadowDialog.getLatestDialog(), R.id.tv_cancel, "取消");
        JobTestSupport.assertWorded(ShadowDialog.getLatestDialog(), R.id.tv_sures, "确定");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sures).performClick();
        Intent next = AppTestSupport.awaitStartedActivity(10000);
        assertEquals(HomeLoginActivity.class.getName(), next.getComponent().getClassName());
        // After confirming, the session is gone as well as the screen changing.
        assertTrue(!UserInfoHelp.get().isLogin());
    }

    @Test
    public void theGuideShowsOnceBeforeTheFirstScreen() throws Exception {
        UserInfoBean user = ServerTestSupport.login("13700000014");
        // Setting isRegistered and saving the user marks them registered without going through the
        // registration screens.
        user.isRegistered = 1;
        UserInfoHelp.get().putUserInfo(user);
        // With the guided flag cleared, the splash sends the user to the guide first.
        SharedPreferencesHelp.putGuided(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent guideIntent = AppTestSupport.awaitStartedActivity(10000);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = AppTestSupport.<GuideActivity>start(guideIntent).get();
        guide.onBackPressed();
        // Back does not close the guide; only tapping its picture does.
        assertTrue(!guide.isFinishing());
        guide.findViewById(R.id.aiv_content).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        // The flag is saved, so the guide is not shown on the next start.
        assertTrue(SharedPreferencesHelp.getGuided());

        // The splash waits for the guide's result, and feeding it RESULT_OK lets it go on to main.
        shadowOf(splash).receiveResult(guideIntent, Activity.RESULT_OK, null);
        Intent next = AppTestSupport.awaitStartedActivity(10000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pushAndReceivers() throws Exception {
        // A vendor push tapped while signed in opens the tab of the notification through main.
        UserInfoBean user = ServerTestSupport.login("13700000015");
        user.isRegistered = 1;
        UserInfoHelp.get().putUserInfo(user);
        // The manufacturer is set before the splash is built, so the splash sees it when it reads
        // the push extras from its own intent.
        ShadowBuild.setManufacturer("HUAWEI");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("action", "follow").putExtra("type", "3").putExtra("actionId", "u9");
        Robolectric.buildActivity(SplashActivity.class, push).setup();
        Intent main = AppTestSupport.awaitStartedActivity(10000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Main gets the jump as a parcelable, and its type "3" matches the push's type extra.
        NotificationJumpBean jump = main.getParcelableExtra("parcelable_notification_jump");
        assertEquals("3", jump.type);
        // Building main acts on the jump and starts the message notification screen.
        AppTestSupport.start(main);
        Intent center = AppTestSupport.awaitStartedActivity(5000);
        assertEquals(MessageNotificationActivity.class.getName(), center.getComponent().getClassName());

        // The notification bar's broadcast starts main when no screen is open.
        ActivityManger.get().clearActivity();
        Context app = RuntimeEnvironment.getApplication();
        // setPackage keeps the broadcast to the app's own receivers.
        app.sendBroadcast(new Intent(NotificationReceiver.ACTION).setPackage(app.getPackageName()));
        Intent fromBar = AppTestSupport.awaitStartedActivity(5000);
        assertEquals(MainActivity.class.getName(), fromBar.getComponent().getClassName());

        // A chat message's notification, tapped with no screen open, opens that chat through the splash and main.
        TencentHelp.getDefault().loginTencentIM(null);
        // actAs sends the text as user "u8" to this user's id, so it arrives as an incoming chat
        // from u8.
        LocalIMService.actAs("u8", () -> V2TIMManager.getMessageManager().sendMessage(
                TencentIMUtils.createV2TextMessage("在吗"), user.id, null, 1, false, null, null));
        shadowOf(Looper.getMainLooper()).idle();
        // Sending the first notification's content intent plays the part of the user tapping it.
        shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0).contentIntent.send();
        // Each started screen has to be built for it to start the next one: first the splash, then
        // main. The intent after those carries the chat user id.
        AppTestSupport.start(AppTestSupport.awaitStartedActivity(5000));
        AppTestSupport.start(AppTestSupport.awaitStartedActivity(10000));
        assertEquals("u8", AppTestSupport.awaitStartedActivity(5000).getStringExtra("key_chat_user_id"));

        // A finished apk download opens the installer for its file.
        File apk = new File(app.getExternalFilesDir(null), "healer.apk");
        // A one-byte file gives the download a destination that exists.
        Files.write(apk.toPath(), new byte[]{1});
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/healer.apk")).setDestinationUri(Uri.fromFile(apk)));
        // The completion broadcast carries the id from enqueue, tying it to that download.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // The looper was just drained, so the installer's start is read directly rather than
        // waited for.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(install);
        // This is the standard MIME type for an Android package.
        assertEquals("application/vnd.android.package-archive", install.getType());

        // Plugging a headset while a voice plays takes the sound off the speaker.
        RecordPlayManger player = RecordPlayManger.getDefault();
        player.startPlay(apk);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isSpeakerphoneOn()); // a voice starts on the speaker
        // In Android's headset-plug broadcast, state 1 means a headset was plugged in.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!audio.isSpeakerphoneOn());
        // Ends the playback started above.
        player.destroyPlay();
    }

    /**
     * This assumes the latest toast exists and carries the app's own view, and it throws on a
     * plain toast whose view is null.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /**
     * The search recurses through every child and clicks every matching text view, not just the
     * first. contentEquals compares the text's characters, so styled text matches too.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clickText(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
