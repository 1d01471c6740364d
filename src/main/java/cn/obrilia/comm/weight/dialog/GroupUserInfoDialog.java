/*
 * A profile card for a user, filled from a GroupChatWheatSeatInfoBean by setUserInfo: avatar,
 * nickname, a sex icon beside the name, and left/right action buttons. The left button's label
 * depends on whether the user holds a seat. Each tap on the left button, right button or avatar is
 * sent to one OnDialogClickListener, and then the dialog dismisses itself.
 */
package cn.obrilia.comm.weight.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.GroupChatWheatSeatInfoBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseDialog;
import cn.obrilia.comm.weight.CircleImageView;

public class GroupUserInfoDialog extends BaseDialog {


    public interface OnDialogClickListener {

        void onClickLeft(View view);

        void onClickRight(View view);

        void onClickHead(View view, String uid);
    }

    /**
     * May be null. Every click handler checks it before calling, and the dialog still dismisses
     * either way.
     */
    private OnDialogClickListener onDialogClickListener;

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    private CircleImageView mCivHead;
    private AppCompatTextView mAtvName;
    private AppCompatTextView mAtvLeft;
    private AppCompatTextView mAtvRight;

    public GroupUserInfoDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_group_user_info_view;
    }

    @Override
    protected void initView() {
        mCivHead = findViewById(R.id.civ_head);
        mAtvName = findViewById(R.id.atv_name);
        mAtvLeft = findViewById(R.id.atv_left);
        mAtvRight = findViewById(R.id.atv_right);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // The callback fires before dismiss, so the listener runs while the dialog is still
        // showing.
        mAtvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null)
                    onDialogClickListener.onClickLeft(v);
                dismiss();
            }
        });
        mAtvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null)
                    onDialogClickListener.onClickRight(v);
                dismiss();
            }
        });

    }

    /**
     * The views must already be bound by initView, and bean must not be null. Every field is read
     * without a check. The method returns this so calls can be chained. Calling it again replaces
     * the avatar click handler with one bound to the new bean.
     */
    public GroupUserInfoDialog setUserInfo(final GroupChatWheatSeatInfoBean bean) {
        GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(bean.header), mCivHead);
        UIUtils.setText(mAtvName, bean.nickname);
        // When hasSeat is true the label is down_wheat, otherwise incentive_up_wheat. The left
        // callback itself does not say which state it was tapped in.
        UIUtils.setText(mAtvLeft, bean.hasSeat ? R.string.down_wheat : R.string.incentive_up_wheat);
        // The sex icon goes in the right-hand compound drawable slot. WOMEN picks the women icon,
        // and any other sex value falls back to the man icon.
        mAtvName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                bean.sex == UserInfoHelp.WOMEN ? R.mipmap.icon_mine_women : R.mipmap.icon_mine_man, 0);

        // This listener is set here rather than in initEvent because it needs the bean's uid. The
        // uid is captured when setUserInfo is called.
        mCivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null)
                    onDialogClickListener.onClickHead(v, bean.uid);
                dismiss();
            }
        });
        return this;
    }
}
