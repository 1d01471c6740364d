// Stand-in for Tencent's TXDeviceManager: which camera the local video uses. No camera runs
// here, so the choice is only kept.
package com.tencent.liteav.device;

public class TXDeviceManager {

    private boolean frontCamera = true;

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void switchCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }
}
