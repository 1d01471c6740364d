/*
 * Holds one process-wide ObjectBox BoxStore and hands out typed boxes from it. The store is built
 * from the generated MyObjectBox model into the app's root database directory. It is built either
 * by an explicit init call or lazily from getBox. A build failure deletes that directory, so the
 * next build starts empty.
 */
package cn.obrilia.comm.manger;

import android.content.Context;

import java.io.File;

import cn.obrilia.comm.bean.MyObjectBox;
import cn.obrilia.comm.utils.FileUtils;
import cn.obrilia.comm.utils.UIUtils;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.android.AndroidObjectBrowser;

/**
 * 数据库管理类
 */

public class ObjectBox {
    private static final String DB = "db";
    private static final ObjectBox mBox = new ObjectBox();
    /**
     * Static and assigned only by init; it stays null until a build succeeds.
     */
    private static BoxStore mBoxStore;

    public static ObjectBox get() {
        return mBox;
    }

    public static void init(Context context) {
        try {
            mBoxStore = MyObjectBox.builder()
                    .androidContext(context)
                    .directory(FileUtils.getRootDBFile())
                    .buildDefault();
            if (HealerConfigManger.get().isDebug())
                new AndroidObjectBrowser(mBoxStore).start(context);
        } catch (RuntimeException e) {
            // The caught failure leaves mBoxStore unassigned by this call, so a null store makes
            // getBox try again.
            e.printStackTrace();
            File file = FileUtils.getRootDBFile();
            FileUtils.removeFile(file);
        }
    }

    private ObjectBox() {
    }

    public <T> Box<T> getBox(Class<T> clazz) {
        if (mBoxStore == null) init(UIUtils.getBaseContext());
        // A failed build clears the database directory, so one more attempt can create a fresh store.
        if (mBoxStore == null) init(UIUtils.getBaseContext());
        return mBoxStore.boxFor(clazz);
    }

    public BoxStore getBoxStore() {
        return mBoxStore;
    }
}
