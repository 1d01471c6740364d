package cn.obrilia.todo;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.manger.SharedPreferencesHelp;

import com.alibaba.android.arouter.facade.Postcard;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** Shared steps of the app tests: routing in the current host, a signed-in user, waiting for a screen. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * ARouter keeps the Application of its first init in a static field, and the sandbox outlives
     * one test: point it at this test's Application so routes start in the current host.
     */
    public static void useCurrentApplicationForRoutes() throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** Signs a user in through the app's own login against the stand-in server (its sid is then accepted). */
    public static void signIn(String mobile) {
        stubs.server.ServerTestSupport.useLocalServer();
        stubs.server.ServerTestSupport.login(mobile);
        SharedPreferencesHelp.putAgreePrivacyPermission(true);
    }

    /** Runs the main looper until some screen is started (network answers arrive on other threads). */
    public static Intent awaitStartedActivity(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Opens a route as the app does, then creates the screen from the intent that it started. */
    public static <T extends Activity> ActivityController<T> open(Postcard postcard) throws Exception {
        postcard.navigation();
        Intent intent = awaitStartedActivity(5000);
        assertNotNull("route " + postcard.getPath() + " started nothing", intent);
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    public static View itemView(RecyclerView list, int position) {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 4000, 400);
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }
}
