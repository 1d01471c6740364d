/*
 * Starts the app as a launcher would under Robolectric. It resolves the package's MAIN/LAUNCHER
 * activity, builds it, and advances the main looper in timed steps so that delayed work runs. It
 * then prints the launcher's visible view tree with ids and texts, plus any dialog showing.
 * Finally it draws both into a 720x1280 PNG saved in the folder named by the screenshot.dir
 * property.
 */
package cn.obrilia.todo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (README: the start command): the Application from the manifest,
 * then the launcher activity; prints what the screen shows and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // The server is set to local only when no setting was given, so a value passed on the
        // command line wins. ServerSetting.apply runs afterwards and sees the final value.
        if (System.getProperty(stubs.server.ServerSetting.PROPERTY) == null) {
            System.setProperty(stubs.server.ServerSetting.PROPERTY, "local");
        }
        System.out.println("Server: " + stubs.server.ServerSetting.apply());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first matching activity and throws if the package declares no launcher
        // activity.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, main).setup().get();
        // Twenty steps of 500 ms advance the looper clock by 10 s in total, so posts delayed by up
        // to that long get to run.
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        Activity shown = activity;
        // Only the next started screen is reported; the tree printed below is still the launcher's
        // own.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("Launcher: " + type.getName() + (next == null ? "" : ", then started " + next.getComponent()));
        View root = shown.getWindow().getDecorView();
        print(root, "");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog on top:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        // The root is laid out at exactly the bitmap's 720x1280 before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // AT_MOST lets the dialog keep its own size up to the screen's. The translate below
            // then centres it, so a 600x400 dialog is drawn at offset 60, 440.
            top.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            top.layout(0, 0, top.getMeasuredWidth(), top.getMeasuredHeight());
            // 0x80000000 is half-transparent black, which dims the screen under the dialog.
            canvas.drawColor(0x80000000);
            canvas.translate((720 - top.getMeasuredWidth()) / 2f, (1280 - top.getMeasuredHeight()) / 2f);
            top.draw(canvas);
        }
        File file = new File(System.getProperty("screenshot.dir", "screenshots"), type.getSimpleName() + ".png");
        // mkdirs creates the folder on the first run.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // GONE and INVISIBLE views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Views with no id (NO_ID is -1) print no name.
        String id = view.getId() > 0 && view.getResources() != null ? safeName(view) : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }

    private static String safeName(View view) {
        try {
            // An id missing from the resources throws Resources.NotFoundException, a
            // RuntimeException, and the name is then left out.
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
