/*
 * Shows the app's privacy-consent dialog: a long rich-text notice whose bracketed titles are
 * clickable links to the user agreement, privacy policy, permission explanation, third-party SDK
 * list and children's protection rules, plus a shorter agreement line linking the same five
 * documents. The views are looked up in initView and used in initData, so initView has to run
 * first or the fields are still null. initData also turns off back-key and outside-touch
 * cancelling. The agree and decline buttons only forward to OnClickDialogItemListener without
 * dismissing, so the host decides what happens after either choice. initWindows makes the window
 * full width and centers it.
 */
package cn.obrilia.comm.weight.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.WebInfoBean;
import cn.obrilia.comm.http.IApiService;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.SpanTextHelper;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.IntentCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseDialog;
import cn.obrilia.comm.weight.RoundRadiusLayout;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;

/**
 * 隐私协议弹窗
 */
public class PrivacyPermissionDialog extends BaseDialog {

    private AppCompatTextView mAtvAgree;
    private AppCompatTextView mAtvNoAgree;
    private AppCompatTextView mAtvAgreement;
    private AppCompatTextView mAtvPrivacyContent;
    /**
     * Receives the agree and decline taps; it may stay null, and then the buttons do nothing.
     */
    private OnClickDialogItemListener onClickDialogItemListener;

    public void setOnClickDialogItemListener(OnClickDialogItemListener onClickDialogItemListener) {
        this.onClickDialogItemListener = onClickDialogItemListener;
    }

    public PrivacyPermissionDialog(Context context) {
        super(context);
    }

    public PrivacyPermissionDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_privacy_permission;
    }

    @Override
    protected void initView() {
        RoundRadiusLayout mRrlParent = mInflateView.findViewById(R.id.rrl_parent);
        // Rounds the outer container to 14dp, converted to pixels for the current screen density.
        mRrlParent.setCornerRadius(ScreenUtils.dp2px(mContext,14f));
        mAtvNoAgree = mInflateView.findViewById(R.id.atv_no_agree);
        mAtvAgree = mInflateView.findViewById(R.id.atv_agree);
        mAtvPrivacyContent =findViewById(R.id.atv_privacy_content);
        mAtvAgreement = mInflateView.findViewById(R.id.atv_agreement);
    }

    @Override
    protected void initData() {
        // Together with the next call this makes the back key and taps outside the window ignored,
        // so the user cannot close the consent prompt without pressing a button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Builds the notice on the content view; with blankj SpanUtils the styled text is only
        // applied to the TextView when create() runs at the end of the chain. Each setClickSpan
        // applies to the segment appended just before it, colored with colorFF70C9D4, and the
        // false argument turns the underline off.
        SpanUtils.with(mAtvPrivacyContent)
                .append("欢迎使用Healer，Healer非常重视与保护您的个人隐私，我们依据最新的监管要求更新了")
                .append("《Healer用户协议》")
                .setClickSpan(ColorUtils.getColor(R.color.colorFF70C9D4), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the shared web-content screen through the router, passing under
                        // key_web_bean a WebInfoBean with the localized title and the user
                        // agreement URL; the privacy policy and children's rules links use the
                        // same route and key with their own title and URL.
                        ARouterIntent.startActivity("/comm/web/content","key_web_bean",new WebInfoBean(DataUtils.getResString(R.string.txt_user_agreement), IApiService.H5.URL_USER_AGREEMENT,0));
                    }
                })
                .append("，")
                .append("《Healer隐私政策》")
                .setClickSpan(ColorUtils.getColor(R.color.colorFF70C9D4), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ARouterIntent.startActivity("/comm/web/content","key_web_bean",new WebInfoBean(DataUtils.getResString(R.string.txt_privacy_agreement), IApiService.H5.URL_AGREEMENT_POLICY,0));
                    }
                })
                .append("特向您做出说明：")
                .appendLine()
                .appendLine()
                .append("1. 为了保障平台安全及用户账号安全，我们会申请系统权限和手机设备信息，日志信息用于安全风控，位置，摄影头，麦克风，相册等敏感权限均不会默认开启，只有在使用某些特定功能，经过您主动授权并同意才可以开启，您可以拒绝，但是不影响你使用其它功能，你可以在")
                .append("《个人信息权限说明》").setClickSpan(ColorUtils.getColor(R.color.colorFF70C9D4), false, new DelayClickView() {
                    // The permission explanation and SDK list links use DelayClickView listeners
                    // rather than plain View.OnClickListener, and they open their pages through
                    // IntentCompat instead of the router.
                    @Override
                    public void onClickView(View view) {
                        IntentCompat.startHealerPermissionWeb();
                    }
                })
                .append("中了解权限的详细应用说明")
                .appendLine()
                .appendLine()
                .append("2. 未经您的授权同意，我们不会主动向任何第三方共享您的个人信息，您可以通过")
                .append("《第三方SDK信息共享清单》").setClickSpan(ColorUtils.getColor(R.color.colorFF70C9D4), false, new DelayClickView() {
                    @Override
                    public void onClickView(View view) {
                        IntentCompat.startOtherSDKWeb();
                    }
                }).append("了解本软件接入的第三方SDK服务商的具体信息与第三方信息共享的情况。")
                .appendLine()
                .appendLine()
                .append("3. 如果您是未满14周岁的未成年人，您需要与你的监护人阅读")
                .append("《Healer儿童个人信息保护规则及监护人须知》").setClickSpan(ColorUtils.getColor(R.color.colorFF70C9D4), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ARouterIntent.startActivity("/comm/web/content","key_web_bean",new WebInfoBean(DataUtils.getResString(R.string.personal_protection_of_children), IApiService.H5.URL_CHILD_PROTECTION,0));
                    }
                }).append("，并征得你的监护人同意后，使用我们的产品和服务")
                .appendLine()
                .appendLine()
                .append("我们非常注重您的个人信息的保护，如果您需要再次查阅隐私政策，")
                .append("您可以通过APP我的-个人设置页—隐私政策")
                .setBold()
                .append("，再次查阅最新的隐私政策文件")
                .appendLine()
                .appendLine()
                .append("如果您同意，请点击“同意”开始接受我们的服务")
                .create();
        // Second, shorter line built with the project's SpanTextHelper; each setClick styles the
        // title appended just before it, and crete(mAtvAgreement) ends the chain on that view. Its
        // five link targets repeat the notice above, so a route or URL change has to be made in
        // both chains.
        SpanTextHelper.with()
                .append("点击同意即表示你已阅读并同意")
                .append("《Healer用户协议》")
                .setClick(UIUtils.getColor(R.color.colorFF70C9D4), new SpanTextHelper.ClickText.OnClickTextListener() {
                    @Override
                    public void onClickText(View view) {
                        ARouterIntent.startActivity("/comm/web/content","key_web_bean",new WebInfoBean(DataUtils.getResString(R.string.txt_user_agreement), IApiService.H5.URL_USER_AGREEMENT,0));
                    }
                })
                .append("、")
                .append("《Healer隐私政策》")
                .setClick(UIUtils.getColor(R.color.colorFF70C9D4), new SpanTextHelper.ClickText.OnClickTextListener() {
                    @Override
                    public void onClickText(View view) {
                        ARouterIntent.startActivity("/comm/web/content","key_web_bean",new WebInfoBean(DataUtils.getResString(R.string.txt_privacy_agreement), IApiService.H5.URL_AGREEMENT_POLICY,0));
                    }
                })
                .append("、")
                .append("《个人信息权限说明》")
                .setClick(UIUtils.getColor(R.color.colorFF70C9D4), new SpanTextHelper.ClickText.OnClickTextListener() {
                    @Override
                    public void onClickText(View view) {
                        IntentCompat.startHealerPermissionWeb();
                    }
                })
                .append("、")
                .append("《第三方SDK信息共享清单》")
                .setClick(UIUtils.getColor(R.color.colorFF70C9D4), new SpanTextHelper.ClickText.OnClickTextListener() {
                    @Override
                    public void onClickText(View view) {
                        IntentCompat.startOtherSDKWeb();
                    }
                })
                .append("及")
                .append("《Healer儿童个人信息保护规则及监护人须知》")
                .setClick(UIUtils.getColor(R.color.colorFF70C9D4), new SpanTextHelper.ClickText.OnClickTextListener() {
                    @Override
                    public void onClickText(View view) {
                        ARouterIntent.startActivity("/comm/web/content","key_web_bean",new WebInfoBean(DataUtils.getResString(R.string.personal_protection_of_children), IApiService.H5.URL_CHILD_PROTECTION,0));
                    }
                }).crete(mAtvAgreement);

        // Decline button: a pill with 20dp corners and only a 1dp outline in the accent color, so
        // it reads as the secondary action.
        GradientDrawable noAgreeDrawable = new GradientDrawable();
        noAgreeDrawable.setDither(true);
        noAgreeDrawable.setCornerRadius(ScreenUtils.dp2px(mContext,20f));
        noAgreeDrawable.setStroke(ScreenUtils.dp2px(mContext,1f),UIUtils.getColor(R.color.colorFF70C9D4));
        mAtvNoAgree.setBackgroundDrawable(noAgreeDrawable);

        // Agree button: the same 20dp pill, filled solid with the accent color.
        GradientDrawable agreeDrawable = new GradientDrawable();
        agreeDrawable.setDither(true);
        agreeDrawable.setCornerRadius(ScreenUtils.dp2px(mContext,20f));
        agreeDrawable.setColor(UIUtils.getColor(R.color.colorFF70C9D4));
        mAtvAgree.setBackgroundDrawable(agreeDrawable);
    }

    @Override
    protected void initEvent() {
        // Neither button dismisses the dialog, and cancelling is disabled, so closing it is left
        // to the listener.
        mAtvNoAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickDialogItemListener != null){
                    onClickDialogItemListener.onClickNoAgree(view);
                }
            }
        });
        mAtvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickDialogItemListener != null){
                    onClickDialogItemListener.onClickAgree(view);
                }
            }
        });
    }

    @Override
    protected void initWindows() {
        // Without a window there are no attributes to change, so the dialog closes itself and
        // stops here.
        if (mWindows == null) {
            dismiss();
            return;
        }
        //获取对话框当前的参数值
        WindowManager.LayoutParams p = mWindows.getAttributes();
        WindowManager windowManager = mWindows.getWindowManager();
        DisplayMetrics d = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(d);

        // Full width with wrap-content height: on a 1080px-wide display the window is 1080px wide
        // and as tall as its content, placed by getGravity, which is CENTER here.
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;

        p.gravity = getGravity();

        mWindows.setAttributes(p);
    }
    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * Callback for the two consent buttons; each method receives the tapped button view.
     */
    public interface OnClickDialogItemListener{
        void onClickNoAgree(View view);
        void onClickAgree(View view);
    }
}
