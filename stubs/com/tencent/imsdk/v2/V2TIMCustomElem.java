// Stand-in for Tencent IM's V2TIMCustomElem: the bytes of a custom message.
package com.tencent.imsdk.v2;

public class V2TIMCustomElem extends V2TIMElem {

    private final byte[] data;

    V2TIMCustomElem(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
