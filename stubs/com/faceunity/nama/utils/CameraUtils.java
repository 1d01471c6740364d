// Stand-in for the FaceUnity demo module's CameraUtils (com.faceunity.nama, not served): the mounting
// orientation of the device's camera that faces the given way (0 when there is no such camera).
package com.faceunity.nama.utils;

import android.hardware.Camera;

public final class CameraUtils {

    private CameraUtils() {
    }

    public static int getCameraOrientation(int cameraFacing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == cameraFacing) return info.orientation;
        }
        return 0;
    }
}
