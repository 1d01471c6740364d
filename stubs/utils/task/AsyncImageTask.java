// Stand-in for the author's utils library (package utils, not served by any registry): compresses one image off the main thread
// into the config's output path, reporting on the main thread.
package utils.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huxiaobai.compress.CompressGlide;

import java.io.File;

import utils.bean.ImageConfig;

public class AsyncImageTask {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public interface OnImageResult {
        void startCompress();

        void resultError();

        void resultFileSucceed(File file);
    }

    public void execute(Context context, ImageConfig config, OnImageResult result) {
        result.startCompress();
        new Thread(() -> {
            try {
                File out = new File(config.outputPath);
                File dir = out.getParentFile();
                File tmp = CompressGlide.compress(context, config.imagePath, dir, config.maxWidth, config.maxHeight, config.maxSize);
                if (!tmp.renameTo(out)) throw new IllegalStateException("can't write " + out);
                mMainHandler.post(() -> result.resultFileSucceed(out));
            } catch (Exception e) {
                e.printStackTrace();
                mMainHandler.post(result::resultError);
            }
        }).start();
    }
}
