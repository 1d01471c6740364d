// Stand-in for the author's utils library (package utils, not served by any registry): asks the system media scanner to index one file.
package utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public class MediaScanner {
    private final Context mContext;
    private final File mFile;

    public MediaScanner(Context context, File file) {
        mContext = context.getApplicationContext();
        mFile = file;
    }

    public void refresh() {
        MediaScannerConnection.scanFile(mContext, new String[]{mFile.getAbsolutePath()}, null, null);
    }
}
