// Stand-in for Tencent IM's V2TIMElem: the content of a message, with the element type values
// that V2TIMMessage.getElemType() returns.
package com.tencent.imsdk.v2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.UUID;

public class V2TIMElem {

    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;

    /** Progress of a download. */
    public static class V2ProgressInfo {
    }

    /** A file kept by the service once the sender's copy was uploaded. */
    static class Upload {
        final String uuid = UUID.randomUUID().toString();
        byte[] data;

        /** Reads the sender's file; false when it can't be read. */
        boolean upload(String path) {
            if (data != null) return true;
            try {
                data = Files.readAllBytes(new File(path).toPath());
                return true;
            } catch (IOException | RuntimeException e) {
                return false;
            }
        }

        void download(String path, V2TIMDownloadCallback callback) {
            if (data == null) {
                if (callback != null) LocalIMService.post(() -> callback.onError(LocalIMService.ERR_INVALID_PARAMETERS, "not uploaded"));
                return;
            }
            File file = new File(path);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (IOException e) {
                if (callback != null) LocalIMService.post(() -> callback.onError(LocalIMService.ERR_INVALID_PARAMETERS, e.getMessage()));
                return;
            }
            if (callback != null) LocalIMService.post(callback::onSuccess);
        }
    }
}
