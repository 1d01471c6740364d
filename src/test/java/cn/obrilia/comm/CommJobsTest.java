/*
 * Drives three comm screens through routes against a local server: the photo viewer and photo
 * preview opened with a PreviewPhotoBean, the location picker left without a place, and the web
 * content screen. Each test logs in, opens the screen and waits with await or idle before
 * asserting.
 */
package cn.obrilia.comm;

import static cn.obrilia.todo.JobTestSupport.api;
import static cn.obrilia.todo.JobTestSupport.await;
import static cn.obrilia.todo.JobTestSupport.findText;
import static cn.obrilia.todo.JobTestSupport.idle;
import static cn.obrilia.todo.JobTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import cn.obrilia.comm.bean.PreviewPhotoBean;
import cn.obrilia.comm.bean.SendDynamicBean;
import cn.obrilia.comm.bean.WebInfoBean;
import cn.obrilia.comm.manger.HealerConfigManger;
import cn.obrilia.todo.AppTestSupport;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ServerTestSupport;

/** Photo viewer and preview, cursor location, web content. */
@RunWith(RobolectricTestRunner.class)
public class CommJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so server calls go to the local server and routes resolve against
        // the running application.
        ServerTestSupport.useLocalServer();
        AppTestSupport.useCurrentApplicationForRoutes();
    }

    @Test
    public void photoViewerShowsTheDynamicAndPreviewPages() throws Exception {
        String author = ServerTestSupport.login("13900002301").id;
        SendDynamicBean bean = new SendDynamicBean();
        bean.text = "两张照片";
        bean.rtype = 2;
        bean.resources = List.of("a.png", "b.png");
        // Sends the dynamic through the API and blocks for the first response to read its new id.
        String id = api().sendDynamic(bean).blockingFirst().body().id;
        // A second account then views the photos, so the viewer is not opened by the author.
        ServerTestSupport.login("13900002302");
        ArrayList<String> urls = new ArrayList<>(bean.resources);

        Activity viewer = open(ARouter.getInstance().build("/comm/activity/photo/viewer")
                .withParcelable("preview_image_data", PreviewPhotoBean.create(urls, 1, author, id, false, true, 1)));
        await(() -> findText(viewer.findViewById(R.id.atv_content), "两张照片"));
        // The viewer was given 1 as its position, and the pager starts on the second photo.
        assertEquals(1, ((ViewPager2) viewer.findViewById(R.id.view_pager)).getCurrentItem());

        Activity preview = open(ARouter.getInstance().build("/comm/activity/preview/photo")
                .withParcelable("preview_image_data", PreviewPhotoBean.create(urls, 0)));
        ViewPager2 pages = preview.findViewById(R.id.vp_content);
        assertEquals(2, pages.getAdapter().getItemCount());
        // Jumps to the last page without animation; idle lets the index label update, and the
        // label counts from 1, so page 1 of 2 reads "2/2".
        pages.setCurrentItem(1, false);
        idle();
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.atv_index)).getText().toString());
    }

    @Test
    public void cursorLocationOpensWithoutNetworkAndPicksNoPlace() throws Exception {
        ServerTestSupport.login("13900002401");
        // Granted up front so the screen does not stop on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Activity location = open(ARouter.getInstance().build("/comm/activity/cursor/location"));
        // Ten rounds of idle plus a 20 ms sleep give background work about 200 ms to post back;
        // the screen must still be open afterwards.
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(20);
        }
        assertFalse(location.isFinishing());
        // Choosing no location finishes the screen with RESULT_OK but without a place extra.
        location.findViewById(R.id.atv_not_location).performClick();
        idle();
        assertTrue(location.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(location).getResultCode());
        assertFalse(shadowOf(location).getResultIntent().hasExtra("parcelable_poi_item"));
    }

    @Test
    public void webContentLoadsThePage() throws Exception {
        ServerTestSupport.login("13900002501");
        // Built from the configured base url, so the assertion matches whatever server the test
        // runs against.
        String url = HealerConfigManger.get().getBaseUrl() + "law_page/#/agreement";
        Activity web = open(ARouter.getInstance().build("/comm/web/content")
                .withSerializable("key_web_bean", new WebInfoBean("用户协议", url, 0)));
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // The title passed in the bean must appear somewhere in the window.
        assertTrue(findText(web.getWindow().getDecorView(), "用户协议") != null);
    }
}
