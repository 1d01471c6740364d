// Stand-in for Tencent IM's V2TIMSendCallback: the answer to sending a message, with progress.
package com.tencent.imsdk.v2;

public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {

    void onProgress(int progress);
}
