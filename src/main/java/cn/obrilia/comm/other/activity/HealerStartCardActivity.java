/*
 * Presents a card for watering a tree. initData fills the progress bar, count text, level image
 * and button label from a HealerStartCardBean in the launching intent, then starts an endless
 * pulse on the level image. A tap on the button either asks the presenter to water for the current
 * user or, in the share state, asks it for a share id; the presenter answers through
 * resultHealerTreeWater or resultShareId. A successful watering opens a route with an animation
 * asset and closes the card. A share id opens a platform dialog, and the share's outcome also
 * closes the card.
 */
package cn.obrilia.comm.other.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.HealerStartCardBean;
import cn.obrilia.comm.bean.RequestShareBean;
import cn.obrilia.comm.http.IApiService;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.SpanTextHelper;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.manger.WebHelp;
import cn.obrilia.comm.other.contract.HealerStartCardContract;
import cn.obrilia.comm.other.presenter.HealerStartCardPresenter;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.utils.UIViewCompat;
import cn.obrilia.comm.weight.ShareDialog;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

public class HealerStartCardActivity extends BaseActivity<HealerStartCardPresenter> implements HealerStartCardContract.View {




    /**
     * true:代表浇水状态，false：代表分享邀战状态
     */
    private boolean mIsWater = true;
    private ProgressBar mPbSchedule;
    private AppCompatTextView mAtvWaterValue;
    private AppCompatImageView mAivLevelContent;
    private AppCompatTextView mAtvDesc;
    private AppCompatTextView mAtvSure;
    private ConstraintLayout mClParent;
    /**
     * Held only so onDestroy can cancel the infinite pulse started by loadTreeAnimation; it stays
     * null if initData never ran.
     */
    private AnimatorSet mTreeAnimatorSet;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_healer_start_card;
    }

    @Override
    protected HealerStartCardPresenter createPresenter() {
        return new HealerStartCardPresenter(this);
    }

    @Override
    protected int getWindowsBackgroundRes() {
        return R.color.color80000000;
    }

    @Override
    protected int getInActivityAnimationRes() {
        return R.anim.anim_bottom_to_center;
    }

    @Override
    protected int getOutActivityAnimationRes() {
        return R.anim.anim_center_to_bottom;
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
    }

    @Override
    protected void initView() {
        mPbSchedule = (ProgressBar) findViewById(R.id.pb_schedule);
        mAtvWaterValue = (AppCompatTextView) findViewById(R.id.atv_water_value);
        mAivLevelContent = (AppCompatImageView) findViewById(R.id.aiv_level_content);
        mAtvDesc = (AppCompatTextView) findViewById(R.id.atv_desc);
        mAtvSure = (AppCompatTextView) findViewById(R.id.atv_sure);
        // The button background is a new GradientDrawable with one fill color and a 50dp corner
        // radius, so a button no taller than 100dp gets fully rounded ends.
        GradientDrawable drawable = GradientDrawableCompat.getDrawable();
        drawable.setColor(UIUtils.getColor(R.color.colorFFA8BF1D));
        drawable.setCornerRadius(ScreenUtils.dp2px(this, 50));
        ViewCompat.setBackground(mAtvSure, drawable);
        mClParent = (ConstraintLayout) findViewById(R.id.cl_parent);
    }

    @Override
    protected void initData() {
        // The card data comes from the "key_parcelable_info" extra; when it is missing, only the
        // level image is set, and the progress, count and button label keep what the layout
        // defines.
        HealerStartCardBean cardBean = mIntent.getParcelableExtra("key_parcelable_info");
        LogUtils.w("initData--", cardBean + "--");
        if (cardBean != null) {
            UIViewCompat.setProgress(mPbSchedule, cardBean.updateTimes, cardBean.waterTreeTimes);
            // The count string is formatted with waterTreeTimes first and updateTimes second; for
            // example 3 and 10 fill the two placeholders of water_value_s in that order.
            UIUtils.setText(mAtvWaterValue, DataUtils.getResString(R.string.water_value_s, cardBean.waterTreeTimes, cardBean.updateTimes));
            // Levels 2 through 5 pick their own image; any other value, such as 0, 1 or 6, falls
            // to the default branch and shows the level 1 image.
            switch (cardBean.healerTreeLevel) {
                default:
                    UIUtils.setImageRes(mAivLevelContent, R.mipmap.icon_healer_level_content_1);
                    break;
                case 2:
                    UIUtils.setImageRes(mAivLevelContent, R.mipmap.icon_healer_level_content_2);
                    break;
                case 3:
                    UIUtils.setImageRes(mAivLevelContent, R.mipmap.icon_healer_level_content_3);
                    break;
                case 4:
                    UIUtils.setImageRes(mAivLevelContent, R.mipmap.icon_healer_level_content_4);
                    break;
                case 5:
                    UIUtils.setImageRes(mAivLevelContent, R.mipmap.icon_healer_level_content_5);
                    break;
            }

            // The button label is the waters text in white, a space, the tab icon, a space and the
            // coin reward; for example healerCoin 5 ends the label with "+5".
            SpanTextHelper.with().append(DataUtils.getResString(R.string.waters))
                    .setColor(R.color.colorWhite)
                    .appendBlank()
                    .appendDrawable(R.mipmap.icon_healer_start_tab)
                    .appendBlank()
                    .append("+" + cardBean.healerCoin)
                    .crete(mAtvSure);
        } else {
            UIUtils.setImageRes(mAivLevelContent, R.mipmap.icon_healer_level_content_1);
        }


        // Runs whether or not the bean was present, so the level image pulses in both cases.
        loadTreeAnimation();
    }

    private void loadTreeAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        mTreeAnimatorSet = animatorSet;
        // Each cycle scales the image 0.99 → 1.0 → 1.01 → 1.0 → 0.99, and the end equals the start
        // so repeats join without a jump; repeat count -1 is ObjectAnimator.INFINITE.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mAivLevelContent, "scaleX", 0.99f, 1.0f, 1.01f, 1.0f, 0.99f);
        scaleX.setRepeatCount(-1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mAivLevelContent, "scaleY", 0.99f, 1.0f, 1.01f, 1.0f, 0.99f);
        scaleY.setRepeatCount(-1);
        // The duration set on the AnimatorSet applies to both children, making each cycle 2000 ms,
        // and playing them together keeps X and Y scale equal.
        animatorSet.setDuration(2000);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the infinite animator before the base teardown stops it from driving the
        // image after the activity is gone.
        if (mTreeAnimatorSet != null) {
            mTreeAnimatorSet.cancel();
        }
        super.onDestroy();
    }


    @Override
    protected void initEvent() {
        mAtvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both branches send the user's sex with their analytics event, turned into a
                // string by concatenation with an empty string.
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("sex",""+UserInfoHelp.get().getSex());
                // mIsWater picks the action: watering for the current user id, or requesting a
                // share id with an empty RequestShareBean; the answer arrives later through
                // resultHealerTreeWater or resultShareId.
                if (mIsWater) {

                    UMengHelp.onDefaultMapEvent("ZhiYu_sjsClick",hashMap);
                    mPresenter.healerTreeWater(UserInfoHelp.get().getUserId());
                } else {

                    UMengHelp.onDefaultMapEvent("ZhiYu_syqClick",hashMap);
                    mPresenter.loadShareId(new RequestShareBean());
                }
            }
        });

        mClParent.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {

                // Tapping the outer layout closes the card through clickBack, without setting a
                // result.
                mViewModel.clickBack();
            }
        });

    }

    /**
     * Presenter callback once a share id is available; it logs an analytics event and then lets
     * the user pick a platform.
     */
    @Override
    public void resultShareId(String shareId) {
        UMengHelp.onDefaultMapEvent("ZhiYu_syq");
        showShareDialog(shareId);
    }

    private void showShareDialog(String shareId) {
        ShareDialog shareDialog = new ShareDialog(this);
        // Each of the four platform callbacks starts the share and then dismisses the dialog;
        // onShareTodo has an empty body.
        shareDialog.setRegisterShareCallback(new ShareDialog.RegisterShareCallback() {
            @Override
            public void onShareWeichat(View view) {

                shareInviteHealerTree(SHARE_MEDIA.WEIXIN, shareId);
                shareDialog.dismiss();
            }

            @Override
            public void onShareFriend(View view) {

                shareInviteHealerTree(SHARE_MEDIA.WEIXIN_CIRCLE, shareId);
                shareDialog.dismiss();
            }

            @Override
            public void onShareQQ(View view) {


                shareInviteHealerTree(SHARE_MEDIA.QQ, shareId);
                shareDialog.dismiss();
            }

            @Override
            public void onShareQQRoom(View view) {

                shareInviteHealerTree(SHARE_MEDIA.QZONE, shareId);
                shareDialog.dismiss();
            }

            @Override
            public void onShareTodo(View view) {

            }
        });
        shareDialog.show();
    }

    private void shareInviteHealerTree(SHARE_MEDIA shareMedia, final String shareId) {
        // The shared page is the invite H5 address with shareId added as a "shareId" parameter by
        // WebHelp, titled with healer_web_title, described with the water string and shown with
        // the launcher icon.
        UMWeb web = UMengHelp.createWeb(WebHelp.createH5Url(IApiService.H5.URL_HEALER_TREE_INVITE, "shareId", shareId),
                DataUtils.getResString(R.string.healer_web_title),
                DataUtils.getResString(R.string.water),
                R.mipmap.icon_app_launch);
        mViewModel.shareWeb(shareMedia, web, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            // Success, error and cancel all make the same clickBackSetResult call, and onStart
            // does nothing.
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                mViewModel.clickBackSetResult();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                mViewModel.clickBackSetResult();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                mViewModel.clickBackSetResult();
            }
        });
    }


    /**
     * Watering succeeded: opens the reward route with the receive_healer_start Lottie asset path
     * under "key_lottie_json", then closes this card.
     */
    @Override
    public void resultHealerTreeWater(HealerStartCardBean healerStartCardBean) {
        ARouterIntent.startActivity("/comm/activity/play/give/healer/start", "key_lottie_json", "lottie/receive_healer_start.json");
        mViewModel.clickBack();
    }
}
