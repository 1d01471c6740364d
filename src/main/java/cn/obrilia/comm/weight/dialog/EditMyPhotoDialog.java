/*
 * Centered dialog with wrap-content height that shows a custom avatar, as an image or as static
 * text, with save-to-album and two forwarding actions. The caller fills in the content with the
 * chainable loadImageContent or loadTextContent. These use views assigned in initView, so they are
 * meant to be called after initView has run. Each action first logs an analytics event tagged with
 * the user's sex, then calls the optional listener. Only the close button dismisses the dialog.
 */
package cn.obrilia.comm.weight.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseDialog;
import cn.obrilia.comm.weight.RoundRadiusLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 类介绍:自定义头像
 */

public class EditMyPhotoDialog extends BaseDialog {
    /**
     * 关闭按钮
     */
    private AppCompatImageView mAivClose;

    /**
     * 头像或者文本自定义
     */
    private RoundRadiusLayout mRrlParent;

    /**
     * 自定义的头像
     */
    private AppCompatImageView mAivContent;

    /**
     * 自定义的文字静态头像
     */
    private AppCompatTextView mAtvContent;

    /**
     * 保存到相册
     */
    private AppCompatTextView mAtvSaveAlbum;
    /**
     * 转发到动态
     */
    private AppCompatTextView mAtvTranspondDynamic;
    /**
     * 转发海报
     */
    private AppCompatTextView mAtvTranspondPoster;

    /**
     * A nested listener interface. While it is null, the action taps only record their analytics
     * event.
     */
    private OnDialogItemClickListener onDialogItemClickListener;

    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }

    public EditMyPhotoDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_edit_my_photo;
    }

    @Override
    protected void initView() {
        mAivClose = findViewById(R.id.aiv_close);
        mRrlParent = findViewById(R.id.rrl_parent);

        mAivContent = findViewById(R.id.aiv_content);
        mAtvContent = findViewById(R.id.atv_content);

        mAtvSaveAlbum = findViewById(R.id.atv_save_album);
        mAtvTranspondDynamic = findViewById(R.id.atv_transpond_dynamic);
        mAtvTranspondPoster = findViewById(R.id.atv_transpond_poster);
    }

    @Override
    protected void initData() {
        //四周圆角
        mRrlParent.setRoundMode(RoundRadiusLayout.MODE_ALL);
        // An 8dp radius in pixels on all four corners.
        mRrlParent.setCornerRadius(ScreenUtils.dp2px(mContext, 8));
    }

    /**
     * Hands the content object to GlideManger.loadHeadImage unchanged, so the types it accepts
     * depend on that method. Returns this so calls can be chained.
     */
    public EditMyPhotoDialog loadImageContent(Object content) {
        //加载头像图片
        GlideManger
                .get()
                .loadHeadImage(content, mAivContent);
        return this;
    }

    /**
     * Sets the text through UIUtils.setText and returns this for chaining.
     */
    public EditMyPhotoDialog loadTextContent(CharSequence content) {
        UIUtils.setText(mAtvContent, content);
        return this;
    }

    @Override
    protected void initEvent() {
        mAivClose.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                dismiss();
            }
        });

        mAtvSaveAlbum.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // The event is sent before the listener check, so it is recorded even when no
                // listener is set.
                onUMEvent("Wode_diybctClick");
                if (onDialogItemClickListener != null) {
                    onDialogItemClickListener.onClickSaveAlbum(v);
                }
            }
        });

        mAtvTranspondDynamic.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                onUMEvent("Wode_diyzfdtClick");
                if (onDialogItemClickListener != null) {
                    onDialogItemClickListener.onClickTranspondDynamic(v);
                }
            }
        });

        mAtvTranspondPoster.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                onUMEvent("Wode_diyzfClick");
                if (onDialogItemClickListener != null) {
                    onDialogItemClickListener.onClickTranspondPoster(v);
                }
            }
        });
    }


    /**
     * Builds a one-entry map whose sex value is turned into a string by concatenation. For
     * example, 1 becomes "1". The map is then sent with the given event name.
     */
    private void onUMEvent(String event) {
        Map data = new HashMap<>();
        data.put("sex", "" + UserInfoHelp.get().getSex());
        UMengHelp.onDefaultMapEvent(event, data);
    }

    /**
     * Overrides BaseDialog so the window height fits its content.
     */
    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getGravity() {
        // Centers the dialog on screen.
        return Gravity.CENTER;
    }

    public interface OnDialogItemClickListener {
        void onClickSaveAlbum(View v);

        void onClickTranspondDynamic(View v);

        void onClickTranspondPoster(View v);
    }

}
