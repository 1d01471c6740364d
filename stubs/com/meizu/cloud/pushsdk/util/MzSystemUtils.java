// Stand-in for Meizu push's MzSystemUtils (com.meizu.cloud, not served): whether this device is made
// by Meizu, from its build information.
package com.meizu.cloud.pushsdk.util;

import android.content.Context;
import android.os.Build;

public final class MzSystemUtils {

    private MzSystemUtils() {
    }

    public static boolean isMeizu(Context context) {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER) || "meizu".equalsIgnoreCase(Build.BRAND);
    }
}
