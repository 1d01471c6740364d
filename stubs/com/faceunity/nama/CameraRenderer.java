// Stand-in for the FaceUnity demo module's CameraRenderer (com.faceunity.nama, not served): the
// camera-to-GL pipeline is not rebuilt. It keeps whether it runs and which camera it faces.
package com.faceunity.nama;

import android.content.Context;
import android.hardware.Camera;

import com.faceunity.nama.custom.GLTextureView;

public class CameraRenderer {

    private final GLTextureView mView;
    private final RendererStatusListener mListener;
    private int mCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private boolean mRunning;

    public CameraRenderer(Context context, GLTextureView view, RendererStatusListener listener) {
        mView = view;
        mListener = listener;
    }

    public void onResume() {
        mRunning = true;
    }

    public void onPause() {
        mRunning = false;
    }

    public void switchCamera() {
        mCameraFacing = mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
    }
}
