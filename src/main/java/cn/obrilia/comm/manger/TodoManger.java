/*
 * Runs app-wide background chores and relays their outcomes, acting as the view that its nested
 * Presenter reports back to. Posts passed to sendDynamic wait in a first-in-first-out list and are
 * sent one at a time: local resources are uploaded through QiuNiuManger, the resulting keys
 * replace the paths, and the Presenter sends the post. Each success or error callback removes the
 * head and starts the next post. Private-script replay uploads follow the same upload-then-submit
 * path, report start, success and failure to registered listeners, and toggle a shared in-progress
 * flag. The remaining public methods log and forward to the Presenter, and some skip the request
 * when a stored update timestamp already matches.
 */
package cn.obrilia.comm.manger;

import android.text.TextUtils;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.ApplySubscribeBean;
import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.bean.IMUserSig;
import cn.obrilia.comm.bean.RequestPrivateScriptBean;
import cn.obrilia.comm.bean.ResultQiNiuBean;
import cn.obrilia.comm.bean.SendDynamicBean;
import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.FileUtils;
import cn.obrilia.comm.utils.UIUtils;

import com.blankj.utilcode.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 待办事情管理
 */
public class TodoManger implements IBaseView {

    /**
     * Created eagerly when the class loads, so get() always hands back this same object and its
     * Presenter.
     */
    private static final TodoManger mInstance = new TodoManger();
    private Presenter mPresenter;


    /**
     * Duplicate registrations are kept and are notified once per entry, while remove drops only
     * the first matching entry.
     */
    private final List<OnUploadPrivateScripTaskCallback> mCallbacks = new ArrayList<>();

    /**
     * 添加任务上传回调
     *
     * @param callback
     */
    public void addPrivateScriptTaskCallback(OnUploadPrivateScripTaskCallback callback) {
        if (null != callback) {
            mCallbacks.add(callback);
        }
    }

    /**
     * 移除任务回调
     *
     * @param callback
     */
    public void removePrivateScriptTaskCallback(OnUploadPrivateScripTaskCallback callback) {
        if (null != callback) {
            mCallbacks.remove(callback);
        }
    }

    public static synchronized TodoManger get() {
        return mInstance;
    }


    /**
     * 发送动态是否结束
     */
    private boolean mSendDynamicEnd = true;

    /**
     * False from the start of uploadPrivateScriptTask until a file upload failure, a submit
     * success or a submit error sets it back to true.
     */
    private boolean mReplayScriptTaskEnd = true;

    public boolean isReplayScriptTaskEnd() {
        return mReplayScriptTaskEnd;
    }

    /**
     * The head is the post currently being sent and stays in place until its send finishes, so
     * nextSendDynamic can remove it with index 0.
     */
    private final List<SendDynamicBean> mDynamicData = new ArrayList<>();

    private TodoManger() {
        init();
    }

    private void init() {
        mPresenter = new Presenter(this);
    }

    public void loginOut() {
        this.loginOut(true);
    }

    /**
     * 退出登录
     *
     * @param isClearLocal 退出登录时是否清除本地数据
     */
    public void loginOut(boolean isClearLocal) {
        // Clears user state first, then signs the analytics profile off, leaves TRTC and closes
        // the wish window.
        UserInfoHelp.get().loginOut(isClearLocal);

        MobclickAgent.onProfileSignOff();
        WindowsHelper.exitTRTC();
        //退出登录把心愿取消掉
        MyWishWindowsManger.getInstance().dismiss();
    }

    public void loginOutAll() {
        // Asks the server to log out, and resultLoginOutSucceed then runs the local logout that
        // clears local data.
        mPresenter.loginOut();
    }

    @Override
    public void resultLoginOutSucceed() {
        loginOut();
    }

    public void queryBlockedUser() {
        mPresenter.queryBlockedUser();
    }

    /**
     * 发送动态
     *
     * @param bean
     */
    public void sendDynamic(final SendDynamicBean bean) {
        this.mSendDynamicEnd = false;
        this.mDynamicData.add(bean);
        // Processing starts only when the queue was empty. If a post is already in flight the size
        // becomes 2 and nothing starts here, because the in-flight post's completion will call
        // nextSendDynamic.
        if (DataUtils.getListSize(this.mDynamicData) == 1) {
            this.trainingDynamics();
        }
    }


    private void trainingDynamics() {
        if (DataUtils.isEmptyList(this.mDynamicData)) {
            return;
        }
        // Reads the head without removing it, because the success and error paths remove it once
        // the send finishes.
        final SendDynamicBean bean = this.mDynamicData.get(0);
        if (!DataUtils.isEmptyList(bean.resources)) {
            QiuNiuManger.getInstance().uploadPaths(bean.resources, new QiuNiuManger.UploadCallBacks() {
                @Override
                public void onSucceed(List<ResultQiNiuBean> resultBeans) {
                    // Swaps the local file paths for the uploaded keys before the post is sent.
                    bean.resources = QiuNiuManger.resultQiNiuListToKeys(resultBeans);
                    mPresenter.sendDynamic(bean);
                }

                @Override
                public void onFiled(int progress) {
                    // On upload failure the post is dropped without being sent, and the queue
                    // moves on to the next entry.
                    mSendDynamicEnd = true;
                    TodoManger.this.nextSendDynamic();
                }
            });
        } else {
            this.mPresenter.sendDynamic(bean);
        }
    }

    private void nextSendDynamic() {
        // Expects a non-empty list. It is reached only after the head has been handled, and then
        // trainingDynamics stops if nothing is left.
        this.mDynamicData.remove(0);
        this.trainingDynamics();
    }

    /**
     * 检测更新基本数据是否成功
     *
     * @param code
     */
    @Override
    public void resultBaseData(int code) {
        // A 401 result triggers the UI-level logout.
        if (code == 401) {
            UIUtils.loginOut();
        }
    }

    public boolean isSendDynamicEnd() {
        // Reports finished only when the uploader is idle and the current post is no longer
        // pending.
        return QiuNiuManger.getInstance().isUploadEnd() && this.mSendDynamicEnd;
    }

    /**
     * 发送动态成功
     *
     * @param bean
     */
    @Override
    public void resultSendDynamicSucceed(CommunityDynamicBean bean) {
        // Tags the returned post as an update before broadcasting it on the default EventBus.
        bean.notifyType = CommunityDynamicBean.NOTIFY_TYPE_UPDATE;
        EventBus.getDefault().post(bean);
        this.mSendDynamicEnd = true;
        this.nextSendDynamic();
    }

    @Override
    public void resultSendDynamicError() {
        this.mSendDynamicEnd = true;
        this.nextSendDynamic();
    }

    /**
     * 得到腾讯IM的UserSig
     *
     * @param sig
     */
    @Override
    public void resultUserSig(IMUserSig sig) {
        // A received signature leads straight to the IM login request.
        this.mPresenter.imLogin();
    }

    /**
     * 请求更新违禁词库
     */
    public void updateViolateDict() {
        LogUtils.i("请求更新违禁词库");
        this.mPresenter.updateViolateDict();
    }


    /**
     * 获取检测模拟器配置
     */
    public void getCheckEmulatorConfig() {
        LogUtils.i("获取检测模拟器配置");
        this.mPresenter.getCheckEmulatorConfig();
    }

    /**
     * 获取角色列表
     *
     * @param updateTime
     */
    public void getRoleList(long updateTime) {
        LogUtils.i("获取角色列表信息");
        // A remote timestamp equal to the stored one skips the request. For example, stored 1700
        // and remote 1700 only logs, while remote 1800 fetches.
        long updateTimeLocal = SharedPreferencesHelp.create().getLong("key_role_update_time");
        if (updateTime != updateTimeLocal) {
            this.mPresenter.getRoleList(updateTime);
        } else {
            LogUtils.i("角色列表没有更新：" + "updateTimeLocal=" + updateTimeLocal + ", updateTimeRemote=" + updateTime);
        }
    }

    /**
     * 获取已点赞列表
     */
    public void getLikeList() {
        LogUtils.i("获取已点赞列表信息");
        this.mPresenter.getLikeList();
    }

    /**
     * 获取已关注列表
     */
    public void getFollowList() {
        LogUtils.i("获取已关注列表信息");
        this.mPresenter.getFollowList();
    }


    /**
     * 发送预约申请
     *
     * @param bean
     */
    public void sendWishApply(ApplySubscribeBean bean, WishWallBean wallBean) {
        LogUtils.i("发送预约申请");
        // With no resource the application is sent at once. Otherwise the local file is uploaded
        // first and its key replaces the path. A missing file is only logged, and nothing is sent.
        if (TextUtils.isEmpty(bean.resource)) {
            mPresenter.sendWishApply(bean, wallBean);
        } else {
            if (FileUtils.existsFile(bean.resource)) {
                File file = new File(bean.resource);
                // Only the success callback is overridden here, so a failed upload does not send
                // the application.
                QiuNiuManger.getInstance().uploadFile(file, new QiuNiuManger.UploadCallBack() {
                    @Override
                    public void onSucceed(ResultQiNiuBean resultBean) {
                        bean.resource = resultBean.key;
                        LogUtils.i("key=" + resultBean.key);
                        mPresenter.sendWishApply(bean, wallBean);
                    }
                });
            } else {
                LogUtils.e("文件不存在：" + bean.resource);
            }
        }
    }

    /**
     * 关闭自己的心愿
     */
    public void closeWish() {
        LogUtils.i("关闭心愿");
        this.mPresenter.closeMyWish();
    }

    /**
     * 获取腾讯IM userSig
     */
    public void loadUserSig() {
        this.mPresenter.gainUserSig();
    }

    /**
     * 获取状态列表
     *
     * @param updateTime
     */
    public void getStatusList(long updateTime) {
        LogUtils.i("获取状态列表");
        long updateTimeLocal = SharedPreferencesHelp.create().getLong("key_status_update_time");
        // Unlike the role list, matching timestamps still trigger a fetch when StatusManager
        // reports that no local data exists.
        if (updateTime != updateTimeLocal) {
            this.mPresenter.getStatusList(updateTime);
        } else {
            if (StatusManager.getInstance().isDataExist()) {
                LogUtils.i("状态列表数据库有数据，且时间戳没有更新：" + "updateTimeLocal=" + updateTimeLocal + ", updateTimeRemote=" + updateTime);
            } else {
                //重新获取数据
                LogUtils.i("状态列表数据库没有数据，从接口拉取");
                this.mPresenter.getStatusList(updateTime);
            }
        }
    }


    public void uploadPrivateScriptTask(RequestPrivateScriptBean bean) {
        // Marks the replay as running and tells every listener that this trId has started before
        // any upload begins.
        this.mReplayScriptTaskEnd = false;
        for (OnUploadPrivateScripTaskCallback callback : mCallbacks) {
            if (null != callback) {
                callback.onStart(bean.trId);
            }
        }
        if (DataUtils.isNotEmptyList(bean.resource)) {
            QiuNiuManger.getInstance().uploadPaths(bean.resource, new QiuNiuManger.UploadCallBacks() {
                @Override
                public void onSucceed(List<ResultQiNiuBean> resultBeans) {
                    // Replaces the local paths with the uploaded keys so the submit carries keys
                    // instead of paths.
                    bean.resource = QiuNiuManger.resultQiNiuListToKeys(resultBeans);
                    mPresenter.uploadPrivateScriptTask(bean);
                }

                @Override
                public void onFiled(int progress) {
                    // A file upload failure ends the task and reports onFiled without submitting
                    // anything.
                    mReplayScriptTaskEnd = true;
                    for (OnUploadPrivateScripTaskCallback callback : mCallbacks) {
                        if (null != callback) {
                            callback.onFiled(bean.trId);
                        }
                    }
                }
            });
        } else {
            this.mPresenter.uploadPrivateScriptTask(bean);
        }
    }


    /**
     * 私信回放任务提交成功
     *
     * @param trId
     */
    @Override
    public void resultUploadPrivateScriptTask(String trId) {
        // The submit succeeded, so the flag is cleared and each listener receives the trId.
        this.mReplayScriptTaskEnd = true;
        for (OnUploadPrivateScripTaskCallback callback : mCallbacks) {
            if (null != callback) {
                callback.onUploadTaskSucceed(trId);
            }
        }
    }

    @Override
    public void resultUploadPrivateScriptTaskError(String trId, int errorCode) {
        // The error code is not passed on, and listeners get the same onFiled call used for upload
        // failures.
        mReplayScriptTaskEnd = true;
        for (OnUploadPrivateScripTaskCallback callback : mCallbacks) {
            if (null != callback) {
                callback.onFiled(trId);
            }
        }
    }


    /**
     * 上报推送记录
     */
    public void postPushRecord(int pushId) {
        this.mPresenter.postPushRecord(pushId);
    }


    /**
     * For one trId, listeners receive onStart first and then either onUploadTaskSucceed or
     * onFiled, the latter for both upload and submit failures.
     */
    public interface OnUploadPrivateScripTaskCallback {
        /**
         * 开始上传
         *
         * @param trId
         */
        void onStart(String trId);

        /**
         * 上传任务提交成功
         *
         * @param trId
         */
        void onUploadTaskSucceed(String trId);

        /**
         * 失败
         *
         * @param trId
         */
        void onFiled(String trId);
    }


    static class Presenter extends BasePresenter<IBaseView, BaseModel> {

        public Presenter(IBaseView view) {
            super(view);
        }

        @Override
        public BaseModel createModel() {
            return new BaseModel();
        }

        public void sendDynamic(final SendDynamicBean bean) {
            // The observer is bound to this presenter. On success it records an analytics event
            // before reporting the returned post, and any error is reported without details.
            this.mModel.sendDynamic(bean, new BaseObserver<>(this, new BaseObserver.Observer<CommunityDynamicBean>() {
                @Override
                public void onNext(CommunityDynamicBean bean) {
                    //发送动态成功
                    UMengHelp.onEvent("Publish-success");
                    mView.resultSendDynamicSucceed(bean);
                }

                @Override
                public void onError(Throwable e, int code) {
                    mView.resultSendDynamicError();
                }
            }));
        }

        public void uploadPrivateScriptTask(final RequestPrivateScriptBean bean) {
            // The trId is taken from the captured request bean, so both the success and the error
            // result can be matched to the task that listeners saw start.
            this.mModel.uploadPrivateScriptTask(bean, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
                @Override
                public void onNext(Void result) {
                    mView.resultUploadPrivateScriptTask(bean.trId);
                }

                @Override
                public void onError(Throwable e, int code) {
                    mView.resultUploadPrivateScriptTaskError(bean.trId, code);
                }
            }));
        }


    }
}
