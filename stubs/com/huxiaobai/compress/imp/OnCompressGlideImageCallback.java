// Stand-in for com.huxiaobai.compress (the author's own image compression library, not served by any registry): result of CompressGlide.
package com.huxiaobai.compress.imp;

import java.io.File;

public interface OnCompressGlideImageCallback {
    void onStart();

    void onResult(File file);

    void onError(String errorMessage);
}
