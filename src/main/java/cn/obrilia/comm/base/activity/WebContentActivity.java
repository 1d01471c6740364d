/*
 * Shows a web page described by a WebInfoBean passed in the intent, and configures the title's
 * right-hand button from the bean's sureFlag (1 for share, 2 for a recall-consent dialog). The
 * activity registers itself as the JavaScript object "android", so the page can close the screen,
 * open the publish, user and topic screens, or show an invite-sharing dialog. An invite share
 * renders the dialog's card into a bitmap and passes it to the presenter with a listener that
 * hides the loading view. When the publish screen returns, the activity runs the presenter's back
 * handling.
 */
package cn.obrilia.comm.base.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.contract.WebContentContract;
import cn.obrilia.comm.base.presenter.WebContentPresenter;
import cn.obrilia.comm.bean.CreateWebViewBean;
import cn.obrilia.comm.bean.WebInfoBean;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.manger.TodoManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.ShareDialog;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.dialog.InvitePrizeDialog;
import cn.obrilia.comm.weight.dialog.PermissionRequestDialog;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * @Name : WebContentActivity.
 * @Description : 内容详情.
 */

public class WebContentActivity extends BaseWebActivity<WebContentPresenter> implements WebContentContract.View {
    /**
     * Any result for this code, whatever its result code, triggers mViewModel.clickBack in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_SEND_DYNAMIC = 1022;

    private int mType;
    private WebInfoBean mWebInfoBean;
    private String mUrl;
    /**
     * Every callback hides the loading view shown by shareInviteResult, so it clears as soon as
     * sharing starts, and also on success, error or cancel.
     */
    private final UMShareListener mUmShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            dismissLoadingView();
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            dismissLoadingView();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            dismissLoadingView();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            dismissLoadingView();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_content;
    }

    @Override
    protected WebContentPresenter createPresenter() {
        return new WebContentPresenter(this);
    }

    @Override
    protected CreateWebViewBean createWebViewBean() {
        return CreateWebViewBean.create(R.id.web_view, R.id.pb_loading, R.id.title_view, R.id.vs_empty);
    }

    @Override
    protected boolean isCheckMainActivity() {
        return true;
    }

    @Override
    protected void initView() {
        // The bean drives initData; if this extra is missing, initData returns before anything is
        // loaded.
        mWebInfoBean = ((WebInfoBean) mIntent.getSerializableExtra("key_web_bean"));
        mUrl = mIntent.getStringExtra("key_web_url");
        LogUtils.d(TAG, "WebInfoBean=" + mWebInfoBean);
    }

    @Override
    protected void initData() {
        // Returning here also skips registering the JavaScript bridge, so page calls to "android"
        // go unanswered.
        if (mWebInfoBean == null) {
            return;
        }
        if (mTitleView != null) {
            // The button starts disabled: sureFlag 1 enables it with a share icon, 2 enables it
            // with recall text and colour, and any other value, for example 0, leaves it disabled.
            mTitleView.mTvSure.setEnabled(false);
            if (mWebInfoBean.sureFlag == 1) {
                mTitleView.mTvSure.setEnabled(true);
                mTitleView.mTvSure.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_share_black, 0);
            } else if (mWebInfoBean.sureFlag == 2) {
                mTitleView.mTvSure.setEnabled(true);
                UIUtils.setText(mTitleView.mTvSure, R.string.recall);
                UIUtils.setTextColor(mTitleView.mTvSure, R.color.colorFF70C9D4);
            }
        }
        setTitle(TextUtils.isEmpty(mWebInfoBean.getTitle()) ? "" : mWebInfoBean.getTitle());
        loadUrl(mWebInfoBean.getUrl());
        setTitleVisibility(mWebInfoBean.getType());
        // Pages reach these methods as window.android.closePage() and so on; each one must carry
        // @JavascriptInterface to be visible.
        mWebView.addJavascriptInterface(this, "android");
    }

    @Override
    protected void initEvent() {
        if (mTitleView != null) {
            mTitleView.setOnSureViewClickListener(new TitleView.OnSureViewClickListener() {
                @Override
                public void onSureClick(View view) {
                    // Flag 2 opens a consent dialog, and confirming it logs the user out if logged
                    // in and clears the stored privacy agreement.
                    if (mWebInfoBean != null) {
                        if (mWebInfoBean.sureFlag == 1) {
                            showShareDialog();
                        } else if (mWebInfoBean.sureFlag == 2) {
                            PermissionRequestDialog dialog = new PermissionRequestDialog(WebContentActivity.this).setTitleText(DataUtils.getResString(R.string.warm_prompt_title))
                                    .setDescText(DataUtils.getResString(R.string.warm_prompt_desc))
                                    .setSureText(DataUtils.getResString(R.string.affirm))
                                    .setCancelText(DataUtils.getResString(R.string.cancel));
                            dialog.show();
                            dialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                                @Override
                                public void onClickSureView(View view) {
                                    if (UserInfoHelp.get().isLogin()) {
                                        TodoManger.get().loginOut(false);
                                    }
                                    SharedPreferencesHelp.putAgreePrivacyPermission(false);
                                }
                            });
                        }

                    }
                }
            });
        }
    }

    /**
     * webView关闭页面.
     */
    @JavascriptInterface
    public void closePage() {
        mViewModel.clickBackSetResult();
    }

    /**
     * H5调起发布页.
     */
    @JavascriptInterface
    public void sendDynamic() {
        // The result returns through onActivityResult with REQUEST_CODE_SEND_DYNAMIC.
        ARouterIntent.startActivityForResult("/community/activity/send/dynamic",
                this, REQUEST_CODE_SEND_DYNAMIC);
    }

    /**
     * 打开个人中心.
     *
     * @param userId 用户id
     */
    @JavascriptInterface
    public void openUserDetail(String userId) {
        CommunityUtils.clickUserHead(userId);
    }

    /**
     * 分享邀请好友.
     */
    @JavascriptInterface
    public void shareInvitePrize() {
        // JavaScript bridge calls arrive on a WebView background thread, so the dialog is built
        // and shown on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InvitePrizeDialog dialog = new InvitePrizeDialog(WebContentActivity.this);
                dialog.setOnShareDialogInfoListener(new ShareDialog.RegisterShareCallback() {
                    @Override
                    public void onShareWeichat(View view) {
                        shareInviteResult(dialog.getCardView(), SHARE_MEDIA.WEIXIN);
                        dialog.dismiss();
                    }

                    @Override
                    public void onShareFriend(View view) {
                        shareInviteResult(dialog.getCardView(), SHARE_MEDIA.WEIXIN_CIRCLE);
                        dialog.dismiss();
                    }

                    @Override
                    public void onShareTodo(View view) {

                    }

                    @Override
                    public void onShareQQ(View view) {
                        shareInviteResult(dialog.getCardView(), SHARE_MEDIA.QQ);
                        dialog.dismiss();
                    }

                    @Override
                    public void onShareQQRoom(View view) {
                        shareInviteResult(dialog.getCardView(), SHARE_MEDIA.QZONE);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * 打开话题详情.
     *
     * @param topicId 话题id
     */
    @JavascriptInterface
    public void openTopicDetails(String topicId) {
        ARouterIntent.startActivity("/community/activity/topicdetail", "key_topic_id", topicId);
    }

    /**
     * 分享结果.
     *
     * @param view       截图view
     * @param shareMedia 分享media
     */
    private void shareInviteResult(View view, SHARE_MEDIA shareMedia) {
        // The loading view shown here is hidden by mUmShareListener's callbacks.
        showLoadingView();
        // The card view is drawn into a bitmap with a white background before it is wrapped as a
        // share image.
        Bitmap viewToBitmap = UIUtils.viewToBitmap(view, R.color.colorWhite);
        mViewModel.shareImage(shareMedia, UMengHelp.createImage(viewToBitmap), mUmShareListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the publish request code is handled here; all other results are left to the
        // superclass call above.
        if (requestCode == REQUEST_CODE_SEND_DYNAMIC) {
            //发布动态返回
            mViewModel.clickBack();
        }
    }
}
