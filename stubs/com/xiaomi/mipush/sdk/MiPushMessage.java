// Stand-in for Xiaomi push's MiPushMessage (com.xiaomi.mipush, not served): a push message with the
// server's extra key-value pairs, carried in an Intent as a Serializable.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {

    private static final long serialVersionUID = 1L;
    private final HashMap<String, String> mExtra = new HashMap<>();

    public Map<String, String> getExtra() {
        return mExtra;
    }
}
