package cn.obrilia.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.bean.SendDynamicBean;
import cn.obrilia.comm.http.BaseService;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.comm.manger.TodoManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.community.fragment.CommunityContentFragment;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import stubs.server.LocalServer;
import stubs.server.ServerTestSupport;

/** Jobs 12 to 16: the community feed, dynamic details, publishing, topics and notifications. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

    private final List<CommunityDynamicBean> mSent = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ServerTestSupport.useLocalServer();
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** TodoManger posts the server's answer to a publish with notifyType 5. */
    @Subscribe
    public void onDynamic(CommunityDynamicBean bean) {
        if (bean.notifyType == 5) mSent.add(bean);
    }

    @Test
    public void publishDynamicWithImageTopicAndPermission() throws Exception {
        String topicId = LocalServer.addTopic("生活", "#周末#", "weekend");
        ServerTestSupport.login("13900001401");
        File image = image();
        Activity send = open(ARouter.getInstance().build("/community/activity/send/dynamic")
                .withString("key_dynamic_file_path", image.getAbsolutePath()));
        ((EditText) send.findViewById(R.id.acet_content)).setText("晴天");

        send.findViewById(R.id.tv_select_topic).performClick();
        idle();
        for (int i = 0; i < 20; i++) { idle(); Thread.sleep(50); }
        retrofit2.Response<?> rr = api().loadRecommendTopicList().blockingFirst();
        System.out.println("DBG topics " + rr.code() + " " + (rr.body() == null ? rr.errorBody().string() : new com.google.gson.Gson().toJson(rr.body())));
        System.out.println("DBG dialog " + ShadowDialog.getLatestDialog() + " " + dump(dialogRoot()));
        View chip = await(() -> findText(dialogRoot(), "周末"));
        chip.performClick();
        dialogRoot().findViewById(R.id.tv_sure).performClick();
        idle();

        send.findViewById(R.id.aiv_permission_state).performClick();
        Intent asked = shadowOf(send).getNextStartedActivityForResult().intent;
        Activity permission = Robolectric.buildActivity(Class.forName(asked.getComponent().getClassName())
                .asSubclass(Activity.class), asked).setup().get();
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
        try (InputStream in = new URL(cn.obrilia.comm.manger.QiuNiuManger.getUrlPath(sent.resources.get(0))).openStream()) {
            assertEquals(image.length(), in.readAllBytes().length);
        }
    }

    @Test
    public void feedShowsDynamicAndLikesFollowsShares() throws Exception {
        String author = ServerTestSupport.login("13900001201").id;
        SendDynamicBean bean = new SendDynamicBean();
        bean.text = "第一条动态";
        TodoManger.get().sendDynamic(bean);
        ServerTestSupport.await(() -> !mSent.isEmpty());
        String id = mSent.get(0).id;

        ServerTestSupport.login("13900001202");
        FragmentActivity main = (FragmentActivity) open(ARouter.getInstance().build("/app/activity/main"));
        RecyclerView tabs = main.findViewById(R.id.rv_tab);
        row(tabs, 1).performClick();
        idle();
        CommunityContentFragment feed = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.isAdded() ? f.getChildFragmentManager().getFragments() : List.<Fragment>of()) {
                if (c instanceof CommunityContentFragment && c.isResumed()) feed = (CommunityContentFragment) c;
            }
        }
        assertNotNull("no community feed shown", feed);
        RecyclerView list = feed.requireView().findViewById(R.id.rv_data);
        View item = await(() -> rowWithText(list, "第一条动态"));

        item.findViewById(R.id.atv_like_like).performClick();
        ServerTestSupport.await(() -> api().loadCommunityDetails(id, null).blockingFirst().body().hasLike);

        item.findViewById(R.id.atv_more).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.atv_focus).performClick();
        ServerTestSupport.await(() -> api().loadCommunityDetails(id, null).blockingFirst().body().hasFollow);

        View row = rowWithText(list, "第一条动态");
        row.findViewById(R.id.atv_transpond).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_weichat).performClick();
        idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.not_install_weichat_please_install), toastText());
        assertEquals(author, api().loadCommunityDetails(id, null).blockingFirst().body().uid);
    }

    // ------------------------------------------------------------ steps

    static BaseService api() {
        return RetrofitManger.get().createRetrofit(BaseService.class);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    interface Find<T> {
        T get() throws Exception;
    }

    /** Runs the main looper until the value is there (answers come from the server on io threads). */
    static <T> T await(Find<T> find) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            idle();
            T v = find.get();
            if (v != null) return v;
            assertTrue("nothing arrived", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Routes as the app does and creates the screen that the route started. */
    static Activity open(com.alibaba.android.arouter.facade.Postcard postcard) throws Exception {
        postcard.navigation();
        Intent intent = await(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && i.getComponent() != null ? i : null;
        });
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        idle();
        return a;
    }

    /** The app's toasts carry their own view (Toasts): its text. */
    static String toastText() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    static View dialogRoot() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? null : d.getWindow().getDecorView();
    }

    static View findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static String dump(View v) {
        if (v == null) return "null";
        StringBuilder b = new StringBuilder(v.getClass().getSimpleName() + (v.isShown() ? "" : "(hidden)"));
        if (v instanceof TextView) b.append("'").append(((TextView) v).getText()).append("'");
        if (v instanceof android.view.ViewGroup) {
            b.append("[");
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(dump(((android.view.ViewGroup) v).getChildAt(i))).append(",");
            b.append("]");
        }
        return b.toString();
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static View rowWithText(RecyclerView list, String text) {
        if (list.getAdapter() == null) return null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View r = row(list, i);
            if (r != null && findText(r, text) != null) return r;
        }
        return null;
    }

    static File image() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
