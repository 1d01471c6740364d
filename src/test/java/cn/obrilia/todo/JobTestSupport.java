package cn.obrilia.todo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.RequestAddedHealerServiceBean;
import cn.obrilia.comm.http.BaseService;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.my.MyService;

import com.alibaba.android.arouter.facade.Postcard;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The steps of the job tests: the server's API, the main looper, opening screens, finding views. */
public final class JobTestSupport {

    private JobTestSupport() {
    }

    public static BaseService api() {
        return RetrofitManger.get().createRetrofit(BaseService.class);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public interface Find<T> {
        T get() throws Exception;
    }

    /** Runs the main looper until the value is there (answers come from the server on io threads). */
    public static <T> T await(Find<T> find) throws Exception {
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
    public static Activity open(Postcard postcard) throws Exception {
        postcard.navigation();
        return started();
    }

    /** Creates the screen that the last click or route started. */
    public static Activity started() throws Exception {
        Intent intent = await(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && i.getComponent() != null ? i : null;
        });
        return create(intent);
    }

    public static Activity startedForResult(Activity from) throws Exception {
        // Routes record their own start here too: skip the start of the screen itself.
        ShadowActivity.IntentForResult r = await(() -> {
            ShadowActivity.IntentForResult i = shadowOf(from).getNextStartedActivityForResult();
            return i == null || i.intent.getComponent().getClassName().equals(from.getClass().getName()) ? null : i;
        });
        return create(r.intent);
    }

    public static Activity create(Intent intent) throws Exception {
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        idle();
        return a;
    }

    /** The app's toasts carry their own view (Toasts): its text. */
    public static String toastText() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null || t.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) t.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    public static View dialogRoot() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? null : d.getWindow().getDecorView();
    }

    public static View findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Where the view shows once its window is laid out on a 720x1280 screen (360dp at xhdpi). */
    public static Rect onScreen(View view) {
        View root = view.getRootView();
        forceLayout(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static void forceLayout(View view) {
        view.forceLayout();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            forceLayout(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Each view is shown inside the 720x1280 screen, at least minSide px each way. */
    public static void assertOnScreen(int minSide, View... views) {
        for (View v : views) {
            Rect at = onScreen(v);
            String name = v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
            assertTrue(name + " at " + at.toShortString(), v.isShown() && at.left >= 0 && at.top >= 0 && at.right <= 720
                    && at.bottom <= 1280 && at.width() >= minSide && at.height() >= minSide);
        }
    }

    /** A dialog's button reads its word and stands on the 720x1280 screen. */
    public static void assertWorded(Dialog dialog, int id, String word) {
        TextView button = dialog.findViewById(id);
        assertEquals(word, button.getText().toString());
        assertOnScreen(40, button);
    }

    /** Taps the word laid over a button where it shows at 720x1280 (its centre on the button): the tap goes to the button. */
    public static void tapWord(View button, String word) {
        tap(wordOver(button, word));
    }

    /** The word over a button (a text inside it or laid over it): shown on the 720x1280 screen with its middle on the button. */
    public static View wordOver(View button, String word) {
        Rect b = onScreen(button);
        assertTrue(button + " off the screen", button.isShown() && b.centerX() > 0 && b.centerX() < 720 && b.centerY() > 0 && b.centerY() < 1280);
        View w = wordIn(button.getRootView(), word, b);
        assertTrue("no " + word + " over " + button, w != null);
        return w;
    }

    private static View wordIn(View v, String word, Rect over) {
        if (v instanceof TextView && word.contentEquals(((TextView) v).getText()) && v.isShown()) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            if (over.contains(at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2)) return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = wordIn(((ViewGroup) v).getChildAt(i), word, over);
            if (f != null) return f;
        }
        return null;
    }

    /** A finger's tap on the middle of the view on the 720x1280 screen: whatever takes the touch there gets it. */
    public static void tap(View view) {
        Rect at = onScreen(view);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, at.exactCenterX(), at.exactCenterY(), 0);
            view.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    public static View rowWithText(RecyclerView list, String text) {
        if (list.getAdapter() == null) return null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View r = row(list, i);
            if (r != null && findText(r, text) != null) return r;
        }
        return null;
    }

    /** Adds a service to the signed-in user's shop at one price (心声) for 30 分钟, as the add-service screen sends it. */
    public static void addService(String name, int price) {
        RequestAddedHealerServiceBean service = new RequestAddedHealerServiceBean();
        service.name = name;
        RequestAddedHealerServiceBean.PriceDurationBean option = new RequestAddedHealerServiceBean.PriceDurationBean();
        option.price = price;
        option.priceCompany = "心声";
        option.duration = 30;
        option.durationCompany = "分钟";
        service.priceList = List.of(option);
        RetrofitManger.get().createRetrofit(MyService.class).addedHealerService(service).blockingFirst();
    }

    /** A small picture in the app's cache, as a picker or the camera hands one over. */
    public static File image() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
