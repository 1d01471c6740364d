// Stand-in for Tencent IM's V2TIMImageElem: an image message, its local path on the sender's
// device and the uploaded image that receivers download.
package com.tencent.imsdk.v2;

import java.util.Collections;
import java.util.List;

public class V2TIMImageElem extends V2TIMElem {

    private final String path;
    final V2TIMImage image;

    V2TIMImageElem(String path, V2TIMImage image) {
        this.path = path;
        this.image = image;
    }

    public String getPath() {
        return path;
    }

    public List<V2TIMImage> getImageList() {
        return Collections.singletonList(image);
    }

    public static class V2TIMImage {

        final Upload upload = new Upload();

        V2TIMImage() {
        }

        public String getUUID() {
            return upload.uuid;
        }

        public void downloadImage(String path, V2TIMDownloadCallback callback) {
            upload.download(path, callback);
        }
    }
}
