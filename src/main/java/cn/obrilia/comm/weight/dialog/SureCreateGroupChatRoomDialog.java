/*
 * Centered confirmation dialog shown before a group chat room is created. It shows two numbered
 * rules for the room owner, with three tappable links that open agreement pages, and a sure
 * button. initView rounds the container on all corners and gives the sure button a pill
 * background. initData builds the rules text and writes it into mAtvContent. initEvent wires the
 * sure button, which only notifies the listener and does not dismiss the dialog. Each link opens
 * the same web route with the same extra key, and only the page title and URL differ between them.
 */
package cn.obrilia.comm.weight.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.WebInfoBean;
import cn.obrilia.comm.http.IApiService;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.manger.SpanTextHelper;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseDialog;
import cn.obrilia.comm.weight.RoundRadiusLayout;

/**
 * 创建群聊房间确认弹窗
 */
public class SureCreateGroupChatRoomDialog extends BaseDialog {

    private AppCompatTextView mAtvContent;
    private AppCompatTextView mAtvSure;

    private OnDialogItemClickListener onDialogItemClickListener;

    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }

    public SureCreateGroupChatRoomDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sure_create_group_chat_room;
    }

    @Override
    protected void initView() {
        RoundRadiusLayout rrlParent = mInflateView.findViewById(R.id.rrl_parent);
        // No round mode is set here, so the 14dp radius applies however RoundRadiusLayout handles
        // its default mode.
        rrlParent.setCornerRadius(ScreenUtils.dp2px(mContext, 14));
        mAtvContent = mInflateView.findViewById(R.id.atv_content);
        mAtvSure = mInflateView.findViewById(R.id.atv_sure);
        // The background is set right after lookup because createSureDrawable needs mContext and
        // the view must already exist.
        ViewCompat.setBackground(mAtvSure, createSureDrawable());
    }

    @Override
    protected void initData() {
        // Each setClick comes right after the link text it belongs to, giving that text the link
        // color and a tap handler. The two appendLine calls put a blank line between rule 1 and
        // rule 2, and crete writes the finished text into mAtvContent.
        SpanTextHelper
                .with()
                .append("1.房主应当履行对群聊房间的监督管理职责，严格依据相关法律法规、")
                .append("Healer用户协议")
                .setClick(UIUtils.getColor(R.color.colorFF70C9D4), new SpanTextHelper.ClickText.OnClickTextListener() {
                    @Override
                    public void onClickText(View v) {
                        // Opens the web content route, passing a WebInfoBean of the page title,
                        // its URL constant and 0 under the extra key "key_web_bean".
                        ARouterIntent.startActivity("/comm/web/content", "key_web_bean", new WebInfoBean(DataUtils.getResString(R.string.txt_user_agreement), IApiService.H5.URL_USER_AGREEMENT, 0));
                    }
                })
                .append("、")
                .append("Healer用户行为规范")
                .setClick(UIUtils.getColor(R.color.colorFF70C9D4), new SpanTextHelper.ClickText.OnClickTextListener() {
                    @Override
                    public void onClickText(View v) {
                        // Same route and key as the first link, with the behavior-norm title and
                        // URL.
                        ARouterIntent.startActivity("/comm/web/content", "key_web_bean", new WebInfoBean(DataUtils.getResString(R.string.healer_user_behavioral_norm), IApiService.H5.BEHAVIORAL_NORM, 0));
                    }
                })
                .append("、")
                .append("Healer群聊房用户行为条例")
                .setClick(UIUtils.getColor(R.color.colorFF70C9D4), new SpanTextHelper.ClickText.OnClickTextListener() {
                    @Override
                    public void onClickText(View v) {
                        // Same route and key again, with the group-room agreement title and URL.
                        ARouterIntent.startActivity("/comm/web/content", "key_web_bean", new WebInfoBean(DataUtils.getResString(R.string.healer_user_group_user_agreement), IApiService.H5.GROUP_CHAT_ROOM_agreement, 0));
                    }
                })
                .append("等相关规定规范群成员的行为和信息发布；")
                .appendLine()
                .appendLine()
                .append("" +
                        "2.房主应当积极维护群聊房间内的聊天秩序，营造良好的交流氛围，提供积极健康的聊天话题，并且及时处理群成员之间的矛盾，以维护群聊房间的安全、健康，"
                        + "保证群成员的用户体验；")
                .crete(mAtvContent);

    }

    @Override
    protected void initEvent() {
        mAtvSure.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                // Sure never dismisses the dialog. The listener must close it, for example after
                // the room is created.
                if (onDialogItemClickListener != null) {
                    onDialogItemClickListener.onClickSureView(view);
                }
            }
        });
    }

    /**
     * A 50dp radius is clamped by GradientDrawable to half the button height, so the button draws
     * as a full pill.
     */
    private Drawable createSureDrawable() {
        GradientDrawable drawable = GradientDrawableCompat.getDrawable();
        drawable.setColor(UIUtils.getColor(R.color.colorFF70C9D4));
        drawable.setCornerRadius(ScreenUtils.dp2px(mContext, 50));

        return drawable;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
