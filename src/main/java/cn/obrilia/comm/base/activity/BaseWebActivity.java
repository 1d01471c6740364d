/*
 * Base activity that hosts a WebView whose view ids come from the subclass's createWebViewBean.
 * initPermission wires the WebView, its settings and its clients before the inherited setup runs,
 * so subclass hooks can use mWebView. The WebViewClient keeps URLs accepted by
 * RetrofitManger.isHttpRequest inside the WebView and hands any other URL to an ACTION_VIEW
 * intent. It finishes the activity on the goBack scheme URL and uses isLoadFinished to show a
 * retry view for errors that happen before the page finishes. Lifecycle overrides forward pause,
 * resume and timer state to the WebView; back navigates page history first, and a share dialog
 * shares the current page.
 */
package cn.obrilia.comm.base.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.CreateWebViewBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.comm.manger.WebHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.ShareDialog;
import cn.obrilia.comm.weight.TitleView;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public abstract class BaseWebActivity<P extends BasePresenter> extends BaseActivity<P> {
    protected WebView mWebView;
    private ProgressBar mProgressBar;
    protected TitleView mTitleView;
    /**
     * False from onPageStarted until onPageFinished; the error handlers show the empty view only
     * while it is false, so errors after the page has finished leave the page visible.
     */
    private boolean isLoadFinished;
    public static final String JS_SCHEME = "todoapp";
    public static final String JS_PATH_GOBACK = "goBack";

    protected abstract CreateWebViewBean createWebViewBean();

    @Override
    protected void initPermission() {
        initWebView();
        initWebData();
        initWebEvent();
        super.initPermission();
    }

    protected void initWebView() {
        CreateWebViewBean webViewBean = createWebViewBean();
        mWebView = findViewById(webViewBean.webViewId);
        mProgressBar = findViewById(webViewBean.progressBarId);
        mTitleView = findViewById(webViewBean.titleViewId);
        // The empty-view stub uses a fixed id rather than one from the bean, so the error view
        // only works in layouts that contain R.id.vs_empty.
        mVsEmpty = findViewById(R.id.vs_empty);
    }

    public void setTitleVisibility(int visibility) {
        mTitleView.setVisibility(visibility);
    }

    public void setTitle(String text) {
        UIUtils.setText(mTitleView.mTvCenter, text);
    }

    protected void initWebData() {
        WebHelp.init(mWebView);
    }

    protected void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    private ViewStub mVsEmpty;
    private View mEmptyView;

    private void notifyViewStub(boolean isShow) {
        // A ViewStub can be inflated only once, so the inflated view is kept in mEmptyView and
        // later calls only toggle its visibility. Tapping tv_empty reloads the current page.
        if (isShow) {
            if (mEmptyView == null) {
                mEmptyView = mVsEmpty.inflate();
                TextView mTvEmpty = mEmptyView.findViewById(R.id.tv_empty);
                mTvEmpty.setOnClickListener(view -> {
                    if (mWebView != null) {
                        mWebView.reload();
                    }
                });
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    protected void initWebEvent() {
        if (mWebView != null) {
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    // checkUrl runs first and may finish the activity, but the URL is still routed
                    // afterwards. Returning true means this code handled the URL itself. An
                    // exception, such as no app handling the intent, falls through to the default
                    // WebView behaviour.
                    LogUtils.w("WebViewClient--", "--shouldOverrideUrlLoading:" + url);
                    checkUrl(url);
                    try {
                        if (RetrofitManger.isHttpRequest(url)) {
                            loadUrl(url);
                        } else {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            startActivity(intent);
                        }
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return super.shouldOverrideUrlLoading(webView, url);
                }

                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                    // API 24+ variant of the routing above, reading the URL from the request.
                    final String url = request.getUrl().toString();
                    checkUrl(url);
                    LogUtils.w("WebViewClient--", "--shouldOverrideUrlLoading--N:" + url);
                    try {
                        // As in the older overload, a launched intent returns true.
                        if (RetrofitManger.isHttpRequest(url)) {
                            loadUrl(url);
                            return true;
                        }
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return super.shouldOverrideUrlLoading(webView, request);
                }

                @Override
                public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                    super.onPageStarted(webView, url, bitmap);
                    isLoadFinished = false;
                    LogUtils.w("WebViewClient--", "--onPageStarted");
                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    isLoadFinished = true;
                    notifyViewStub(false);
                    LogUtils.w("WebViewClient--", "--onPageFinished");
                }

                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler hander, SslError error) {
                    // Cancels on any SSL error, so a page with a certificate problem does not load
                    // and the user is not asked.
                    hander.cancel();
                }

                @Override
                public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(webView, errorCode, description, failingUrl);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // 6.0 及以上由 WebResourceRequest 版本处理
                        return;
                    }
                    // Applies on devices below 6.0 only: an error before the page finishes shows
                    // the retry view.
                    if (!isLoadFinished) {
                        notifyViewStub(true);
                    }
                    LogUtils.w("WebViewClient--", errorCode + "--onReceivedError2--" + failingUrl);
                }

                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onReceivedError(WebView webView, WebResourceRequest req, WebResourceError rerr) {
                    super.onReceivedError(webView, req, rerr);
                    LogUtils.w("WebViewClient--", req.getUrl() + "--onReceivedError3--" + rerr.getErrorCode() + "--" + rerr.getDescription());
                    // On 6.0+ this overload also reports errors for sub-resources, so a failing
                    // resource before onPageFinished also shows the retry view.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isLoadFinished) {
                        notifyViewStub(true);
                    }
                }
            });
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView webView, String title) {
                }

                @Override
                public void onProgressChanged(WebView webView, int progress) {
                    // The bar is animated on API 24+ and hidden once progress equals its max (100
                    // with the default max); it is shown again for any lower value.
                    if (mProgressBar != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mProgressBar.setProgress(progress, true);
                        } else {
                            mProgressBar.setProgress(progress);
                        }
                        if (progress == mProgressBar.getMax()) {
                            mProgressBar.setVisibility(View.GONE);
                        } else {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    protected void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.setRegisterShareCallback(new ShareDialog.RegisterShareCallback() {
            @Override
            public void onShareWeichat(View view) {
                shareWeb(SHARE_MEDIA.WEIXIN);
                shareDialog.dismiss();
            }

            @Override
            public void onShareFriend(View view) {
                shareWeb(SHARE_MEDIA.WEIXIN_CIRCLE);
                shareDialog.dismiss();
            }

            @Override
            public void onShareQQ(View view) {
                shareWeb(SHARE_MEDIA.QQ);
                shareDialog.dismiss();
            }

            @Override
            public void onShareQQRoom(View view) {
                shareWeb(SHARE_MEDIA.QZONE);
                shareDialog.dismiss();
            }

            @Override
            public void onShareTodo(View view) {
            }
        });
        shareDialog.show();
    }

    protected void shareWeb(SHARE_MEDIA share_media) {
        // Shares the WebView's current URL; the title falls back to the app_name string when the
        // page title is empty. The listener callbacks are empty, so results are not reported.
        UMWeb web = new UMWeb(mWebView.getUrl());
        web.setTitle(DataUtils.isEmpty(mWebView.getTitle()) ? DataUtils.getResString(R.string.app_name) : mWebView.getTitle());//标题
        web.setDescription(DataUtils.getResString(R.string.don_not_miss_it));//描述
        web.setThumb(new UMImage(this, R.mipmap.icon_app_launch));  //缩略图
        mViewModel.shareWeb(share_media, web, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        });
    }

    private void checkUrl(String url) {
        Uri parse = Uri.parse(url);
        // Compares the scheme and host exactly, so other schemes or hosts leave the activity open.
        if (parse.getScheme().contentEquals(JS_SCHEME) && TextUtils.equals(parse.getHost(), JS_PATH_GOBACK)) {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mWebView != null) {
            // pauseTimers in onStop and resumeTimers here act on all WebViews in the process, not
            // just this one.
            mWebView.resumeTimers();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            // Forwards the activity's resume and pause to this WebView.
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mWebView != null) {
            mWebView.pauseTimers();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before destroy() so the view hierarchy no longer
        // holds it.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (mWebView == null) {
            super.onBackPressed();
            return;
        }
        // Back first moves through the WebView's page history and only leaves the activity when
        // there is no earlier page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
