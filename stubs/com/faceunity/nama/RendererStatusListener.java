// Stand-in for the FaceUnity demo module's RendererStatusListener (com.faceunity.nama, not served):
// ties the camera renderer to the FaceUnity renderer and the TRTC room that would take its frames.
package com.faceunity.nama;

import android.content.Context;

import com.tencent.trtc.TRTCCloud;

public class RendererStatusListener {

    private final FURenderer mFURenderer;
    private final TRTCCloud mTRTCCloud;

    public RendererStatusListener(Context context, FURenderer renderer, TRTCCloud trtcCloud) {
        mFURenderer = renderer;
        mTRTCCloud = trtcCloud;
    }
}
