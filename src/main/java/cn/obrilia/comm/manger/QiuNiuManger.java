/*
 * Uploads one file or a list of files to Qiniu cloud storage through a single shared instance, and
 * turns the stored keys back into URLs. Each upload reads the cached token and its fetch time from
 * shared preferences. If the token is empty or more than seven days old, the presenter fetches a
 * new one first, and resultQiNiuConfigurationSucceed resumes the pending upload from mFile or
 * mFiles, chosen by mIsSingUpload. A list is uploaded one file at a time: each finished file is
 * removed from the list, its result is added to mResultData, and the method calls itself for the
 * rest. mIsUploadEnd is false while any of this is in flight.
 */
package cn.obrilia.comm.manger;

import android.os.Handler;
import android.os.Looper;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.QiNiuConfigurationBean;
import cn.obrilia.comm.bean.ResultQiNiuBean;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.FileUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.weight.Toasts;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class QiuNiuManger implements IBaseView {

    private static final String SP_NAME = "qi_niu_sp";
    private static final String KEY_CONFIGURATION_TIME = "key_configuration_time";
    private static final String KEY_CONFIGURATION_TOKEN = "key_configuration_token";
    private static final String KEY_CONFIGURATION_KEY = "key_configuration_key";

    private static final String QI_NIU_JSON_TEXT = "qi_niu_check_out_json.txt";
    private static final int MAX_CONNECT_TIME = 60;
    private static final int MAX_RESPONSE_TIME = 60;
    /**
     * 7 days in milliseconds is 604,800,000, which still fits in int arithmetic (below
     * 2,147,483,647) before widening to long.
     */
    private static final long DEFAULT_TOKEN_INVALID_TIME_LENGTH = 7 * 24 * 60 * 60 * 1000;
    private static final String HOST_THUMBNAIL = "_thumbnail";
    public static final String SUF_PNG = ".png";
    private UploadCallBack mCallBack;
    private UploadCallBacks mCallBacks;
    private List<ResultQiNiuBean> mResultData;
    private SharedPreferencesHelp mPreferencesHelp;
    private File mFile;
    private List<File> mFiles;
    private Configuration mConfiguration;
    /**
     * Built eagerly, so the constructor's initConfig runs when the class is loaded, while
     * sUploadZone still holds its default null.
     */
    private static final QiuNiuManger mInstance = new QiuNiuManger();
    /**
     * Chooses which pending upload resultQiNiuConfigurationSucceed and
     * resultQiNiuConfigurationError act on; the last uploadFile or uploadFiles call to get past
     * its checks decides it.
     */
    private boolean mIsSingUpload = true;
    /**
     * Cleared at the start of every upload call and set back to true on each early return,
     * success, failure and token error.
     */
    private boolean mIsUploadEnd = true;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Upload host set by the start setting that points the app at a stand-in server; null keeps
     * the SDK's own zone lookup.
     */
    private static Zone sUploadZone;

    /**
     * Rebuilds mConfiguration (and the preferences helper) on the shared instance so later single
     * uploads use the new zone; list uploads read sUploadZone directly each time.
     */
    public static void setUploadZone(Zone zone) {
        sUploadZone = zone;
        mInstance.initConfig();
    }

    public boolean isUploadEnd() {
        return mIsUploadEnd;
    }


    public interface UploadCallBack extends BaseUploadCallBack {
        void onSucceed(ResultQiNiuBean bean);
    }

    public interface BaseUploadCallBack {
        default void onStart() {
        }

        default void onFiled(int status) {
        }
    }

    public interface UploadCallBacks extends BaseUploadCallBack {
        void onSucceed(List<ResultQiNiuBean> resultQiNius);
    }

    public static synchronized QiuNiuManger getInstance() {
        return mInstance;
    }

    private QiuNiuManger() {
        initConfig();
    }

    /**
     * 初始化一些配置
     */
    private void initConfig() {
        // Both timeouts are 60; this configuration is used only for single-file uploads.
        mConfiguration = new Configuration.Builder()
                .zone(sUploadZone)
                .connectTimeout(MAX_CONNECT_TIME)// 链接超时
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(MAX_RESPONSE_TIME) // 服务器响应超时
                .build();
        mPreferencesHelp = SharedPreferencesHelp.create(SP_NAME);
    }

    /**
     * 上传单一文件
     *
     * @param file
     * @param callBack
     */
    public void uploadFile(File file, UploadCallBack callBack,boolean isAddDayKey) {
        // Cleared before validation, so isUploadEnd reports busy even for a rejected file until
        // the flag is reset on the early return below.
        mIsUploadEnd = false;
        // A null or missing file only shows a toast on the main thread; neither onStart nor
        // onFiled is called.
        if (file == null || !FileUtils.existsFile(file.getAbsolutePath())) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toasts.createToast().show(R.string.file_not_null);

                }
            });
            mIsUploadEnd = true;
            return;
        }
        // Kept in fields because the upload may be resumed later from
        // resultQiNiuConfigurationSucceed after a token fetch.
        mIsSingUpload = true;
        mCallBack = callBack;
        mFile = file;
        if (mCallBack != null) {
            mCallBack.onStart();
        }
        // Token and time come from preferences; the key prefix is recomputed from the assets on
        // each call.
        QiNiuConfigurationBean qiNiuConfigurationBean = getQiNiuConfiguration(isAddDayKey);
        /**
         * 判空token，为空请求或者超过七天重新请求
         */
        if (isLoadQiuNiuConfiguration(qiNiuConfigurationBean.createTimestamp, qiNiuConfigurationBean.token)) {
            //重新请求，然后再上传
            new QiuNiuMangerPresenter(this).loadQiuNiuConfiguration();
        } else {
            //开始上传，
            uploadFileQiNiu(file, qiNiuConfigurationBean, mCallBack);
        }

    }
    /**
     * 上传单一文件
     *
     * @param file
     * @param callBack
     */
    public void uploadFile(File file, UploadCallBack callBack) {
        // Defaults to adding the day to the key prefix.
        uploadFile(file,callBack,true);
    }

    /**
     * 使用config信息上传文件
     *
     * @param file
     * @param configuration
     * @param callBack
     */
    private void uploadFileQiNiu(File file, QiNiuConfigurationBean configuration, UploadCallBack callBack) {
        // The stored key is built by getFilePath from the file name; the SDK reports the result
        // through complete.
        new UploadManager(mConfiguration).put(file, getFilePath(file, configuration.isAddDayKey), configuration.token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                LogUtils.w("QiuNiuManger--", "uploadFileQiNiu:" + info.toString());
                if (callBack != null) {
                    // With a null callback only mIsUploadEnd is updated; on failure uploadFail
                    // blanks the stored token before onFiled gets the HTTP status.
                    if (info.isOK()) {
                        callBack.onSucceed(createQiNiuBean(key));
                    } else {
                        uploadFail();
                        callBack.onFiled(info.statusCode);
                    }
                }
                // Set after the callbacks, so a callback that checks isUploadEnd still sees false.
                mIsUploadEnd=true;
            }
        }, null);
    }

    /**
     * 上传多个文件
     *
     * @param paths    路径
     * @param callBack 回调
     */
    public void uploadPaths(List<String> paths, UploadCallBacks callBack) {
        // Defaults to adding the day to the key prefix.
        uploadPaths(paths, callBack,true);
    }

    /**
     * 多文件上传路径
     *
     * @param paths
     * @param callBack
     * @param isAddDayKey
     */
    public void uploadPaths(List<String> paths, UploadCallBacks callBack, boolean isAddDayKey) {
        mIsUploadEnd = false;
        // An empty path list returns silently, unlike uploadFiles, which shows a toast.
        if (DataUtils.isEmptyList(paths)) {
            mIsUploadEnd = true;
            return;
        }
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            // Blank paths are skipped; if all are blank, uploadFiles receives an empty list and
            // shows the toast.
            if (!DataUtils.isEmpty(path)) {
                files.add(new File(path));
            }
        }
        uploadFiles(files, callBack, isAddDayKey);
    }

    /**
     * 上传文件
     *
     * @param files    文件集合
     * @param callBack 回调
     */
    public void uploadFiles(List<File> files, UploadCallBacks callBack, boolean isAddDayKey) {
        mIsUploadEnd = false;
        // Null or empty list: toast on the main thread, no callbacks.
        if (DataUtils.isEmptyList(files)) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toasts.createToast().show(R.string.file_not_null);

                }
            });
            mIsUploadEnd = true;
            return;
        }
        // The caller's list itself is kept, and uploadFileQiNius removes entries from it, so it
        // shrinks as files finish.
        mFiles = files;
        mIsSingUpload = false;
        // A fresh result list for each batch, filled in upload order.
        mResultData = new ArrayList<>();
        mCallBacks = callBack;
        if (mCallBacks != null) {
            mCallBacks.onStart();
        }
        QiNiuConfigurationBean qiNiuConfigurationBean = getQiNiuConfiguration(isAddDayKey);

        // Same token check as for a single file; a fetch defers the upload to
        // resultQiNiuConfigurationSucceed.
        if (isLoadQiuNiuConfiguration(qiNiuConfigurationBean.createTimestamp, qiNiuConfigurationBean.token)) {
            //重新请求，然后再上传
            new QiuNiuMangerPresenter(this).loadQiuNiuConfiguration();
        } else {
            //开始上传，
            uploadFileQiNius(files, qiNiuConfigurationBean, mCallBacks);
        }


    }
    public void uploadFiles(List<File> files, UploadCallBacks callBack) {
        uploadFiles(files, callBack,true);
    }
    /**
     * token是否过期
     *
     * @param createTimeSp
     * @param token
     * @return
     */
    private boolean isLoadQiuNiuConfiguration(long createTimeSp, String token) {
        // True when the token is blank or older than seven days, for example fetched 8 days ago:
        // 691,200,000 ms > 604,800,000.
        return System.currentTimeMillis() - createTimeSp > DEFAULT_TOKEN_INVALID_TIME_LENGTH || DataUtils.isEmpty(token);
    }

    /**
     * 新建实例
     *
     * @param key
     * @return
     */
    private ResultQiNiuBean createQiNiuBean(String key) {
        ResultQiNiuBean resultQiNiuBean = new ResultQiNiuBean();
        resultQiNiuBean.key = key;
        // For key "a.png" the thumbnail key is "a.png_thumbnail".
        resultQiNiuBean.thumbnailKey = key + HOST_THUMBNAIL;
        return resultQiNiuBean;
    }

    /**
     * 批量上传文件，每次上传第一个文件，完成后递归上传剩余文件
     *
     * @param files       文件
     * @param qiNiuConfig config
     * @param callBacks   回执
     */
    private void uploadFileQiNius(List<File> files, QiNiuConfigurationBean qiNiuConfig, UploadCallBacks callBacks) {
        // Built on every step with only the zone set, so list uploads do not get the 60 timeouts
        // of mConfiguration.
        final UploadManager uploadManager = new UploadManager(new Configuration.Builder().zone(sUploadZone).build());
        Iterator<File> iterator = files.iterator();
        // Only the head of the list is handled on each call; the next call starts once it is
        // removed.
        if (iterator.hasNext()) {
            File file = iterator.next();
            // Only existing local files are uploaded; any other entry is taken as already stored
            // remotely.
            if (FileUtils.existsFile(file)) {
                final String pathKey = getFilePath(file, qiNiuConfig.isAddDayKey);
                //本地文件上传
                uploadManager.put(file, pathKey,
                        qiNiuConfig.token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                LogUtils.w("QiuNiuManger--", "uploadFileQiNius:" + info.toString() + "\nkey:" + key + "\n--pathKey:" + pathKey + "---" + qiNiuConfig.token);
                                if (info.isOK()) {
                                    // Removes the head that was just uploaded; the list has not
                                    // changed since next(), so removing through the iterator is
                                    // valid.
                                    iterator.remove();
                                    mResultData.add(createQiNiuBean(key));
                                    LogUtils.w("QiuNiuManger--", "uploadFileQiNius:Path:" + HealerConfigManger.get().getQiNiuUrlHost() + key);
                                    // More files left: upload the next one with the same token;
                                    // otherwise report every collected result and finish.
                                    if (files.size() > 0) {
                                        uploadFileQiNius(files, qiNiuConfig, callBacks);
                                    } else {
                                        if (mCallBacks != null) {
                                            mCallBacks.onSucceed(mResultData);
                                        }
                                        mIsUploadEnd = true;
                                    }
                                } else {
                                    // A failure stops the batch; unsent files stay in the list and
                                    // mResultData keeps the results gathered so far.
                                    mIsUploadEnd = true;
                                    if (mCallBacks != null) {
                                        uploadFail();
                                        callBacks.onFiled(info.statusCode);
                                    }
                                }
                            }
                        }, null);
            } else {
                //网络链接文件上传
                mResultData.add(createQiNiuBean(file.getName() + SUF_PNG));
                iterator.remove();
                LogUtils.w("uploadFileQiNius--", file.getName() + "--" + file.getAbsolutePath());
                // This branch recurses synchronously, so a long run of non-local entries nests one
                // call per entry.
                if (files.size() > 0) {
                    uploadFileQiNius(files, qiNiuConfig, callBacks);
                } else {
                    if (mCallBacks != null) {
                        mCallBacks.onSucceed(mResultData);
                    }
                    mIsUploadEnd = true;
                }
            }

        }

    }

    /**
     * 获取配置
     *
     * @return
     */
    private QiNiuConfigurationBean getQiNiuConfiguration(boolean isAddDayKey) {
        // Token and time come from preferences; keyPrefix and isAddDayKey come from the current
        // call, not from the stored prefix.
        QiNiuConfigurationBean bean = new QiNiuConfigurationBean();
        bean.createTimestamp = mPreferencesHelp.getLong(KEY_CONFIGURATION_TIME);
        bean.token = mPreferencesHelp.getString(KEY_CONFIGURATION_TOKEN);
        bean.keyPrefix = getQiNiuKey(isAddDayKey);
        bean.isAddDayKey = isAddDayKey;
        LogUtils.w("QiuNiuManger--", "getQiNiuConfiguration:" + bean);
        return bean;
    }

    private void uploadFail() {
        try {
            // Blanks the stored token, then shows the failure toast on the main thread; exceptions
            // here are only printed.
            mPreferencesHelp.putObject(KEY_CONFIGURATION_TOKEN, "");
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toasts.createToast().show(R.string.file_upload_fail_please_again);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 获取上传key
     *
     * @return
     */
    private String getQiNiuKey(boolean isAddDayKey) {
        // The asset holds JSON that Gson parses into a map from a year-month string to a key
        // prefix; it is read again on every call.
        String fileContext = AssetsHelp.get().loadBufferContent(QI_NIU_JSON_TEXT);
        Gson gson = new Gson();
        Map<String, String> result = gson.fromJson(fileContext, new TypeToken<Map<String, String>>() {
        }.getType());
        String newYearMonth = DateUtils.getNewYearMonth();
        // With prefix P for the current month and day D, the result is "P_D_" with the day key and
        // "P" without it.
        return DataUtils.getCheckString(result.get(newYearMonth)) + (isAddDayKey ? "_" + DateUtils.getNewDay() + "_" : "");
    }

    /**
     * 获取上传时的路径
     *
     * @param file
     * @param isAddDayKey
     */
    public String getFilePath(File file, boolean isAddDayKey) {
        // Each character listed in special_text.txt is replaced by "-" everywhere in the name.
        String name = file.getName();
        String resultName = name;
        if (!DataUtils.isEmpty(resultName)) {
            for (int i = 0; i < name.length(); i++) {
                String currentWord = String.valueOf(name.charAt(i));
                if (AssetsHelp.get().hasWord("special_text.txt", currentWord)) {
                    resultName = resultName.replace(currentWord, "-");
                }
            }
            int length = DataUtils.getLength(resultName);
            // Names of 50 characters or more keep only their last 30, for example a 60-character
            // name keeps substring(30, 60).
            if (length >= 50) {
                resultName = resultName.substring(length - 30, length);
            }
        }
        //添加天信息
        LogUtils.w("getFilePath--", getQiNiuKey(isAddDayKey) + "_" + FileUtils.createFileHost() + "_" + resultName + "---\n" + resultName);
        // With the day key the key reads "P_D__H_name": prefix, day, the host string from
        // FileUtils, then the cleaned name.
        return getQiNiuKey(isAddDayKey) + "_" + FileUtils.createFileHost() + "_" + resultName;
    }

    /**
     * Builds the app name, current milliseconds and a random UUID joined by "-" with ".jpg"; the
     * file argument is not used.
     */
    private String createFileName(File file) {
        return DataUtils.getResString(R.string.app_name) + "-" + System.currentTimeMillis() + "-" + UUID.randomUUID().toString() + ".jpg";
    }


    /**
     * 存储token
     *
     * @param qiNiuConfiguration
     */
    private void putQiNiuConfiguration(QiNiuConfigurationBean qiNiuConfiguration) {
        // The time saved here is the one stamped by the presenter at receipt, which the seven-day
        // check compares against.
        mPreferencesHelp.putObject(KEY_CONFIGURATION_TIME, qiNiuConfiguration.createTimestamp);
        mPreferencesHelp.putObject(KEY_CONFIGURATION_TOKEN, qiNiuConfiguration.token);
        mPreferencesHelp.putObject(KEY_CONFIGURATION_KEY, qiNiuConfiguration.keyPrefix);
    }

    @Override
    public void resultQiNiuConfigurationSucceed(QiNiuConfigurationBean qiNiuConfiguration) {
        putQiNiuConfiguration(qiNiuConfiguration);
        if (mIsSingUpload) {
            uploadFileQiNiu(mFile, qiNiuConfiguration, mCallBack);
        } else {
            uploadFileQiNius(mFiles, qiNiuConfiguration, mCallBacks);
        }
    }

    /**
     * With the token removed, the next upload fetches a new configuration before uploading.
     */
    public void clearQiNiuConfiguration() {
        mPreferencesHelp.remove(KEY_CONFIGURATION_TIME);
        mPreferencesHelp.remove(KEY_CONFIGURATION_TOKEN);
        mPreferencesHelp.remove(KEY_CONFIGURATION_KEY);
    }

    @Override
    public void resultQiNiuConfigurationError() {
        // The upload that waited for the token fails, so its caller gets onFiled after onStart.
        mIsUploadEnd = true;
        // Reports a network error to the callback of the upload that was waiting for the token.
        if (mIsSingUpload) {
            if (mCallBack != null) {
                mCallBack.onFiled(ResponseInfo.NetworkError);
            }
        } else if (mCallBacks != null) {
            mCallBacks.onFiled(ResponseInfo.NetworkError);
        }
    }

    /**
     * Fetches the upload configuration through BaseModel and returns the result to the view passed
     * in, here the manager.
     */
    public static class QiuNiuMangerPresenter extends BasePresenter<IBaseView, BaseModel> {

        public QiuNiuMangerPresenter(IBaseView iBaseView) {
            super(iBaseView);
        }

        @Override
        public BaseModel createModel() {
            return new BaseModel();
        }

        public void loadQiuNiuConfiguration() {
            mModel.loadQiuNiuConfiguration(new BaseObserver<QiNiuConfigurationBean>(this, new BaseObserver.Observer<QiNiuConfigurationBean>() {

                @Override
                public void onNext(QiNiuConfigurationBean qiNiuConfiguration) {
                    if (mView != null) {
                        // Fetch time is stamped on the device at receipt, starting the seven-day
                        // validity window.
                        qiNiuConfiguration.createTimestamp = System.currentTimeMillis();
                        mView.resultQiNiuConfigurationSucceed(qiNiuConfiguration);
                    }
                }

                @Override
                public void onError(Throwable e, int errorCode) {
                    if (mView != null) {
                        mView.resultQiNiuConfigurationError();
                    }
                }
            }));
        }
    }

    /**
     * 获取url路径，本地地址或者请求地址
     *
     * @param path
     * @return
     */
    public static String getUrlPath(String path) {
        // An existing local path is returned as it is; anything else is treated as a stored key,
        // e.g. "P_x.png" becomes the configured host followed by "P_x.png".
        if (FileUtils.existsFile(path)) {
            return path;
        }
        return HealerConfigManger.get().getQiNiuUrlHost() + path;
    }

    /**
     * 获取url路径，本地地址或者请求地址
     *
     * @param paths
     * @return
     */
    public static List<String> getUrlPaths(List<String> paths) {
        // Null or empty input gives an empty list, never null; output order follows input.
        List<String> results = new ArrayList<>();
        if (DataUtils.isEmptyList(paths)) {
            return results;
        }
        for (String path : paths) {
            results.add(getUrlPath(path));
        }
        return results;
    }


    /**
     * Collects the raw stored keys in order; null or empty input gives an empty list.
     */
    public static List<String> resultQiNiuListToKeys(List<ResultQiNiuBean> beans) {
        List<String> results = new ArrayList<>();
        if (DataUtils.isEmptyList(beans)) {
            return results;
        }
        for (ResultQiNiuBean bean : beans) {
            results.add(bean.key);
        }
        return results;
    }

    /**
     * Like resultQiNiuListToKeys, but each key is passed through getUrlPath.
     */
    public static List<String> resultQiNiuListToPaths(List<ResultQiNiuBean> beans) {
        List<String> results = new ArrayList<>();
        if (DataUtils.isEmptyList(beans)) {
            return results;
        }
        for (ResultQiNiuBean bean : beans) {
            results.add(getUrlPath(bean.key));
        }
        return results;
    }

    /**
     * 获取自定义表情的名称
     *
     * @return
     */
    public static String getCustomEmojiName(String emoji) {
        // Appends ".png" to the checked name, e.g. "smile" becomes "smile.png".
        return DataUtils.getCheckNullString(emoji) + SUF_PNG;
    }
}
