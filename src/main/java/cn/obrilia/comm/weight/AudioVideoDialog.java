/*
 * Shows a centered confirmation dialog with a yes area and a no area. Each area passes its tap,
 * with the tapped view, to a listener set through setOnAudioVideoClickListener. The views are
 * found and the click handlers attached while BaseDialog's constructor runs. The handlers read the
 * listener field only when tapped, so it can be set at any time before the user taps, and without
 * a listener taps do nothing. The handlers do not dismiss the dialog themselves.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.ScreenUtils;

public class AudioVideoDialog extends BaseDialog {

    /**
     * Assigned in initView while the superclass constructor runs. These fields must stay without
     * initializers, because an initializer would run afterwards and reset them to null.
     */
    private ConstraintLayout mClNo;
    private ConstraintLayout mClYes;

    public AudioVideoDialog(Context context) {
        super(context);
    }

    public AudioVideoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private OnAudioVideoClickListener onAudioVideoClickListener;

    public void setOnAudioVideoClickListener(OnAudioVideoClickListener onAudioVideoClickListener) {
        this.onAudioVideoClickListener = onAudioVideoClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_audio_video_view;
    }

    @Override
    protected void initView() {
        mClNo = (ConstraintLayout) findViewById(R.id.cl_no);
        mClYes = (ConstraintLayout) findViewById(R.id.cl_yes);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        mClYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAudioVideoClickListener != null) {
                    onAudioVideoClickListener.onClickYes(mClYes);
                }
            }
        });
        mClNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAudioVideoClickListener != null) {
                    onAudioVideoClickListener.onclickNo(mClNo);
                }
            }
        });
    }


    public interface OnAudioVideoClickListener {
        void onClickYes(View v);

        void onclickNo(View v);
    }

    @Override
    protected void initWindows() {
        if (null == mWindows) {
            dismiss();
            return;
        }
        WindowManager.LayoutParams attributes = mWindows.getAttributes();
        WindowManager manager = mWindows.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width is the screen width minus a 50dp margin. On a 1080-pixel screen at density 3
        // that is 1080 - 150 = 930 pixels; the height wraps the content.
        attributes.width = metrics.widthPixels - ScreenUtils.dp2px(getContext(), 50);
        attributes.gravity = getGravity();
        mWindows.setAttributes(attributes);
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

}
