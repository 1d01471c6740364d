/*
 * Wraps a phone-number authentication SDK helper as one shared instance. It sets up the
 * authorization page, requests a login token and passes the SDK's token results to a single
 * app-supplied callback. requestLoginToken starts a one-second Handler tick chain next to the SDK
 * request. Whichever comes first, an SDK result or the tick count reaching its limit, clears the
 * chain and reports to the callback. The carrier map turns the SDK's current carrier name into a
 * display string taken from resources.
 */
package cn.obrilia.comm.manger;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.ArrayMap;
import android.view.View;

import cn.obrilia.comm.R;
import cn.obrilia.comm.http.IApiService;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;

import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.Map;

public class OauthLoginHelper implements TokenResultListener {

    /**
     * The limit on one-second ticks before the local timeout fires. Each tick checks the count
     * before raising it, so the failure comes at about 11 s: ticks 1–10 raise the count from 0 to
     * 10, and tick 11 sees 10.
     */
    private static final int MAX_TIME_OUT = 10;
    /**
     * Milliseconds passed to getLoginToken, below the roughly 11 s the local tick chain allows.
     */
    private static final int REQUEST_TIME_OUT = 8000;
    private static final int WHAT = 100;

    public static final String DEBUG_SECRET_INFO = "YOUR_DEBUG_AUTH_SDK_SECRET";
    public static final String RELEASE_SECRET_INFO = "YOUR_RELEASE_AUTH_SDK_SECRET";

    /**
     * Created eagerly when the class initializes, so the resource lookups and SDK setup in init
     * run on the first get() and need UIUtils' base context to be ready by then.
     */
    private static final OauthLoginHelper loginHelper = new OauthLoginHelper();

    private PhoneNumberAuthHelper mHelper;
    //运营商映射
    private Map<String, String> mOperatorMap;
    /**
     * Holds only one receiver; setTokenResultListener replaces it, and while it is null, results
     * are dropped.
     */
    private OauthLoginResultCallback mCallback;
    private int mCountDown;
    /**
     * Uses the no-Looper constructor, so messages run on the looper of the thread that initializes
     * this class. At the limit it stops the chain and reports failure with an empty string instead
     * of an SDK result; otherwise it raises the count and posts the next tick.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (mCountDown >= MAX_TIME_OUT) {
                removeMessage();
                if (mCallback != null) mCallback.onTokenFailed("");
            } else {
                mCountDown++;
                sendMessage();
            }
            return false;
        }
    });

    private void sendMessage() {
        mHandler.sendEmptyMessageDelayed(WHAT, 1000);
    }

    /**
     * Resets the count as well as removing the pending tick, so the next sendMessage counts from
     * zero.
     */
    private void removeMessage() {
        mCountDown = 0;
        mHandler.removeMessages(WHAT);
    }

    /**
     * Receives the raw result string the SDK gave this listener, or an empty string when the local
     * tick chain timed out.
     */
    public interface OauthLoginResultCallback {

        void onTokenSuccess(String ret);

        void onTokenFailed(String ret);
    }


    /**
     * The value given to checkEnvAvailable; requestCanOauthLogin always passes OAUTH_LOGIN.
     */
    public interface Type {
        //一键登录+本机号码校验
        int NUMBER_CHECK = 1;
        //仅一键登录
        int OAUTH_LOGIN = 2;
    }

    //返回token状态码
    public interface Code {
        //获取token成功
        String CODE_TOKEN_SUCCESS = "600000";
        //当前网络环境不支持认证
        String CODE_OTHER_SUPPORT = "600024";
        //请求超时
        String CODE_TIME_OUT = "600015";
        //其他手机登录
        String CODE_OTHER_LOGIN = "700001";
    }


    /**
     * The tick chain is stopped first so that a late tick cannot also report a timeout failure
     * after this result.
     */
    @Override
    public void onTokenSuccess(String s) {
        removeMessage();
        //拉完登录框加载完后SDK返回token
        if (mCallback != null) mCallback.onTokenSuccess(s);
    }

    @Override
    public void onTokenFailed(String s) {
        removeMessage();
        //拉完登录框加载完后或者点击运营商的协议完成之后SDK返回failed
        if (mCallback != null) mCallback.onTokenFailed(s);
    }

    public PhoneNumberAuthHelper getPhoneNumberHelper() {
        return mHelper;
    }

    public void setTokenResultListener(OauthLoginResultCallback callback) {
        mCallback = callback;
    }

    public static OauthLoginHelper get() {
        return loginHelper;
    }

    private OauthLoginHelper() {
        init();
    }

    /**
     * The map keys are resource strings looked up against getCurrentCarrierName, so any other
     * carrier name finds nothing. The SDK helper gets this object as its token listener and the
     * release secret.
     */
    private void init() {
        mOperatorMap = new ArrayMap<>();
        mOperatorMap.put(DataUtils.getResString(R.string.cmcc_key), DataUtils.getResString(R.string.cmcc));
        mOperatorMap.put(DataUtils.getResString(R.string.cucc_key), DataUtils.getResString(R.string.cucc));
        mOperatorMap.put(DataUtils.getResString(R.string.ctcc_key), DataUtils.getResString(R.string.ctcc));

        mHelper = PhoneNumberAuthHelper.getInstance(UIUtils.getBaseContext(), this);
        mHelper.setAuthSDKInfo(RELEASE_SECRET_INFO);
    }

    /**
     * 一键登录前检查环境(Type.NUMBER_CHECK或者Type.OAUTH_LOGIN)
     */
    public void requestCanOauthLogin() {
        mHelper.checkEnvAvailable(Type.OAUTH_LOGIN);
    }

    /**
     * 退出登录页面
     */
    public void quitLoginPage() {
        // Cancels the local timeout before closing the page, so closing never leads to a later
        // timeout failure.
        removeMessage();
        mHelper.quitLoginPage();
    }

    /**
     * 请求登录Token
     */
    public void requestLoginToken() {
        // Each call restarts the one-second tick chain with a fresh count.
        removeMessage();
        sendMessage();
        // The page configuration is applied before the token request, so the page for this request
        // reflects the current agreement preference.
        setAuthUIConfig();
        mHelper.getLoginToken(UIUtils.getBaseContext(), REQUEST_TIME_OUT);
    }

    public String getCurrentCarrierKey() {
        return mHelper.getCurrentCarrierName();
    }

    //获取运营商值
    public String getCurrentCarrierValues() {
        // An unmapped carrier name yields null from the map, which is handed to
        // getCheckNullString.
        return DataUtils.getCheckNullString(mOperatorMap.get(getCurrentCarrierKey()));
    }

    /**
     * 授权页配置
     */
    public void setAuthUIConfig() {
        // The privacy checkbox's initial state is read from the saved preference on every call.
        final boolean defaultCheckValue = SharedPreferencesHelp.create().getBoolean("key_check_login_agreement");
        AuthUIConfig.Builder builder = new AuthUIConfig.Builder()
                /**
                 * 导航栏总背景
                 */
                .setNavColor(UIUtils.getColor(R.color.colorWhite))
                /**
                 * 导航栏标题栏
                 */
                .setNavHidden(true)
                .setNavTextSize(16)
                .setNavTextColor(UIUtils.getColor(R.color.color1))
                /**
                 * 状态栏
                 */
                //设置状态栏颜色
                .setStatusBarColor(Color.TRANSPARENT)
                .setLogBtnWidth(300)
                .setLogBtnHeight(50)
                .setSloganTextColor(Color.WHITE)
                .setSloganTextSize(18)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setNumberColor(Color.WHITE)//手机号字体颜色
                .setNumberSize(18)
                .setLogBtnBackgroundPath("shape_click_button_view")
                .setPageBackgroundPath("shape_oauth_login_background")
                //切换其他方式
                .setSwitchAccTextColor(Color.WHITE)
                .setSwitchAccTextSize(16)
                .setLightColor(false)
                .setAppPrivacyColor(UIUtils.getColor(R.color.colorWhite), UIUtils.getColor(R.color.colorFFD088FF))
                .setPrivacyBefore(DataUtils.getResString(R.string.oath_register_before))
                .setAppPrivacyOne(DataUtils.getResString(R.string.txt_user_agreements), IApiService.H5.URL_USER_AGREEMENT)
                .setAppPrivacyTwo(DataUtils.getResString(R.string.txt_privacy_agreements), IApiService.H5.URL_AGREEMENT_POLICY)
                //默认check图片
                .setUncheckedImgPath("icon_default_agreement")
                //check图片
                .setCheckedImgPath("icon_check_agreement")
                .setPrivacyState(defaultCheckValue)
                .setPrivacyTextSize(12);

        mHelper.setAuthUIConfig(builder.create());
    }

    /**
     * 是否为其他设备登录(true 其他设备登录 false 非其他设备登录)
     *
     * @param ret 返回结果
     */
    public boolean isOtherLogin(String ret) {
        // Empty input returns false without parsing. Otherwise the JSON is parsed into TokenRet
        // and its code is compared with CODE_OTHER_LOGIN: code 700001 gives true, and 600000 gives
        // false.
        if (DataUtils.isEmpty(ret)) return false;
        TokenRet tokenRet = new Gson().fromJson(ret, TokenRet.class);
        return tokenRet != null && tokenRet.getCode().equals(Code.CODE_OTHER_LOGIN);
    }
}
