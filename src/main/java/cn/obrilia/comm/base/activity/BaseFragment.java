/*
 * Base fragment that inflates a subclass layout, builds a presenter and runs subclass setup either
 * once the activity is created or, for delayed fragments, on the first resume. onCreateView caches
 * the root view, context, arguments and a ViewModel tied to the host BaseActivity. Setup then goes
 * initIntents → initPermission, which creates the presenter, the refresh resolver, then calls
 * initView, initData and initEvent in that order. The IBaseView, login and refresh callbacks
 * mostly forward to the ViewModel, the host activity or singleton helpers. Teardown is split
 * across three steps: onDestroyView clears per-view state, onDestroy releases the ViewModel and
 * onDetach detaches the presenter.
 */
package cn.obrilia.comm.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.obrilia.comm.base.ShareViewModel;
import cn.obrilia.comm.base.ViewModel;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.base.refresh.RefreshLayoutResolver;
import cn.obrilia.comm.bean.IMUserSig;
import cn.obrilia.comm.bean.OtherLoginBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.manger.TencentConversationManger;
import cn.obrilia.comm.manger.TodoManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.LoadingDialog;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public abstract class BaseFragment<P extends BasePresenter> extends LocationFragment implements IBaseView, ShareViewModel.OnLoginListener, RefreshLayoutResolver.OnRefreshCallback {
    public Context mContext;
    protected Bundle mBundle;
    public P mPresenter;
    private View mRootView;
    protected BaseActivity mBaseActivity;
    /**
     * True until a delayed fragment has run its setup; onDestroyView sets it back to true so a
     * recreated view runs setup again.
     */
    protected boolean mIsFirstLoad = true;
    protected final long mCreateTimestamp=System.currentTimeMillis();/** 创建时间戳 */
    protected RefreshLayoutResolver mRefreshLayoutResolver;
    protected SmartRefreshLayout mRefreshLayout;
    protected ViewModel mViewModel;
    private LoadingDialog mLoadingDialog;

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void initEvent();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        mContext = getContext();
        mBundle = getArguments();
        // mBaseActivity is assigned inside the argument and is null when the host is not a
        // BaseActivity; the ViewModel is created for that value either way.
        mViewModel = ViewModel.createViewModel(mBaseActivity=getBaseActivity());
        LogUtils.w("BaseFragment--", getClass().getSimpleName() + ":--onCreateView" + getActivity());
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initStatusBar();
        // Non-delayed fragments run setup here, once for each view creation.
        if (!isDelayedLoadFragment()) {
            initIntents();
        }
        LogUtils.w("BaseFragment--", getClass().getSimpleName() + ":--onActivityCreated--" + isDelayedLoadFragment() + "--" + getActivity());
    }

    /**
     * Order matters: the presenter must exist before inflateRefreshLayoutResolver, which passes
     * mPresenter to the resolver, and the views must be bound before initData and initEvent use
     * them.
     */
    protected void initPermission() {
        mPresenter = createPresenter();
        mRefreshLayoutResolver=inflateRefreshLayoutResolver();
        initView();
        initData();
        initEvent();
    }

    /**
     * Looks up the refresh layout inside mRootView, so it only works after onCreateView; the
     * resolver reports back to this fragment through OnRefreshCallback.
     */
    protected RefreshLayoutResolver inflateRefreshLayoutResolver() {
        mRefreshLayout=findViewById(getRefreshLayoutId());
        return new RefreshLayoutResolver(mRefreshLayout,mPresenter,this);
    }

    /**
     * Setup entry point; subclasses can override it to run work before initPermission or to call
     * it later.
     */
    protected void initIntents() {
        initPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.w("BaseFragment--", getClass().getSimpleName() + ":--onResume--" + isDelayedLoadFragment() + "--");
        // mIsFirstLoad is only cleared here, so a delayed fragment initializes on the first resume
        // of each view. Non-delayed fragments never touch the flag.
        if (mIsFirstLoad && isDelayedLoadFragment()) {
            mIsFirstLoad = false;
            initIntents();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.w("BaseFragment--", getClass().getSimpleName() + ":--onPause");
    }

    /**
     * Searches only the inflated root view, so calls made before onCreateView go through
     * DataUtils.checkNull with a null root.
     */
    protected <T extends View> T findViewById(@IdRes int id) {
        return DataUtils.checkNull(mRootView).findViewById(id);
    }

    /**
     * Returns null both when the host is another Activity type and when the fragment is detached,
     * since instanceof is false for null.
     */
    protected BaseActivity<?> getBaseActivity() {
        return getActivity() instanceof BaseActivity ? (BaseActivity<?>) getActivity() : null;
    }

    protected void initStatusBar() {
    }

    /**
     * The isRegistered check lets this be called repeatedly without registering twice.
     */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Clears FLAG_FORCE_NOT_FULLSCREEN first because cancelFullScreen sets it, and it would
     * otherwise override FLAG_FULLSCREEN.
     */
    protected void makeFullScreen() {
        Activity activity = DataUtils.checkNull(getActivity());
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Leaves FLAG_FULLSCREEN set and relies on FLAG_FORCE_NOT_FULLSCREEN to override it.
     */
    protected void cancelFullScreen() {
        Activity activity = DataUtils.checkNull(getActivity());
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Subclasses return true to move setup from onActivityCreated to the first onResume of each
     * view.
     */
    protected boolean isDelayedLoadFragment() {
        return false;
    }

    @Override
    public void showLoadingView() {
        // The dialog is created lazily once, with the context cached in onCreateView, and then
        // reused; the isShowing check avoids showing it twice.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingView() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unRegisterEventBus();
        dismissLoadingView();
        // Resetting the flag here makes a delayed fragment run setup again when its view is
        // recreated.
        mIsFirstLoad = true;
        LogUtils.w("BaseFragment--", getClass().getSimpleName() + ":--onDestroyView");
    }

    protected void startActivity(String path) {
        BaseActivity<?> activity = getBaseActivity();
        if (activity != null) {
            activity.startActivity(path);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        LogUtils.w("BaseFragment--", getClass().getSimpleName() + ":--onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.w("BaseFragment--", getClass().getSimpleName() + ":--onCreate");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.w("BaseFragment--", getClass().getSimpleName() + ":--onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.w("BaseFragment--", getClass().getSimpleName() + ":--onStop");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.w("BaseFragment--", getClass().getSimpleName() + ":--onHiddenChanged:" + hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mViewModel is null when onCreateView never ran.
        if (mViewModel!=null){
            mViewModel.onDestroy();
        }
        LogUtils.w("BaseFragment--", getClass().getSimpleName() + ":--onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // mPresenter stays null when setup never ran, for example for a delayed fragment that was
        // never resumed.
        if (mPresenter!=null){
            DataUtils.checkNull(mPresenter).detachActivity();
        }
        LogUtils.w("BaseFragment--", getClass().getSimpleName() + ":--onDetach");
    }

    @Override
    public void resultTencentIMError(int code, String specialMsg) {
        mViewModel.takeTencentIMError(mPresenter,code,specialMsg);
    }

    @Override
    public void resultBaseData(int code) {
        mViewModel.defaultDisposeBaseView(code);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        showLoadingView();
    }

    @Override
    public void onError(@NotNull Throwable t) {
        BaseActivity<?> activity = getBaseActivity();
        // Errors are dropped when the host is not a BaseActivity or is already finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.onError(t);
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int action) {
        dismissLoadingView();
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data, String json, OtherLoginBean otherLoginBean) {
        // Sets bindType from the platform: WEIXIN gives 2, QQ gives 1, and other platforms keep
        // the bean's existing value. The bean is then stored in UserInfoHelp.
        if (share_media == SHARE_MEDIA.WEIXIN) {
            otherLoginBean.bindType = 2;
        } else if (share_media == SHARE_MEDIA.QQ) {
            otherLoginBean.bindType = 1;
        }
        UserInfoHelp.get().putOtherBean(otherLoginBean);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
        dismissLoadingView();
    }

    @Override
    public <T> void finishRefreshLayout(boolean isRefresh, @NonNull List<T> list, boolean isSuccess) {
        // Does nothing until initPermission has built the resolver.
        if (mRefreshLayoutResolver != null) {
            mRefreshLayoutResolver.finishRefreshLayout(isRefresh, list,isSuccess);
        }
    }

    @Override
    public void resultUserInfo(@NotNull UserInfoBean userInfoBean) {
        TencentConversationManger.get().clearConversationLevelFlag();
        UserInfoHelp.get().putUserInfo(userInfoBean);
        TodoManger.get().getLikeList();
        TodoManger.get().getFollowList();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.w("BaseFragment--", getClass().getSimpleName() + ":--onSaveInstanceState");
    }

    @Override
    public void resultFollowSucceed(boolean isFollow, String userId, boolean isRefresh) {
        UIUtils.showToastFollowState(isFollow);
    }

    @Override
    public void resultBlackListsSucceed(boolean isBlock, String userId) {
        UIUtils.showToastBlockState(isBlock);
    }

    @Override
    public void resultUserSig(@NotNull IMUserSig sig) {
        // Receiving a user signature triggers the presenter's IM login.
        mPresenter.imLogin();
    }
}
