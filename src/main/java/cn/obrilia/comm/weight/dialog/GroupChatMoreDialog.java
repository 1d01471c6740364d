/*
 * A top-anchored menu dialog with two icon buttons, exit and share, that reports each tap to a
 * listener the caller sets. The base dialog drives the subclass hooks: the layout id, the view
 * binding in initView, the click wiring in initEvent, and the window setup using the height and
 * gravity given here. Neither click dismisses the dialog, so the listener decides whether to close
 * it.
 */
package cn.obrilia.comm.weight.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.weight.BaseDialog;

public class GroupChatMoreDialog extends BaseDialog {

    public interface OnClickDialogItemListener {

        void onClickExit(View view);

        void onClickShare(View view);
    }

    /**
     * Optional. When it is null, taps on either icon are ignored.
     */
    private OnClickDialogItemListener onClickDialogItemListener;

    public void setOnClickDialogItemListener(OnClickDialogItemListener onClickDialogItemListener) {
        this.onClickDialogItemListener = onClickDialogItemListener;
    }

    private AppCompatImageView mAivExit;//退出
    private AppCompatImageView mAivShare;//分享

    public GroupChatMoreDialog(@NonNull Context context) {
        super(context, R.style.TransparencyDialogStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_group_chat_more_view;
    }

    @Override
    protected void initView() {
        mAivExit = findViewById(R.id.aiv_exit);
        mAivShare = findViewById(R.id.aiv_share);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getHeight() {
        // The fixed height is 344 dp converted to pixels for the current screen density, so the
        // menu covers the same physical area on every device.
        return ScreenUtils.dp2px(mContext, 344F);
    }

    @Override
    protected void initEvent() {
        // Exit only notifies the listener. The dialog stays open until the caller dismisses it.
        mAivExit.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onClickDialogItemListener != null)
                    onClickDialogItemListener.onClickExit(v);
            }
        });
        mAivShare.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onClickDialogItemListener != null)
                    onClickDialogItemListener.onClickShare(v);
            }
        });
    }

    @Override
    protected void initWindows() {
        super.initWindows();
        // This is set after super.initWindows so that the top-to-bottom animation is what remains
        // on the window, even if the base setup assigns an animation of its own.
        getWindow().setWindowAnimations(R.style.TopToBottomDialogAnimation);
    }

    @Override
    protected int getGravity() {
        return Gravity.TOP;
    }
}
