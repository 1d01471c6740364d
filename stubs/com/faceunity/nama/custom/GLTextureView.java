// Stand-in for the FaceUnity demo module's GLTextureView (com.faceunity.nama, not served): a
// TextureView that keeps its GL settings and renderer; no GL thread draws into it here.
package com.faceunity.nama.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.faceunity.nama.CameraRenderer;

public class GLTextureView extends TextureView {

    private int mEGLContextClientVersion;
    private int mRenderMode;
    private CameraRenderer mRenderer;

    public GLTextureView(Context context) {
        this(context, null);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEGLContextClientVersion(int version) {
        mEGLContextClientVersion = version;
    }

    public void setRenderer(CameraRenderer renderer) {
        mRenderer = renderer;
    }

    public void setRenderMode(int renderMode) {
        mRenderMode = renderMode;
    }
}
