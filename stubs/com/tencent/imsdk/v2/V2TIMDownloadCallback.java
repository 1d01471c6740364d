// Stand-in for Tencent IM's V2TIMDownloadCallback: the answer to downloading an image or a sound.
package com.tencent.imsdk.v2;

public interface V2TIMDownloadCallback {

    void onProgress(V2TIMElem.V2ProgressInfo progressInfo);

    void onSuccess();

    void onError(int code, String desc);
}
