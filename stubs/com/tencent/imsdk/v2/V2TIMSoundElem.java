// Stand-in for Tencent IM's V2TIMSoundElem: a voice message, its local path on the sender's
// device, its length in seconds and the uploaded sound that receivers download.
package com.tencent.imsdk.v2;

public class V2TIMSoundElem extends V2TIMElem {

    private final String path;
    private final int duration;
    final Upload upload;

    V2TIMSoundElem(String path, int duration, Upload upload) {
        this.path = path;
        this.duration = duration;
        this.upload = upload;
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    public String getUUID() {
        return upload.uuid;
    }

    public void downloadSound(String path, V2TIMDownloadCallback callback) {
        upload.download(path, callback);
    }
}
