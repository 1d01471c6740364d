/*
 * Receives WeChat payment results: each intent, from launch through initData or from onNewIntent,
 * goes to the IWXAPI held by WeiChatPayManger, which calls back onResp on this handler. onResp
 * logs the response, shows a toast for pay responses, posts successes on EventBus and then
 * finishes. An intent the API does not accept finishes the page at once. The window uses a
 * transparent background and no window animation.
 */
package cn.obrilia.todo.wxapi;

import android.content.Intent;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.tencentim.weichat.WeiChatPayManger;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.todo.R;
import cn.obrilia.todo.contract.WXPayEntryContract;
import cn.obrilia.todo.presenter.WXPayEntryPresenter;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调页面，微信SDK回调 包名.wxapi.WXPayEntryActivity
 */
public class WXPayEntryActivity extends BaseActivity<WXPayEntryPresenter> implements WXPayEntryContract.View, IWXAPIEventHandler {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wx_pay_entry;
    }

    @Override
    protected WXPayEntryPresenter createPresenter() {
        return new WXPayEntryPresenter(this);
    }

    @Override
    protected int getWindowsBackgroundRes() {
        return R.color.colorTransparent;
    }

    @Override
    protected boolean isShowWindowsAnimation() {
        return false;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // The launch intent goes through the same path as later ones from onNewIntent.
        handleIntent(mIntent);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent, and mIntent is kept equal to
        // it.
        setIntent(intent);
        mIntent = intent;
        handleIntent(intent);
    }

    /**
     * Intents that are not from WeChat close the page without a result.
     */
    private void handleIntent(Intent intent) {
        IWXAPI api = WeiChatPayManger.get().getApi();
        // A missing API or intent, or an intent the SDK does not handle, finishes the page here;
        // when handling succeeds, onResp is left to finish it.
        if (api == null || intent == null || !api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * errCode 0 成功, -2 用户取消, 其他失败. Only a success is posted, and the pay page that
     * subscribes to BaseResp takes it as paid.
     */
    @Override
    public void onResp(BaseResp resp) {
        LogUtils.w("WXPayEntryActivity--", "onResp:" + resp.getType() + "--" + resp.errCode + "--" + resp.errStr);
        // Responses of other types get no toast and are not posted, but the page still finishes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                showToast(R.string.pay_succeed);
                // The response object itself is posted, so subscribers receive it by its BaseResp
                // type.
                EventBus.getDefault().post(resp);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                showToast(R.string.pay_cancel);
            } else {
                showToast(R.string.pay_fail);
            }
        }
        finish();
    }
}
