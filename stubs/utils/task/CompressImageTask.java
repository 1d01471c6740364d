// Stand-in for the author's utils library (package utils, not served by any registry): entry point that runs an AsyncImageTask per image.
package utils.task;

import com.blankj.utilcode.util.Utils;

import utils.bean.ImageConfig;

public class CompressImageTask {
    private static final CompressImageTask INSTANCE = new CompressImageTask();

    public static CompressImageTask get() {
        return INSTANCE;
    }

    public void compressImage(ImageConfig config, AsyncImageTask.OnImageResult result) {
        // The caller passes no Context; the running Application is used.
        new AsyncImageTask().execute(Utils.getApp(), config, result);
    }
}
