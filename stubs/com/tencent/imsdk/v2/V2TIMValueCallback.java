// Stand-in for Tencent IM's V2TIMValueCallback: the answer to a call that returns a value.
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {

    void onSuccess(T t);

    void onError(int code, String desc);
}
