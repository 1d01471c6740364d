/*
 * Hosts a WebView that loads a page bundled in the app's assets and passes calls both ways between
 * that page and native code. The page calls native code by navigating to URLs with a custom
 * scheme. Both shouldOverrideUrlLoading overloads catch these URLs and hand them to
 * dispatchJSCall, which picks an action from the URI host. When the local page finishes loading,
 * sendAppInfo2JS sends a JSON header of session and device data to window.getAppInfo. A
 * head-portrait call shows a greeting dialog; sending the greeting may first load the sender's
 * latest community dynamic through the presenter, and resultNewCommunityDynamic then finishes the
 * send. mUserId and mHomePageUserBean carry the target across these callbacks.
 */
package cn.obrilia.matching.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.bean.LayaBoxHeaderBean;
import cn.obrilia.comm.bean.LayaBoxSplashEvent;
import cn.obrilia.comm.bean.ShowBottomBarEvent;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.bean.V2WelcomeMessage;
import cn.obrilia.comm.manger.DownloadApkHelp;
import cn.obrilia.comm.manger.HealerConfigManger;
import cn.obrilia.comm.manger.IMEIManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.manger.WebHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.tencentim.push.PushConfigManger;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.BrandUtil;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.matching.JSInterface;
import cn.obrilia.matching.R;
import cn.obrilia.matching.contract.HomePageContract;
import cn.obrilia.matching.dialog.FilterSexDialogFragment;
import cn.obrilia.matching.dialog.HiDialogFragment;
import cn.obrilia.matching.presenter.HomePagePresenter;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageFragment extends BaseFragment<HomePagePresenter> implements HomePageContract.View {
    private static final String TAG = "HomePageFragment";

    private WebView mWebView;
    private Button mBtnSendData2JS, mBtnCallJSAlert;

    public static String LAYABOX_HOST = "https://prod.app.example/";

    /**
     * Set from the userData JSON of the latest head-portrait call, and read later when a greeting
     * is built, to copy its matchingPurpose.
     */
    private UserInfoBean mHomePageUserBean;

    /**
     * The page's JS sees JSInterface as a global object under this name.
     */
    public static final String JS_NAME = "LayaBoxJS";

    /**
     * Navigations to URLs with this scheme are intercepted as calls into native code and are never
     * loaded.
     */
    public static final String JS_SCHEME = "todoapp";

    /**
     * Host names of the custom-scheme URL; dispatchJSCall compares the URI host against each of
     * them.
     */
    public static final String JS_PATH_INIT = "init";
    public static final String JS_PATH_CLICK_HEAD_PORTRAIT = "clickHeadPortrait";
    public static final String JS_PATH_SHOW_FILTER_DIALOG = "showFilterDialog";
    public static final String JS_PATH_SHOW_MATCH_DIALOG = "showMatchDialog";
    public static final String JS_PATH_LEFT_SCROLLER_END = "leftScrollerEnd";// Scrolled to the left end
    public static final String JS_PATH_REMOVE_IMAGE = "removeImage";// Remove the image shown while the home page first loads

    private ImageView mIvSplash;
    /**
     * Target user of the last greeting. It is kept so that the deferred send in
     * resultNewCommunityDynamic and the chat opened in onSendMessageStart address the same user.
     */
    private String mUserId;

    @Override
    protected HomePagePresenter createPresenter() {
        return new HomePagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.web_view);
        mIvSplash = findViewById(R.id.iv_splash);
        mBtnSendData2JS = findViewById(R.id.btn_send_data_to_js);
        mBtnCallJSAlert = findViewById(R.id.btn_call_js_alert);

        // Let JS call native code
        mWebView.addJavascriptInterface(new JSInterface(), JS_NAME);
    }

    @Override
    protected void initStatusBar() {
        getBaseActivity().setFullBackgroundImmersion();
    }

    @Override
    protected void initData() {
        // Initialize the WebView
        WebHelp.init(mWebView);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.d(TAG, "onPageStarted---");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.d(TAG, "onPageFinished---");
                // Send the app info once the local page has loaded
                if (url != null && url.startsWith("file:///android_asset/www/layabox-web/")) {
                    // This runs after every finish of a page under the asset directory, so a
                    // reload sends the header again; pages at any other URL get nothing.
                    sendAppInfo2JS();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Below Lollipop this overload defers to default handling, and custom-scheme URLs
                // rely on the String overload further down.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    return super.shouldOverrideUrlLoading(view, request);
                }
                LogUtils.d(TAG, "shouldOverrideUrlLoading---2: url=" + request.getUrl());
                Uri uri = request.getUrl();// The URL the client would like to load.
                if (uri.getScheme().contentEquals(JS_SCHEME)) {
                    dispatchJSCall(uri);
                    return true;// true: Give the host application a chance to take control of the URL.
                }
                return super.shouldOverrideUrlLoading(view, request);// false: WebView can continue to handle the URL as usual.
            }

            @SuppressWarnings("deprecation")// Still called on older API levels
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d(TAG, "shouldOverrideUrlLoading---1: url=" + url);
                Uri uri = Uri.parse(url);
                // Same scheme check as the request-based overload, applied to the raw URL string.
                if (uri.getScheme().contentEquals(JS_SCHEME)) {
                    dispatchJSCall(uri);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtils.e(TAG, "WebView Error: " + message);
                // Returning true tells WebView the alert is handled, so no dialog appears and the
                // message only reaches the error log.
                return true;
            }
        });

        // Loading is asynchronous; the header is sent later from onPageFinished, not here.
        mWebView.loadUrl("file:///android_asset/www/layabox-web/index.html");
    }

    @Override
    public void onSendMessageStart(V2TIMMessage v2TIMMessage) {
        // Only a welcome message opens the chat screen, addressed to mUserId from the last
        // greeting; any other message is ignored here.
        boolean welcomeMessage = V2WelcomeMessage.isWelcomeMessage(v2TIMMessage);
        if (welcomeMessage) {
            ARouterIntent.startActivity("/message/activity/message/chat", "key_chat_user_id", mUserId);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mWebView != null) {
            // pauseTimers pauses layout, parsing and JS timers for every WebView in the process,
            // not just this one; onStart resumes them.
            mWebView.pauseTimers();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unRegisterEventBus in onDestroyView; the sticky subscriber onLayaBoxSplash
        // gets the last posted LayaBoxSplashEvent as soon as it is registered.
        registerEventBus();
        if (mWebView != null) {
            mWebView.resumeTimers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
        UMengHelp.onEvent("Goto-shouye");
        UMengHelp.onPageStart("HomePageFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengHelp.onPageEnd("HomePageFragment");
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
        }
        unRegisterEventBus();
        super.onDestroyView();
    }

    @Override
    protected void initEvent() {
        // Send the app info to JS
        mBtnSendData2JS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the same header that onPageFinished sends.
                sendAppInfo2JS();
            }
        });

        // Call the test function in JS
        mBtnCallJSAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the fixed string android to window.callJS in the page.
                testCallJS("android");
            }
        });
    }

    private void testCallJS(String data) {
        // Call callJS() in JS
        LogUtils.d(TAG, "\u8c03\u7528JS\u65b9\u6cd5\uff1acallJS");
        // evaluateJavascript exists only from KitKat, so older devices send nothing. The
        // if(window.callJS) guard makes the call a no-op on a page that does not define it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript("javascript:if(window.callJS){window.callJS('" + data + "');}", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    LogUtils.d(TAG, "testCallJS receive value=" + value);
                }
            });
        }
    }

    /**
     * Dispatches a call coming from JS.
     *
     * @param uri the called URI; its host names the method
     */
    private void dispatchJSCall(Uri uri) {
        LogUtils.d(TAG, "dispatchJSCall uri=" + uri.toString());
        String methodName = uri.getHost();
        LogUtils.d(TAG, "\u8c03\u7528\u65b9\u6cd5: " + methodName);
        if (TextUtils.equals(methodName, JS_PATH_INIT)) {
            // The init call only logs the platform value; nothing else uses it.
            String platformInfo = uri.getQueryParameter("platform");
            LogUtils.d(TAG, "\u521d\u59cb\u5316, param: platform=" + platformInfo);
        } else if (TextUtils.equals(methodName, JS_PATH_CLICK_HEAD_PORTRAIT)) {
            try {
                String userData;

                // The & test runs on the whole URI. Example: the query a=1&userData={"id":"5"}
                // yields the substring from the first {, which is {"id":"5"}. If there is no {,
                // indexOf returns -1, substring throws, and the catch below swallows it.
                if (uri.toString().contains("&")) {
                    // Several parameters: take userData as the JSON starting at the first '{'
                    String query = uri.getQuery();
                    userData = query.substring(query.indexOf("{"));
                } else {
                    // Only userData
                    userData = uri.getQueryParameter("userData");
                }


                LogUtils.d(TAG, "\u70b9\u51fb\u5934\u50cf, param: userData=" + userData);
                Gson gson = new Gson();
                // Gson returns null for empty input, which the next check handles; malformed JSON
                // throws and ends in the catch.
                mHomePageUserBean = gson.fromJson(userData, UserInfoBean.class);
                if (mHomePageUserBean == null) {
                    LogUtils.e(TAG, "homePageUserBean is null");
                    return;
                }
                HiDialogFragment hiDialogFragment = HiDialogFragment.newInstance(mHomePageUserBean);
                hiDialogFragment.setIListener(new HiDialogFragment.IListener() {
                    @Override
                    public void sendHiMsg(String userId) {
                        mUserId = userId;
                        // The welcome message is built from the sender's latest community dynamic.
                        // When none is cached, the presenter loads it and
                        // resultNewCommunityDynamic completes the send, using the mUserId stored
                        // just above.
                        CommunityDynamicBean newCommunityDynamic = UserInfoHelp.get().getNewCommunityDynamic();
                        if (newCommunityDynamic == null) {
                            mPresenter.loadMyNewCommunityDynamic();
                        } else {
                            // Send the custom welcome message
                            V2WelcomeMessage customMessage = V2WelcomeMessage.create(newCommunityDynamic, 7);
                            if (customMessage.model != null) {
                                // The clicked user's matchingPurpose is copied onto the message
                                // model, but only when the model exists.
                                customMessage.model.purpose = mHomePageUserBean.matchingPurpose;
                            }
                            mPresenter.sendCustomMessage(customMessage, userId);// User ID
                        }
                    }
                });
                // The dialog uses the fragment manager that hosts this fragment.
                hiDialogFragment.show(getFragmentManager(), "hiDialogFragment");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(methodName, JS_PATH_SHOW_FILTER_DIALOG)) {
            LogUtils.d(TAG, "\u663e\u793a\u7b5b\u9009\u5f39\u7a97");
            new FilterSexDialogFragment(mContext).show();
        } else if (TextUtils.equals(methodName, JS_PATH_SHOW_MATCH_DIALOG)) {
            // Opens the pre-match screen and records an analytics event for it.
            ARouterIntent.startActivity("/matching/activity/before");

            UMengHelp.onEvent("Newmatching");

            LogUtils.d(TAG, "\u8df3\u8f6c\u5230\u5339\u914d\u9875\u9762");

        } else if (TextUtils.equals(methodName, JS_PATH_LEFT_SCROLLER_END)) {
            showToast(getString(R.string.toast_right_scroll_read_more));
            LogUtils.d(TAG, "Toast\u63d0\u793a\u53f3\u6ed1\u67e5\u770b\u66f4\u591a");
        } else if (TextUtils.equals(methodName, JS_PATH_REMOVE_IMAGE)) {
            // First load finished, hide the splash image
            mIvSplash.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This runs 1000 ms after the page reports its first load, so the splash stays
                    // on screen one more second. It then hides and posts ShowBottomBarEvent
                    // carrying View.GONE.
                    mIvSplash.setVisibility(View.GONE);
                    EventBus.getDefault().post(new ShowBottomBarEvent(View.GONE));
                }
            }, 1000);

        }
    }

    @Override
    public void resultNewCommunityDynamic(CommunityDynamicBean data) {
        // A result only sends a message when a greeting target exists, so a load that arrives with
        // no mUserId does nothing. The clicked user's matchingPurpose, when set, replaces
        // data.purpose before the message is built.
        if (!DataUtils.isEmpty(mUserId) && data != null) {
            if (data != null && mHomePageUserBean != null) {
                if (mHomePageUserBean.matchingPurpose != null) {
                    data.purpose = mHomePageUserBean.matchingPurpose;
                }
            }
            V2WelcomeMessage v2WelcomeMessage = V2WelcomeMessage.create(data, 7);
            mPresenter.sendCustomMessage(v2WelcomeMessage,mUserId);
        }
    }

    /**
     * Sends the token, IMEI and other app info to JS.
     */
    private void sendAppInfo2JS() {
        LogUtils.d(TAG, "sendAppInfo2JS---");
        // Build the request header data
        LayaBoxHeaderBean layaBoxHeaderBean = new LayaBoxHeaderBean();
        // Token, sid and tags come from the logged-in user's stored data; the cookie field wraps
        // the same sid as sid=<value>.
        layaBoxHeaderBean.setToken(UserInfoHelp.get().getToken());
        layaBoxHeaderBean.setImei(IMEIManger.get().getPhoneIMEI());
        layaBoxHeaderBean.setOs(BrandUtil.getPlatformInfo());
        layaBoxHeaderBean.setLanguage(PhoneUtils.getPhoneLanguage());
        layaBoxHeaderBean.setCookie("sid=" + UserInfoHelp.get().getSid());
        layaBoxHeaderBean.setVersion(DownloadApkHelp.getVersionName(UIUtils.getBaseContext()));
        String token = PushConfigManger.getInstance().getToken();
        layaBoxHeaderBean.setPush_id(DataUtils.getCheckNullString(token));
        layaBoxHeaderBean.setTags(UserInfoHelp.get().getTags());
        layaBoxHeaderBean.setIpStr(HealerConfigManger.get().getBaseUrl());
        layaBoxHeaderBean.setSid(UserInfoHelp.get().getSid());
        layaBoxHeaderBean.setQiniuIpStr("https://prod.cdn.app.example/");

        // The JSON is spliced as a single-quoted string literal into the getAppInfo call below.
        String headerJsonStr = new Gson().toJson(layaBoxHeaderBean);

        LogUtils.d(TAG, "\u53d1\u9001\u8bf7\u6c42\u5934\u4fe1\u606f\u5230JS");

        // Call getAppInfo() in JS
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The if(window.getAppInfo) guard means nothing happens on a page that lacks the
            // function; the callback only logs the returned value.
            mWebView.evaluateJavascript("javascript:if(window.getAppInfo){window.getAppInfo('" + headerJsonStr + "');}",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            LogUtils.d(TAG, "sendAppInfo2JS receive value=" + s);
                        }
                    });
        }
    }

    /**
     * Because the subscription is sticky, an event posted before registration still reaches this
     * method. Its visibility constant is applied straight to the splash image on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLayaBoxSplash(LayaBoxSplashEvent event) {
        mIvSplash.setVisibility(event.visibility);
    }
}
