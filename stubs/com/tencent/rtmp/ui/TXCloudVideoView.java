// Stand-in for Tencent's TXCloudVideoView: the layout that a local or remote video is drawn in.
// No media reaches this device, so it only holds the views that are put into it.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows a custom-rendered video in place of what was shown before. */
    public void addVideoView(TextureView view) {
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
