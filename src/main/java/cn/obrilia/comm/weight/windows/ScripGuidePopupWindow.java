/*
 * Builds a focusable guide popup with the current user's avatar, another user's avatar and a
 * rounded start button. The constructor inflates the layout and configures the window once.
 * setImageHead fills both avatars, reading the current user's head and sex from UserInfoHelp. show
 * places the window below the anchor's height, and dismiss and isShowing wrap the window's state.
 * Start-button taps go to the registered listener, and the popup stays open unless the caller
 * dismisses it.
 */
package cn.obrilia.comm.weight.windows;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import cn.obrilia.comm.R;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnPopupWindowItemClickListener;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.ScripCompat;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.CircleImageView;

/**
 * description: 心息   填写资料帮助引导弹窗
 */
public class ScripGuidePopupWindow {
    private final PopupWindow mPopupWindow;
    private final CircleImageView mCivMyHead;
    private final CircleImageView mCivOtherHead;
    private final AppCompatTextView mAtvStart;
    private OnPopupWindowItemClickListener onPopupWindowItemClickListener;

    public ScripGuidePopupWindow(@Nullable Context context) {
        if (context == null) {
            context = UIUtils.getBaseContext();
        }
        mPopupWindow = new PopupWindow(context);
        View mView = LayoutInflater.from(context).inflate(R.layout.item_scrip_guide_popup_window, null);
        mCivMyHead = mView.findViewById(R.id.civ_my_head);
        mCivOtherHead = mView.findViewById(R.id.civ_other_head);
        mAtvStart = mView.findViewById(R.id.atv_start);
        //开始按钮设置背景
        GradientDrawable gradientDrawable = GradientDrawableCompat.getDrawable();
        gradientDrawable.setColor(UIUtils.getColor(R.color.colorFF70C9D4));
        gradientDrawable.setCornerRadius(ScreenUtils.dp2px(context, 50));
        ViewCompat.setBackground(mAtvStart, gradientDrawable);

        // Only forwards the click; closing the popup is left to the listener's owner.
        mAtvStart.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                if (onPopupWindowItemClickListener != null)
                    onPopupWindowItemClickListener.onClickItem(v);
            }
        });
        mPopupWindow.setContentView(mView);
        // The width is the screen width minus 70dp; for example, 1080px at density 3 gives 1080 −
        // 210 = 870px.
        mPopupWindow.setWidth(ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 35f * 2));
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setClippingEnabled(true);
        // With focusable and outside-touchable set and a background drawable present, a touch
        // outside or the back key closes the window.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(UIUtils.getDrawable(R.color.colorTransparent));
        mPopupWindow.setAnimationStyle(R.style.TopToBottomDialogAnimation);
    }

    public void setOnPopupWindowItemClickListener(OnPopupWindowItemClickListener onPopupWindowItemClickListener) {
        this.onPopupWindowItemClickListener = onPopupWindowItemClickListener;
    }

    /**
     * desc: 设置头像 双方
     *
     * @param otherHeadImgUrl otherHeadImgUrl
     * @return this
     */
    public ScripGuidePopupWindow setImageHead(String otherHeadImgUrl, int otherSex) {
        // The current user's avatar and sex come from UserInfoHelp, and the other user's come from
        // the arguments. Each sex value is passed to ScripCompat along with its URL.
        ScripCompat.loadScripHeadImage(mCivMyHead, UserInfoHelp.get().getHead(), UserInfoHelp.get().getSex());
        ScripCompat.loadScripHeadImage(mCivOtherHead, otherHeadImgUrl, otherSex);
        return this;
    }

    /**
     * desc: 显示 window
     *
     * @param anchor view
     */
    public void show(@Nullable View anchor) {
        // A null anchor makes the call a no-op.
        if (anchor == null) return;

        // The y offset is the anchor height plus the status bar height minus 4dp. For example, 150
        // + 72 − 12 = 210px at density 3. Only the anchor's height feeds this, not its position on
        // screen.
        mPopupWindow.showAtLocation(anchor, Gravity.TOP
                , 0
                , anchor.getHeight() +
                        ScreenUtils.getStatusWindowsHeight(anchor.getContext())
                        - ScreenUtils.dp2px(anchor.getContext(), 4f));
    }

    /**
     * Guarded so calling it on a hidden window does nothing.
     */
    public void dismiss() {
        if (mPopupWindow.isShowing())
            mPopupWindow.dismiss();
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }
}
