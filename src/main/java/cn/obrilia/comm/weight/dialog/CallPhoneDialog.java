/*
 * Bottom-style dialog that lets the user choose a video call or a voice call, or cancel. Through
 * the BaseDialog hooks, it supplies its layout, looks up its views in initView, rounds the top
 * corners of the container in initData, and wires the clicks in initEvent. initData and initEvent
 * use the fields that initView assigns, so initView must run first. Cancel closes the dialog.
 * Video and voice taps are passed to the optional listener and leave the dialog open.
 */
package cn.obrilia.comm.weight.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.R;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.weight.BaseDialog;
import cn.obrilia.comm.weight.RoundRadiusLayout;

/**
 * 类介绍:选择视频通话或语音通话的弹窗
 */

public class CallPhoneDialog extends BaseDialog {
    //顶部圆角的布局
    private RoundRadiusLayout mRrlParent;
    //视频通话
    private ConstraintLayout mClVideo;
    //语音通话
    private ConstraintLayout mClVoice;
    //取消
    private AppCompatTextView mAtvCancel;

    /**
     * Optional. While it is null, taps on video and voice do nothing.
     */
    private OnDialogItemClickListener onDialogItemClickListener;

    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }

    public CallPhoneDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_call_phone;
    }

    @Override
    protected void initView() {
        mRrlParent = findViewById(R.id.rrl_parent);
        mClVideo = findViewById(R.id.cl_video);
        mClVoice = findViewById(R.id.cl_voice);
        mAtvCancel = findViewById(R.id.btv_cancel);
    }

    @Override
    protected void initData() {
        // A radius of 18dp in pixels, applied only to the top two corners by the mode set next.
        mRrlParent.setCornerRadius(ScreenUtils.dp2px(mContext, 18));
        //顶部圆角
        mRrlParent.setRoundMode(RoundRadiusLayout.MODE_TOP);
    }

    @Override
    protected void initEvent() {
        mAtvCancel.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                dismiss();
            }
        });

        // Neither choice dismisses the dialog, so the listener has to close it if needed.
        mClVideo.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onDialogItemClickListener != null) {
                    onDialogItemClickListener.onClickVideo(v);
                }
            }
        });

        mClVoice.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onDialogItemClickListener != null) {
                    onDialogItemClickListener.onClickVoice(v);
                }
            }
        });
    }

    /**
     * A nested interface, separate from the OnDialogItemClickListener in the imp package that
     * other dialogs use.
     */
    public interface OnDialogItemClickListener {

        void onClickVideo(View v);

        void onClickVoice(View v);
    }

}
