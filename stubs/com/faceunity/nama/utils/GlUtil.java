// Stand-in for the FaceUnity demo module's GlUtil (com.faceunity.nama, not served): the major OpenGL
// ES version the device supports (3 or 2).
package com.faceunity.nama.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

public final class GlUtil {

    private GlUtil() {
    }

    public static int getSupportGLVersion(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = manager == null ? null : manager.getDeviceConfigurationInfo();
        return info != null && info.reqGlEsVersion >= 0x30000 ? 3 : 2;
    }
}
