/*
 * Drives another user's profile screens against the local server, each screen opened by its
 * ARouter path with key_user_id. The tests cover the newer and older details pages, the more
 * sheet's report and block with the resulting blacklist, the photo viewer index from a four-photo
 * dynamic, and giving stars without money, which leads to a pay screen that stays unpaid. They
 * also cover a cure tap sent after its screen is destroyed, and removing a picked tag. Each test
 * first creates the accounts it needs through MyJobsTest.user, then opens screens and checks both
 * the views and the server's state.
 */
package cn.obrilia.comm.other.activity;

import static cn.obrilia.todo.JobTestSupport.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.UserInfoBean;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.obrilia.my.MyJobsTest;
import cn.obrilia.todo.AppTestSupport;
import cn.obrilia.todo.JobTestSupport;

/** Another user's details page, and healer stars and money (payments answer unpaid). */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test: requests go to the local server, and ARouter routes through the
        // running test application.
        stubs.server.ServerTestSupport.useLocalServer();
        AppTestSupport.useCurrentApplicationForRoutes();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void userDetailsShowNameReportAndBlacklist() throws Exception {
        UserInfoBean other = MyJobsTest.user("13800002101", "邻居");
        MyJobsTest.user("13800002102", "访客");
        // The details page is opened for the first account's id. A second account was created
        // after it.
        Activity details = JobTestSupport.open(ARouter.getInstance().build("/comm/activity/user/info/details").withString("key_user_id", other.id));
        JobTestSupport.await(() -> JobTestSupport.findText(details.findViewById(R.id.ktl_name), "邻居"));
        // The toolbar follow, more, info, healer and bottom chat views must all be on screen
        // before anything is tapped.
        JobTestSupport.assertOnScreen(40, details.findViewById(R.id.cl_toolbar_follow), details.findViewById(R.id.aiv_toolbar_more),
                details.findViewById(R.id.rb_info), details.findViewById(R.id.include_healer), details.findViewById(R.id.cl_bottom_chat));
        // The older details page: follow and chat stand on the screen with their words.
        Activity page = JobTestSupport.open(ARouter.getInstance().build("/comm/activity/user/details").withString("key_user_id", other.id));
        JobTestSupport.await(() -> JobTestSupport.findText(page.findViewById(R.id.ktl_name), "邻居"));
        JobTestSupport.assertOnScreen(40, JobTestSupport.findText(page.findViewById(R.id.atv_stranger_focus), "关注"),
                JobTestSupport.findText(page.findViewById(R.id.atv_stranger_chat), "聊天"));

        // The toolbar's more reads 更多 over its picture; a tap on the word opens the more sheet.
        JobTestSupport.tapWord(details.findViewById(R.id.aiv_toolbar_more), "更多");
        // The more sheet's rows (remark, block, report, follow, cancel) each show their word.
        for (int id : new int[]{R.id.atv_remark, R.id.atv_block, R.id.atv_report, R.id.atv_focus, R.id.atv_cancel}) {
            // Each row is looked up in the latest dialog, which is the more sheet opened by the
            // word tap just above.
            TextView row = ShadowDialog.getLatestDialog().findViewById(id);
            JobTestSupport.assertOnScreen(40, row);
            // If a row is empty, the failure message names it by its resource entry name.
            assertFalse(row.getResources().getResourceEntryName(id) + " has no word", row.getText().toString().trim().isEmpty());
        }
        // Report closes the flow by starting ReportActivity, so the sheet is opened again below
        // for block.
        ShadowDialog.getLatestDialog().findViewById(R.id.atv_report).performClick();
        assertTrue(JobTestSupport.started() instanceof ReportActivity);

        details.findViewById(R.id.aiv_toolbar_more).performClick();
        JobTestSupport.idle();
        // Block first asks for confirmation in a new dialog with cancel and sure. Only sure sends
        // the block.
        ShadowDialog.getLatestDialog().findViewById(R.id.atv_block).performClick();
        JobTestSupport.idle();
        JobTestSupport.assertWorded(ShadowDialog.getLatestDialog(), R.id.tv_cancel, "取消");
        JobTestSupport.assertWorded(ShadowDialog.getLatestDialog(), R.id.tv_sures, "确定");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sures).performClick();
        // The lambda answers null while the server's blacklist page 1 (20 per page) is empty, so
        // the wait ends once the block has reached the server.
        JobTestSupport.await(() -> api().loadBlackList(1, 20).blockingFirst().body().data.isEmpty() ? null : true);

        Activity blacklist = JobTestSupport.open(ARouter.getInstance().build("/comm/activity/blacklist"));
        RecyclerView list = blacklist.findViewById(R.id.rv_data);
        // The blacklist screen must then show the blocked user's name in one of its rows.
        JobTestSupport.await(() -> JobTestSupport.rowWithText(list, "邻居"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aFourPhotoDynamicOpensTheViewerAtTheTappedPhoto() throws Exception {
        UserInfoBean author = MyJobsTest.user("13800002103", "四图");
        cn.obrilia.comm.bean.SendDynamicBean bean = new cn.obrilia.comm.bean.SendDynamicBean();
        bean.text = "四张照片";
        bean.rtype = cn.obrilia.comm.bean.SendDynamicBean.TYPE_IMAGE;
        String photo = JobTestSupport.image().getAbsolutePath();
        // The same image path is used four times, which makes a four-photo image dynamic.
        bean.resources = new java.util.ArrayList<>(java.util.List.of(photo, photo, photo, photo));
        cn.obrilia.comm.manger.TodoManger.get().sendDynamic(bean);
        // Waits until the server's newest dynamic for the author carries this text, so the post
        // exists before the page loads.
        stubs.server.ServerTestSupport.await(() -> {
            cn.obrilia.comm.bean.CommunityDynamicBean last = api().loadNewCommunityDynamic(author.id).blockingFirst().body();
            return last != null && "四张照片".equals(last.text);
        });

        MyJobsTest.user("13800002104", "看图");
        Activity page = JobTestSupport.open(ARouter.getInstance().build("/comm/activity/user/details").withString("key_user_id", author.id));
        RecyclerView list = page.findViewById(R.id.brv_content);
        // Four photos stand in two rows of two: the second row's second cell shows the fourth.
        android.view.View row = JobTestSupport.await(() -> JobTestSupport.rowWithText(list, "四张照片"));
        // aiv_5 is the cell for the fourth photo, so the viewer must open at zero-based index 3.
        row.findViewById(R.id.aiv_5).performClick();
        // Reads the viewer's intent from the application's record of started activities, instead
        // of building the viewer.
        android.content.Intent viewer = JobTestSupport.await(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(3, ((cn.obrilia.comm.bean.PreviewPhotoBean) viewer.getParcelableExtra("preview_image_data")).previewIndex);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void givingStarsWithoutMoneyOpensPayWhichStaysUnpaid() throws Exception {
        UserInfoBean other = MyJobsTest.user("13800002201", "收星");
        MyJobsTest.user("13800002202", "送星");
        Activity give = JobTestSupport.open(ARouter.getInstance().build("/comm/activity/healer/start/give").withString("key_user_id", other.id));
        // The minus, plus and 赠送 give button must be on screen before they are used.
        JobTestSupport.assertOnScreen(40, give.findViewById(R.id.aiv_reduce), give.findViewById(R.id.aiv_add), JobTestSupport.findText(give.findViewById(R.id.atv_give), "赠送"));
        // The sheet's + and the pay sheet's close read 加 and 关闭 over their pictures; a tap on the word does the job.
        JobTestSupport.tapWord(give.findViewById(R.id.aiv_add), "加");
        // One tap on plus raises the number in the field to 1.
        assertEquals("1", ((EditText) give.findViewById(R.id.aet_number)).getText().toString());
        ((EditText) give.findViewById(R.id.aet_number)).setText("3");
        give.findViewById(R.id.atv_give).performClick();
        // Not enough stars (406): the pay screen opens.
        Activity pay = JobTestSupport.started();
        assertTrue(pay instanceof HealerMoneyPayActivity);
        // The pay screen comes with the balance-too-low toast.
        assertEquals("传币余额不足", JobTestSupport.toastText());
        RecyclerView prices = pay.findViewById(R.id.rv_data);
        // The server's prices (catalogues.json) come before the custom amount: pick the first.
        JobTestSupport.await(() -> prices.getAdapter().getItemCount() > 1 ? true : null);
        JobTestSupport.row(prices, 0).performClick();
        JobTestSupport.idle();
        // After a price is picked, the WeChat and Alipay choices, the pay button and close must
        // all be on screen.
        JobTestSupport.assertOnScreen(40, pay.findViewById(R.id.cl_weichat_pay), pay.findViewById(R.id.cl_zhifubao_pay), pay.findViewById(R.id.atv_pay), pay.findViewById(R.id.biv_close));
        pay.findViewById(R.id.atv_pay).performClick();
        // The loading dialog closes when the answer is in: the server refuses (unpaid), no pay starts, no stars arrive.
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // It stays at least a second (a delayed message): let the main looper's clock run.
        JobTestSupport.await(() -> {
            // Each round moves the main looper clock 100 ms, so the delayed close can fire without
            // waiting in real time.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return loading.isShowing() ? null : true;
        });
        // No payment screen was started, the pay screen is still open, and the receiver's
        // healerCoin is still 0.
        assertNull(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(pay.isFinishing());
        assertEquals(0, api().loadHealerMoneyBalance(other.id).blockingFirst().body().data.healerCoin);
        JobTestSupport.tapWord(pay.findViewById(R.id.biv_close), "关闭");
        // Tapping the close word finishes the pay screen.
        assertTrue(pay.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void cureTappedJustBeforeLeavingIsSent() throws Exception {
        UserInfoBean other = MyJobsTest.user("13800002301", "被关心");
        MyJobsTest.user("13800002302", "关心者");
        // AppTestSupport.open returns the controller, so the test can drive the screen's lifecycle
        // itself.
        ActivityController<Activity> details = AppTestSupport.open(
                ARouter.getInstance().build("/comm/activity/user/info/details").withString("key_user_id", other.id));
        View healer = details.get().findViewById(R.id.include_healer);
        // The healer takes taps once the remaining cures have loaded.
        JobTestSupport.await(() -> healer.hasOnClickListeners() ? true : null);
        // One tap on the healer gives a cure. Per the comments here, it is sent after a two-second
        // wait.
        healer.performClick();
        // The screen closes within the two seconds that the tap waits before it is sent.
        details.pause().stop().destroy();
        // The cure must still arrive, so the other user's ccureSum on the server rises above 0.
        JobTestSupport.await(() -> api().getMyCureCount(other.id).blockingFirst().body().ccureSum > 0 ? true : null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void tappingThePickedTagsCloseIconRemovesIt() throws Exception {
        MyJobsTest.user("13800002311", "选标签");
        Activity tags = JobTestSupport.open(ARouter.getInstance().build("/comm/activity/tag"));
        // Waits until the server's tags are in the tag group, then picks 音乐.
        View music = JobTestSupport.await(() -> JobTestSupport.findText(tags.findViewById(R.id.cg_tag), "音乐")); // a server tag (catalogues.json)
        music.performClick();
        ViewGroup picked = tags.findViewById(R.id.cg_checked_tag);
        // Picking a tag adds one chip to the picked group. Tapping that chip's close icon must
        // leave the group empty.
        assertEquals(1, picked.getChildCount());
        JobTestSupport.tap(picked.getChildAt(0).findViewById(R.id.aiv_close));
        assertEquals(0, picked.getChildCount());
    }
}
