/*
 * Tests two media pickers end to end in Robolectric: the Matisse-based image picker opened through
 * MatisseMediaUtils, and the MediaSelector album. A content provider registered under the
 * MediaStore authority answers every query with the rows in the shared ROWS list, which each test
 * fills before opening a picker. The pickers' own loading and filtering decide which of those rows
 * become list cells. Each test starts a picker from a plain caller activity, builds the picker
 * from the captured start intent and waits for its list. It then taps cells and the confirm
 * control, and reads the result intent.
 */
package com.garlerix.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.utils.MatisseMediaUtils;
import cn.obrilia.comm.utils.UIUtils;

import com.garlerix.media.bean.MediaFile;
import com.garlerix.media.weight.MediaTitleView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.ui.AlbumPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picking from the phone's media: what the user ticks in the picker comes back to the screen that opened it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaPickerTest {
    /**
     * Static because Robolectric creates the provider instance itself, and that instance has to
     * read the rows the test set. setUp clears the list so rows never carry over between tests.
     */
    private static final List<Object[]> ROWS = new ArrayList<>();

    /** The MediaStore's Files table, holding ROWS. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * The column order matches the value order in addRow. MatrixCursor.addRow takes one value
         * per column, in this order.
         */
        private static final String[] COLUMNS = {"_id", "_data", "mime_type", "_size", "width", "height", "media_type",
                "duration", "_display_name"};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            for (Object[] row : ROWS) cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Activity caller;

    @Before
    public void setUp() {
        ROWS.clear();
        UIUtils.init(RuntimeEnvironment.getApplication());
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        // A bare Activity is used as the caller. Its shadow records each activity started for a
        // result, together with the request code.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private String mediaFile(String name) throws Exception {
        // Writes 2048 zero bytes into the cache dir, matching the 2048 that addRow stores as the
        // size. The path therefore points at a real file whose length equals its size column.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        return file.getAbsolutePath();
    }

    private static void addRow(long id, String path, String mime, int width, int height, int mediaType, long duration) {
        // The size is fixed at 2048, and the display name is the last segment of the path.
        ROWS.add(new Object[]{id, path, mime, 2048, width, height, mediaType, duration, new File(path).getName()});
    }

    private static void waitFor(RecyclerView list, int count) throws InterruptedException {
        // Cells appear only after work posted to the main looper has run. The loop polls up to 100
        // times, 20 ms apart (about 2 s), idling the looper each time, and then asserts the exact
        // count.
        for (int i = 0; i < 100 && list.getChildCount() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, list.getChildCount());
    }

    /**
     * A depth-first search that returns the first RecyclerView in child order, so the picker's
     * media list has to come first.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void imagesTickedInTheMatissePickerReachTheCaller() throws Exception {
        // Row ids 1 to 4 reappear as the last segment of the content URIs in the result.
        addRow(1, "/storage/emulated/0/DCIM/a.jpg", "image/jpeg", 800, 600, 1, 0);
        addRow(2, "/storage/emulated/0/DCIM/small.gif", "image/gif", 100, 100, 1, 0);
        addRow(3, "/storage/emulated/0/DCIM/b.png", "image/png", 800, 600, 1, 0);
        addRow(4, "/storage/emulated/0/DCIM/c.webp", "image/webp", 800, 600, 1, 0);

        // The second argument is the pick limit that the third tap below runs into.
        MatisseMediaUtils.openSendImageMatisse(caller, 2);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(MatisseMediaUtils.REQUEST_CODE_CHOOSE, started.requestCode);
        // The picker is built from the captured intent, so it receives the options
        // MatisseMediaUtils put there.
        AlbumPickerActivity picker = Robolectric.buildActivity(AlbumPickerActivity.class, started.intent).setup().get();
        RecyclerView list = findList(picker.getWindow().getDecorView());
        // the camera cell, then the images but the 100x100 GIF (under GifSizeFilter's 320x320)
        waitFor(list, 4);

        // the camera cell hands a capture intent to the phone's camera; as on a device, the public
        // folders lie under the external storage root (Robolectric keeps the two apart)
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "test.camera";
        camera.activityInfo.name = "test.camera.Camera";
        // Registers an activity for the capture action, so the package manager resolves it when
        // the camera cell is tapped.
        shadowOf(caller.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        list.getChildAt(0).performClick();
        Intent capture = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // After the camera cell, the cells follow row order without the GIF: 1 is a.jpg, 2 is
        // b.png and 3 is c.webp. Tapping 3 and then 1 picks c.webp and then a.jpg, and the result
        // keeps that tap order.
        list.getChildAt(3).performClick();
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick(); // a third one is over the limit of 2
        // The bottom bar is the second child of the list's parent, and its second child is the
        // confirm control.
        ViewGroup bar = (ViewGroup) ((ViewGroup) list.getParent()).getChildAt(1);
        bar.getChildAt(1).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // Hands the result back to the caller the way the framework would on return.
        shadowOf(caller).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals(List.of("/storage/emulated/0/DCIM/c.webp", "/storage/emulated/0/DCIM/a.jpg"), Matisse.obtainPathResult(result));
        assertEquals(List.of(Uri.parse("content://media/external/images/media/4"), Uri.parse("content://media/external/images/media/1")),
                Matisse.obtainResult(result));
    }

    @Test
    public void filesTickedInTheAlbumComeBackAsMediaFiles() throws Exception {
        // The album reads media only with these permissions granted. Both the newer media
        // permissions and the older storage permission are granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE);
        String photo = mediaFile("photo.jpg");
        String clip = mediaFile("clip.mp4");
        addRow(1, photo, "image/jpeg", 800, 600, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, 0);
        addRow(2, clip, "video/mp4", 640, 480, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, 12000);
        // At 45000 ms this clip is over the 30 s limit, so it gets no cell.
        addRow(3, mediaFile("long.mp4"), "video/mp4", 640, 480, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, 45000);

        // A default MediaOption supplies the limits that the album applies to the rows.
        MediaSelector.with(caller).buildMediaOption(new MediaSelector.MediaOption()).openActivity();
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(MediaSelector.REQUEST_CODE, started.requestCode);
        MediaSelectorActivity album = Robolectric.buildActivity(MediaSelectorActivity.class, started.intent).setup().get();
        RecyclerView list = findList(album.getWindow().getDecorView());
        // videos over 30 s are left out
        waitFor(list, 2);

        list.getChildAt(1).performClick();
        list.getChildAt(0).performClick();
        // The title bar is the first child of the list's parent, and its confirm view is reached
        // through the public field mTvSure.
        MediaTitleView title = (MediaTitleView) ((ViewGroup) list.getParent()).getChildAt(0);
        title.mTvSure.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        List<MediaFile> picked = MediaSelector.resultMediaData(shadowOf(album).getResultIntent());
        assertEquals(2, picked.size());
        assertEquals(clip, picked.get(0).filePath);
        assertEquals(1, picked.get(0).mediaType);
        // The duration comes through unchanged from the duration column of the clip's row.
        assertEquals(12000, picked.get(0).fileDuration);
        assertEquals(photo, picked.get(1).filePath);
    }
}
