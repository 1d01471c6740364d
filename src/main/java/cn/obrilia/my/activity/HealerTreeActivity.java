/*
 * Shows the user's healing tree. The avatar and nickname come from the stored user info, and the
 * coin count, watering progress and level image come from the details the presenter loads. Every
 * update goes back through loadSmartPresenterData: after a watering reply, and after the donate
 * page returns OK. Inviting takes two steps: first the presenter fetches a share id, then a share
 * dialog shares an H5 link carrying that id to the chosen platform. The last loaded level is kept
 * and logged, with the time spent on the page, when the page finishes.
 */
package cn.obrilia.my.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.HealerStartCardBean;
import cn.obrilia.comm.bean.HealerTreeDetailsBean;
import cn.obrilia.comm.bean.RequestShareBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.http.IApiService;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.manger.WebHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.utils.UIViewCompat;
import cn.obrilia.comm.weight.BaseImageView;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.ShareDialog;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.view.KolTextLayout;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.HealerTreeContract;
import cn.obrilia.my.presnter.HealerTreePresenter;

import com.airbnb.lottie.LottieAnimationView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

/**
 * 祝愈树
 */
public class HealerTreeActivity extends BaseActivity<HealerTreePresenter> implements HealerTreeContract.View {

    /**
     * Shared by both donate buttons, so a reply from either one triggers the same refresh.
     */
    private static final int REQUEST_CODE_DONATE_HEALER_START = 777;
    // 首屏根布局
    private ConstraintLayout mClParent;
    // 头像
    private CircleImageView mCivHead;
    // 昵称
    private KolTextLayout mKolName;
    // 水滴
    private BaseImageView mBivWater;
    // 倒水动画
    private LottieAnimationView mLavWater;
    // 去邀请
    private AppCompatImageView mAivInviteWater;
    // 祝愈币
    private AppCompatTextView mAtvHealerCount;
    // 浇水进度
    private ProgressBar mPbSchedule;
    // 123/234 水值
    private AppCompatTextView mAtvWaterValue;
    // 等级
    private AppCompatImageView mAivLevelContent;
    // 记录
    private AppCompatImageView mAivRecord;
    // 捐赠
    private AppCompatImageView mAivDonate;
    // 捐赠标签
    private AppCompatImageView mAivTabDonate;
    // 界面等级
    private int mTreeLevel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_healer_tree;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // The base status-bar setup runs first, and the full-background immersion is then applied
        // on top of it.
        setFullBackgroundImmersion();
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected HealerTreePresenter createPresenter() {
        return new HealerTreePresenter(this);
    }

    @Override
    protected int getWindowsBackgroundRes() {
        return R.color.colorWhite;
    }

    @Override
    protected void initView() {
        mClParent = (ConstraintLayout) findViewById(R.id.cl_parent);

        TitleView view = (TitleView) findViewById(R.id.title_view);
        // The page is laid out full-screen, so the title view is given the status-bar margin
        // through ScreenUtils.
        ScreenUtils.setMarginStatusView(view);

        mCivHead = (CircleImageView) findViewById(R.id.civ_head);
        mKolName = (KolTextLayout) findViewById(R.id.ktl_name);

        mBivWater = (BaseImageView) findViewById(R.id.biv_water);
        mLavWater = (LottieAnimationView) findViewById(R.id.lav_water);
        mAivInviteWater = (AppCompatImageView) findViewById(R.id.biv_invite_water);

        mAtvHealerCount = (AppCompatTextView) findViewById(R.id.atv_donate_tab_count);
        mPbSchedule = (ProgressBar) findViewById(R.id.pb_schedule);
        mAtvWaterValue = (AppCompatTextView) findViewById(R.id.atv_water_value);

        mAivLevelContent = (AppCompatImageView) findViewById(R.id.aiv_level_content);
        mAivRecord = (AppCompatImageView) findViewById(R.id.biv_record);
        mAivDonate = (AppCompatImageView) findViewById(R.id.biv_donate);
        mAivTabDonate = (AppCompatImageView) findViewById(R.id.aiv_tab_donate);
    }

    @Override
    protected void initData() {

        // User info is read only once, here. Later loads update only the tree details, not the
        // avatar or nickname.
        UserInfoBean userInfo = UserInfoHelp.get().getUserInfo();

        // 头像
        String headUrl = QiuNiuManger.getUrlPath(userInfo.header);
        // The stored header value is passed through QiuNiuManger.getUrlPath before Glide loads it
        // into the round avatar.
        GlideManger.get().loadImage(headUrl, mCivHead);

        // 昵称
        mKolName.setTextAndKolData(userInfo.nickname, userInfo.roleIds);

        loadSmartPresenterData();
    }

    @Override
    public void loadSmartPresenterData() {
        // 祝愈树详情
        mPresenter.loadHealerTree(UserInfoHelp.get().getUserId());
    }


    @Override
    protected void initEvent() {
        // 水滴
        mBivWater.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // 点击埋点，区分性别
                Map<String, String> params = new HashMap<>();
                // The sex value becomes text through + "". "limit" is sent as "true" only for the
                // watering and invite events; the record and donate events send the sex alone.
                params.put("sex", UserInfoHelp.get().getSex() + "");
                params.put("limit", "true");
                UMengHelp.onDefaultMapEvent("ZhiYu_jsClick", params);

                // 浇水
                mPresenter.healerTreeWater(UserInfoHelp.get().getUserId());
            }
        });

        // 邀请好友
        mAivInviteWater.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // 点击埋点，区分性别
                Map<String, String> params = new HashMap<>();
                params.put("sex", UserInfoHelp.get().getSex() + "");
                params.put("limit", "true");
                UMengHelp.onDefaultMapEvent("ZhiYu_jsClick1", params);

                // Sends an empty request. The share id comes back in resultShareId, which opens
                // the share dialog.
                mPresenter.loadShareId(new RequestShareBean());
            }
        });

        // 记录
        mAivRecord.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // 点击埋点，区分性别
                Map<String, String> params = new HashMap<>();
                params.put("sex", UserInfoHelp.get().getSex() + "");
                UMengHelp.onDefaultMapEvent("ZhiYu_jlClick", params);

                // The record page is started without asking for a result, so returning from it
                // does not refresh the tree.
                ARouterIntent.startActivity("/my/activity/healer/tree/record");
            }
        });

        // 捐赠
        mAivDonate.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // 点击埋点，区分性别
                Map<String, String> params = new HashMap<>();
                params.put("sex", UserInfoHelp.get().getSex() + "");
                UMengHelp.onDefaultMapEvent("ZhiYu_jzClick", params);

                // Started for a result so that an OK return reloads the tree in onActivityResult.
                ARouterIntent.startActivityForResult("/my/activity/healer/tree/start/donate",
                        HealerTreeActivity.this , REQUEST_CODE_DONATE_HEALER_START);
            }
        });

        mAivTabDonate.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // 点击埋点，区分性别
                Map<String, String> params = new HashMap<>();
                params.put("sex", UserInfoHelp.get().getSex() + "");
                UMengHelp.onDefaultMapEvent("ZhiYu_jzzClick", params);

                // Same target page and request code as the donate button above, so both go through
                // the same refresh path.
                ARouterIntent.startActivityForResult("/my/activity/healer/tree/start/donate",
                        HealerTreeActivity.this , REQUEST_CODE_DONATE_HEALER_START);
            }
        });
    }

    @Override
    public void resultShareId(String shareId) {
        // 分享弹窗
        shareDialog(shareId);
    }

    /**
     * Each of the four platform buttons shares the invite link for its own platform, using the
     * captured shareId, and then dismisses the dialog.
     */
    private void shareDialog(String shareId) {
        // 分享
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.setRegisterShareCallback(new ShareDialog.RegisterShareCallback() {

            @Override
            public void onShareWeichat(View v) {
                // 微信
                shareInviteHealerTree(SHARE_MEDIA.WEIXIN, shareId);
                // 关闭弹窗
                shareDialog.dismiss();
            }

            @Override
            public void onShareFriend(View v) {
                // 朋友圈
                shareInviteHealerTree(SHARE_MEDIA.WEIXIN_CIRCLE, shareId);
                // 关闭弹窗
                shareDialog.dismiss();
            }

            @Override
            public void onShareQQ(View v) {
                // qq
                shareInviteHealerTree(SHARE_MEDIA.QQ, shareId);
                // 关闭弹窗
                shareDialog.dismiss();
            }

            @Override
            public void onShareQQRoom(View v) {
                // qq空间
                shareInviteHealerTree(SHARE_MEDIA.QZONE, shareId);
                // 关闭弹窗
                shareDialog.dismiss();
            }

            @Override
            public void onShareTodo(View v) {

            }
        });
        // 展示分享
        shareDialog.show();

    }

    private void shareInviteHealerTree(SHARE_MEDIA platform, String shareId) {
        // WebHelp.createH5Url adds shareId to the invite URL under the name "shareId". The title
        // and description come from string resources, and the app launch icon is the thumbnail.
        UMWeb web = UMengHelp.createWeb(
                WebHelp.createH5Url(IApiService.H5.URL_HEALER_TREE_INVITE, "shareId", shareId),
                DataUtils.getResString(R.string.healer_web_title),
                DataUtils.getResString(R.string.water),
                R.mipmap.icon_app_launch);

        // 分享
        mViewModel.shareWeb(platform, web, null);
    }

    @Override
    public void resultHealerTree(HealerTreeDetailsBean result) {
        // healerCoin is shown as plain decimal text, so 35 becomes "35".
        UIUtils.setText(mAtvHealerCount, result.healerCoin + "");

        // 设置进度
        UIViewCompat.setProgress(mPbSchedule, result.updateLevelTimes, result.waterTimes);

        // 123/234格式
        String format = DataUtils.getResString(R.string.water_value_s, result.waterTimes, result.updateLevelTimes);
        UIUtils.setText(mAtvWaterValue, format);

        // 设置树等级状态
        // 1：lv1 初始状态; 2：lv2; 3：lv3; 4: lv4; 5：lv5 最高级
        switch (result.treeLevel) {
            case 2:
                GlideManger.get().loadImage(R.drawable.icon_healer_level_2, mAivLevelContent);
                break;
            case 3:
                GlideManger.get().loadImage(R.drawable.icon_healer_level_3, mAivLevelContent);
                break;
            case 4:
                GlideManger.get().loadImage(R.drawable.icon_healer_level_4, mAivLevelContent);
                break;
            case 5:
                GlideManger.get().loadImage(R.drawable.icon_healer_level_5, mAivLevelContent);
                break;
            default:
                GlideManger.get().loadImage(R.drawable.icon_healer_level_1, mAivLevelContent);
                break;
        }

        // 设置当前等级
        mTreeLevel = result.treeLevel;
    }

    @Override
    public void resultHealerTreeWater(HealerStartCardBean result) {
        // 播放动画
        mLavWater.playAnimation();

        // 刷新数据
        loadSmartPresenterData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only an OK reply to the donate request reloads. A cancelled donation, or a reply to any
        // other request, leaves the page as it is.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_DONATE_HEALER_START) {
            // 数据刷新
            loadSmartPresenterData();
        }

    }

    @Override
    public void finish() {
        // The result is set before super.finish. The analytics after it still run because finish
        // returns normally. The duration is measured from mCreateTimestamp and sent with the last
        // loaded level as "grade", for example "3".
        mViewModel.setResult();
        super.finish();

        // 祝愈树停留时间 以及退出的等级
        Map<String, String> params = new HashMap<>();
        params.put("grade", mTreeLevel + "");
        UMengHelp.onDurationEvent("ZhiYu_zystime", mCreateTimestamp, params);
    }
}
