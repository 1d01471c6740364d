/*
 * Base screen that sets up a window, a presenter, a view model and event listeners in a fixed
 * order, then tears them down again. onCreate may play the enter animation and may drop a
 * duplicate launcher instance. It then inflates the layout and runs init(), which leads through
 * initIntents() and initPermission() to the subclass hooks initView, initData and initEvent. It
 * also answers presenter callbacks, Tencent IM message events, social-login callbacks and EventBus
 * events. onActivityResult turns album picks, with an optional UCrop step, into path and Uri lists
 * for resultMediaAlbumData.
 */
package cn.obrilia.comm.base.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.ShareViewModel;
import cn.obrilia.comm.base.ViewModel;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.base.refresh.RefreshLayoutResolver;
import cn.obrilia.comm.bean.EventTRCTServiceBean;
import cn.obrilia.comm.bean.IMUserSig;
import cn.obrilia.comm.bean.OtherLoginBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.bean.V2HandpickMessage;
import cn.obrilia.comm.manger.ActivityManger;
import cn.obrilia.comm.manger.AudioHelper;
import cn.obrilia.comm.manger.OnLineManger;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.manger.WindowsHelper;
import cn.obrilia.comm.router.ARouterActivity;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.tencentim.activity.TRCTActivity;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.MatisseMediaUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.utils.UIViewCompat;
import cn.obrilia.comm.utils.VibrateUtils;
import cn.obrilia.comm.weight.LoadingDialog;
import cn.obrilia.comm.weight.Toasts;
import cn.obrilia.comm.weight.windows.OnLinePushWindow;

import com.bugtags.library.Bugtags;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.garlerix.media.utils.FileUtils;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基类 Activity
 */
public abstract class BaseActivity<P extends BasePresenter> extends LocationActivity implements IBaseView, ShareViewModel.OnLoginListener, RefreshLayoutResolver.OnRefreshCallback {

    /**
     * Assigned in init() from createPresenter(); onDestroy null-checks it before detaching, but
     * resultUserSig calls it directly.
     */
    public P mPresenter;
    /**
     * Built in init() before the presenter; resultBaseData, onStop, resultTencentIMError and
     * onFilterReceiveTRCTMessage use it without a null check.
     */
    public ViewModel mViewModel;
    /**
     * Created on the first showLoadingView() call and reused after that, so null means no loading
     * dialog was ever shown.
     */
    private LoadingDialog mLoadingDialog;
    protected SmartRefreshLayout mRefreshLayout;
    protected RefreshLayoutResolver mRefreshLayoutResolver;

    /**
     * Uses the runtime subclass name, so a subclass named LoginActivity gets the tag
     * "LoginActivity--".
     */
    protected String TAG = BaseActivity.this.getClass().getSimpleName() + "--";
    protected final long mCreateTimestamp = System.currentTimeMillis();

    /**
     * Inflated by setContentView in onCreate before init(), so views exist by the time initView
     * runs.
     */
    protected abstract int getLayoutId();

    /**
     * Called from initPermission after mRefreshLayoutResolver is built, and before initData and
     * initEvent.
     */
    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();

    /**
     * Called in init() after mViewModel is created; its result is passed into the
     * RefreshLayoutResolver built by inflateRefreshLayoutResolver.
     */
    protected abstract P createPresenter();

    /**
     * Applied to the window right after setContentView.
     */
    protected int getWindowsBackgroundRes() {
        return R.color.colorWhite;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //优先设置窗口动画
        if (isShowWindowsAnimation()) {
            // The outgoing half uses anim_activity_no, so the screen underneath stays still while
            // this one slides in.
            overridePendingTransition(getInActivityAnimationRes(), R.anim.anim_activity_no);
        }
        super.onCreate(savedInstanceState);

        //判断Task是否独立运行中，若不是(非第一个启动页面)
        if (!this.isTaskRoot()) {
            //拿到启动这个Window的Intent
            Intent mainIntent = getIntent();
            //拿到Action
            String mainAction = mainIntent.getAction();

            //如果有 intent filter 中有 MAIN + LAUNCHER
            //且 action 为 MAIN, 则结束当前的Activity
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && mainAction != null && mainAction.equals(Intent.ACTION_MAIN)) {
                // Returning here skips setContentView and init(), so this instance never sets
                // mViewModel or mPresenter and never registers its listeners.
                finish();
                return;
            }
        }

        int layoutId = getLayoutId();
        setContentView(layoutId);
        getWindow().setBackgroundDrawableResource(getWindowsBackgroundRes());
        // init() runs only after the content view is set, so any subclass hook it reaches can find
        // views.
        init();
        LogUtils.w("BaseActivity--", "onCreate:" + getClass().getSimpleName());
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        LogUtils.w("BaseActivity--", "onPostCreate:" + getClass().getSimpleName());
    }

    /**
     * When a subclass returns true, finish() calls ARouterActivity.checkMainActivity() before the
     * activity actually finishes.
     */
    protected boolean isCheckMainActivity() {
        return false;
    }

    @Override
    public void finish() {
        if (isCheckMainActivity()) ARouterActivity.checkMainActivity();
        super.finish();
        if (isShowWindowsAnimation()) {
            // Runs after super.finish() so it sets the exit transition; the screen revealed behind
            // uses anim_activity_no.
            overridePendingTransition(R.anim.anim_activity_no, getOutActivityAnimationRes());
        }
    }

    protected boolean isShowWindowsAnimation() {
        return true;
    }

    protected int getInActivityAnimationRes() {
        return R.anim.anim_activity_in;
    }

    protected int getOutActivityAnimationRes() {
        return R.anim.anim_activity_out;
    }

    protected Intent mIntent;

    /**
     * EventBus is registered first and initIntents() runs last, so mIntent, mViewModel and
     * mPresenter are all set before the subclass hooks run.
     */
    private void init() {
        registerEventBus();
        mIntent = getIntent();
        mViewModel = ViewModel.createViewModel(this);
        mPresenter = createPresenter();
        ActivityManger.get().addActivity(this);
        initStatusBar();
        initIntents();
    }

    /**
     * Passed to ScreenUtils.setStatusTextColor in initStatusBar; the default is true.
     */
    protected boolean isStatusTextDark() {
        return true;
    }

    /**
     * Window.setStatusBarColor exists only from Lollipop, so older versions keep the theme's
     * status bar.
     */
    public void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, getStatusColor()));
            ScreenUtils.setStatusTextColor(window.getDecorView(), isStatusTextDark());
        }
    }

    /**
     * Adds the IM listener, then builds the refresh resolver before initView so subclasses can use
     * mRefreshLayout and mRefreshLayoutResolver there.
     */
    protected void initPermission() {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mTimAdvancedMsgListener);
        mRefreshLayoutResolver = inflateRefreshLayoutResolver();
        initView();
        initData();
        initEvent();
    }

    /**
     * Kept as a single field instance so onDestroy can remove the same listener it added.
     */
    private final V2TIMAdvancedMsgListener mTimAdvancedMsgListener = new V2TIMAdvancedMsgListener() {

        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            //收到腾讯IM消息
            boolean isHint = SharedPreferencesHelp.MessageHint.create().getVibration();
            // Vibration needs both the stored vibration preference and AudioHelper's ring-vibrate
            // state to be true; the message is forwarded either way.
            boolean isRingVibrate = AudioHelper.create().isRingVibrate();
            LogUtils.w("TencentHelp--", "onNewMessages：" + msg.toString() + "--" + isHint + "--" + isRingVibrate);
            if (isHint && isRingVibrate) VibrateUtils.imVibrate();
            onReceiveChatMessage(msg);
        }

        @Override
        public void onRecvMessageRevoked(String msgID) {
            super.onRecvMessageRevoked(msgID);
            // Forwards the revoked message id to the overridable hook.
            onReceiveRevokedMessage(msgID);
        }

        @Override
        public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
            super.onRecvC2CReadReceipt(receiptList);
            // Only the number of read receipts is logged; nothing else reacts to them.
            LogUtils.w("TencentHelp--", "onRecvC2CReadReceipt：" + receiptList.size());
        }
    };

    /**
     * Empty by default; subclasses override it to react to recalled messages.
     */
    protected void onReceiveRevokedMessage(String msgID) {
    }

    /**
     * Default only logs the message; subclasses override it to handle incoming IM messages.
     */
    public void onReceiveChatMessage(V2TIMMessage msg) {
        LogUtils.w("onReceiveChatMessage--", TAG + msg);
    }

    protected RefreshLayoutResolver inflateRefreshLayoutResolver() {
        // findViewById returns null when getRefreshLayoutId() is not in the inflated layout, and
        // that null is handed to the resolver as it is.
        mRefreshLayout = findViewById(getRefreshLayoutId());
        return new RefreshLayoutResolver(mRefreshLayout, mPresenter, this);
    }

    /**
     * init() calls only this method, so an override that skips initPermission() stops initView,
     * initData and initEvent from running.
     */
    protected void initIntents() {
        initPermission();
        initBaseData();
    }

    private void initBaseData() {
        // Called on every activity initialisation, so OnLineManger.start() runs once per created
        // screen.
        OnLineManger.getInstance().start();
    }

    /**
     * A color resource id, resolved with ContextCompat.getColor in initStatusBar.
     */
    public int getStatusColor() {
        return R.color.colorTheme;
    }

    public void setFullBackgroundImmersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under a transparent status
            // bar while the bar itself stays visible.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Sits outside the version check, so dark status text is requested on every version.
        ScreenUtils.setStatusTextColor(getWindow().getDecorView(), true);
    }

    public void setFullScreenImmersion() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P, SHORT_EDGES lets the window extend into the display cutout area.
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void registerEventBus() {
        // The isRegistered guard matters because EventBus throws if the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    protected void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    protected void makeFullScreen() {
        // FLAG_FORCE_NOT_FULLSCREEN overrides FLAG_FULLSCREEN, so it has to be cleared before
        // fullscreen takes effect.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void cancelFullScreen() {
        // Leaves FLAG_FULLSCREEN set; the force flag takes precedence over it, so the status bar
        // shows again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    @Override
    public void showToast(String msg) {
        Toasts.createToast().show(msg);
    }

    @Override
    public void showLoadingView() {
        if (mLoadingDialog == null) mLoadingDialog = new LoadingDialog(this);
        // Guards against calling show() a second time on a dialog that is already visible.
        if (mLoadingDialog.isShowing()) return;
        mLoadingDialog.show();
    }


    @Override
    public void dismissLoadingView() {
        if (mLoadingDialog != null) mLoadingDialog.dismiss();
    }

    public String getStrings(int baseResId, int id) {
        // Formats the int as the string argument; for example a resource "%1$s likes" with id 3
        // gives "3 likes".
        return getString(baseResId, String.valueOf(id));
    }

    @Override
    protected void onDestroy() {
        // The IM listener is removed and the dialog dismissed before super.onDestroy; the other
        // cleanup follows it.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(mTimAdvancedMsgListener);
        if (mLoadingDialog != null) mLoadingDialog.removeMessageAndDismiss();
        super.onDestroy();
        ActivityManger.get().removeActivity(BaseActivity.this);
        UMShareAPI.get(BaseActivity.this).release();
        if (mViewModel != null) mViewModel.onDestroy();
        unRegisterEventBus();
        if (mPresenter != null) DataUtils.checkNull(mPresenter).detachActivity();
        LogUtils.w("BaseDialog--", "BaseActivityOnDestroy");
        LogUtils.w("BaseActivity--", "onDestroy:" + getClass().getSimpleName());
    }

    public void startActivity(String path) {
        ARouterIntent.startActivity(path);
    }

    public void startActivityForResult(String path, int requestCode) {
        ARouterIntent.startActivityForResult(path, this, requestCode);
    }

    @Override
    public void resultBaseData(int baseCode) {
        // Leaves the handling of the base status code to the view model.
        mViewModel.defaultDisposeBaseView(baseCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Failures from Bugtags or WindowsHelper are printed and ignored so onResume still
        // completes.
        try {
            Bugtags.onResume(this);
            WindowsHelper.showWindows();
            LogUtils.w("BaseActivity--", "onResume:" + getClass().getSimpleName() + "---" + getWindow().getDecorView().hasWindowFocus());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        LogUtils.w("BaseActivity--", "onWindowFocusChanged:" + getClass().getSimpleName() + "---" + getWindow().getDecorView().hasWindowFocus());
        //查看是否存在精选消息
        if (hasFocus) {
            SharedPreferencesHelp.HandpickMessage handpickHelp = SharedPreferencesHelp.HandpickMessage.create();
            V2HandpickMessage handpickMessage = handpickHelp.getMessage();
            // Shows the stored message only when it asks for a window, then clears it so the next
            // focus gain does not show it again.
            if (handpickMessage != null && handpickMessage.isShowWindow()) {
                OnLinePushWindow window = new OnLinePushWindow(this);
                window.setData(handpickMessage);
                window.show();
                handpickHelp.putMessage(null);
                LogUtils.w("V2HandpickMessageOnResume--", handpickMessage + "---" + BaseActivity.class);

            }

        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        LogUtils.w("BaseActivity--", "onPostResume:" + getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Any Bugtags error is swallowed so onPause still logs and returns normally.
            Bugtags.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.w("BaseActivity--", "onPause:" + getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback in the view model is stopped every time the screen leaves the foreground, not
        // only when it is destroyed.
        mViewModel.onDestroyPlay();
        LogUtils.w("BaseActivity--", "onStop:" + getClass().getSimpleName());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Bugtags sees every touch before normal dispatch, and the return value still comes from
        // super.
        Bugtags.onDispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void resultTencentIMError(int errorCode, String errorMessage) {
        mViewModel.takeTencentIMError(mPresenter, errorCode, errorMessage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK gets every result first, so social login and share callbacks work
        // alongside the picker handling below.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        //相册选择结果
        if (requestCode == MatisseMediaUtils.REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<String> pathResult = Matisse.obtainPathResult(data);
            List<Uri> result = Matisse.obtainResult(data);
            // If either the path list or the Uri list is empty, nothing is delivered.
            if (DataUtils.isEmptyList(pathResult) || DataUtils.isEmptyList(result)) return;
            SelectionSpec spec = SelectionSpec.getInstance();
            // Cropping is offered only when the selection spec enables it and exactly one item was
            // picked; multiple picks go straight to resultMediaAlbumData.
            if (spec.isCropImage && DataUtils.getListSize(pathResult) == 1) {
                File source = new File(pathResult.get(0));
                File directory = FileUtils.createChildDirector("media", FileUtils.getRootFile(this));
                File destination = new File(directory, FileUtils.createImageName());
                // The crop output starts at 720x720, then the shorter side is scaled down in
                // integer math; 16:9 gives height 720/16*9 = 405, and 3:4 gives width 720/4*3 =
                // 540.
                int width = 720;
                int height = 720;
                if (spec.cropScaleX > spec.cropScaleY) {
                    height = width / spec.cropScaleX * spec.cropScaleY;
                } else if (spec.cropScaleX < spec.cropScaleY) {
                    width = width / spec.cropScaleY * spec.cropScaleX;
                }
                // The cropped image comes back through onActivityResult with UCrop.REQUEST_CROP,
                // handled in the next branch.
                UIUtils.uCropImage(this, source,
                        destination, spec.cropScaleX, spec.cropScaleY, width, height);
            } else {
                resultMediaAlbumData(pathResult, result);
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // A successful crop becomes one-element path and Uri lists, the same shape the picker
            // branch delivers.
            if (data == null) return;
            Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null && resultUri.getPath() != null) {
                File file = new File(resultUri.getPath());
                List<String> pList = new ArrayList<>();
                pList.add(file.getAbsolutePath());
                List<Uri> uList = new ArrayList<>();
                uList.add(Uri.fromFile(file));
                resultMediaAlbumData(pList, uList);
            }
        } else if (resultCode == UCrop.RESULT_ERROR && requestCode == UCrop.REQUEST_CROP) {
            // A crop error only shows a toast, and no media result is delivered.
            showToast(R.string.crop_image_error);
        }
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        // Login start shows the loading dialog; onCancel and onError hide it.
        showLoadingView();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        dismissLoadingView();
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data, String json, OtherLoginBean otherBean) {
        // WeChat sets bindType 2 and QQ sets 1; any other platform keeps the bindType that
        // otherBean already had.
        if (platform == SHARE_MEDIA.WEIXIN) {
            otherBean.bindType = 2;
        } else if (platform == SHARE_MEDIA.QQ) {
            otherBean.bindType = 1;
        }
        UserInfoHelp.get().putOtherBean(otherBean);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
        dismissLoadingView();
    }

    @Override
    public <T> void finishRefreshLayout(boolean isRefresh, List<T> list, boolean isSuccess) {
        // Does nothing when no resolver was built, for example when init() was skipped.
        if (mRefreshLayoutResolver != null)
            mRefreshLayoutResolver.finishRefreshLayout(isRefresh, list, isSuccess);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickTRCTService(EventTRCTServiceBean bean) {
        // The isOpen flag in ActivityManger gates the launch: it is cleared before starting the
        // TRCT screen, so later events are ignored until something sets it true again.
        if (bean != null && bean.trctMessage != null && ActivityManger.get().isOpen()) {
            ActivityManger.get().putIsOpen(false);
            UIUtils.startToTRCTAActivityForResult(bean.trctMessage, BaseActivity.this, ViewModel.REQUEST_CODE_ACTIVITY_TRCT);

        }
        LogUtils.w("onClickTRCTService--", bean + "--" + ActivityManger.get().hasActivity(TRCTActivity.class));
    }



    @Override
    public void resultUserInfo(UserInfoBean data) {
        // Stores the returned profile through UserInfoHelp.
        UserInfoHelp.get().putUserInfo(data);

    }

    protected void onFilterReceiveTRCTMessage(V2TIMMessage msg) {
        // Passes the message to the view model; subclasses can override this to filter messages
        // first.
        mViewModel.onReceiveChatMessage(msg);
    }



    @Override
    public void resultFollowSucceed(boolean isFollow, String userId, boolean isRefresh) {
        // Shows a follow or unfollow toast; userId and isRefresh are not used here.
        UIUtils.showToastFollowState(isFollow);
    }

    @Override
    public void resultBlackListsSucceed(boolean success, String userId) {
        // Only shows a toast for the block result.
        UIUtils.showToastBlockState(success);
    }

    @Override
    public void resultUserSig(IMUserSig imUserSig) {
        // Receiving the user signature triggers the presenter's IM login; the imUserSig object
        // itself is not read here.
        mPresenter.imLogin();

    }

    /**
     * 配置变化时回调这个方法，重写了这个方法需要调用super()
     *
     * @param newConfig Config
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Calling getResources() here makes the font-scale reset below run as soon as the system
        // font size changes.
        if (newConfig.fontScale != 1) {
            getResources();
        }
    }

    /**
     * 字体缩放非默认值时重置为默认配置
     */
    @Override
    public Resources getResources() {
        // Any fontScale other than 1.0 replaces the whole configuration with defaults, not only
        // fontScale, so text ignores the system font size setting.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration != null && configuration.fontScale != 1.0F) {
            Configuration config = new Configuration();
            config.setToDefaults();
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return resources;
    }
    @Override
    public void onError(Throwable e) {
        // On a generic error, the RecyclerViews under the decor view are notified through
        // UIViewCompat.
        UIViewCompat.notifyDecorRecyclerView(getWindow().getDecorView());

    }
}
