/*
 * Builds one shared OkHttp client and Retrofit instance from which API service proxies are
 * created. Application interceptors run in the order they are added: the optional server override,
 * header signing, the cache policy, then body-level logging. A second CacheInterceptor sits around
 * the real network call and rewrites the Cache-Control of responses before the 20 MB disk cache
 * stores them. The timeout and base-URL setters replace the client and Retrofit objects instead of
 * changing them, so only services created afterwards through createRetrofit see the change.
 * Zero-length response bodies become null before Gson parses them.
 */
package cn.obrilia.comm.http;

import android.os.Handler;
import android.os.Looper;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.IMEIHeadBean;
import cn.obrilia.comm.bean.RegisterDeviceEntity;
import cn.obrilia.comm.bean.RequestEncryptBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.manger.DownloadApkHelp;
import cn.obrilia.comm.manger.HealerConfigManger;
import cn.obrilia.comm.manger.IMEIManger;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.secret.MD5Compat;
import cn.obrilia.comm.secret.RSACompat;
import cn.obrilia.comm.tencentim.push.PushConfigManger;
import cn.obrilia.comm.utils.BrandUtil;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.FileUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.NetWorkUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.Toasts;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.Gson;
import com.meituan.android.walle.WalleChannelReader;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求框架封装，封装OkHttp3+Retrofit2+Rxjava2
 */
@SuppressWarnings({"unused", "AlibabaClassNamingShouldBeCamel", "AlibabaConstantFieldShouldBeUpperCase"})
public class RetrofitManger {

    public static final String KEY_HTTP_LOG = "key_http_log";
    //CacheSize----20M
    private static final int MAX_CACHE_SIZE = 1024 * 1024 * 20;

    // 1024 * 1024 * 20 = 20,971,520 bytes, the same size as the response cache.
    public static final int CACHE_LOG_FILE_SIZE = 1024 * 1024 * 20;//20M
    // Shorter 5000 ms limits that setFirstTimeout applies in place of the defaults.
    public static final int CONNECT_TIME_OUT_5S = 5000;
    public static final int READ_TIME_OUT_5S = 5000;
    public static final int WRIT_TIME_OUT_5S = 5000;

    // Defaults used by initOkHttp and restored by setDefaultTimeout: 10 s to connect, 15 s to read
    // and write.
    private static final int CONNECT_TIME_OUT = 10000; //----默认10秒
    private static final int READ_TIME_OUT = 15000;
    private static final int WRIT_TIME_OUT = 15000;
    // Created lazily by get() under the class lock; the constructor throws if this is already set.
    private static RetrofitManger mRetrofitManger;

    // Replaced, never changed in place, by the timeout setters, which then rebuild Retrofit around
    // the new client.
    private OkHttpClient mOkHttp;
    private Retrofit mRetrofit;
    // Sends every line from the logging interceptor to LogUtils.w under one tag; initOkHttp sets
    // the level to BODY, so headers and bodies are logged.
    private final HttpLoggingInterceptor mLoggingInterceptor = new HttpLoggingInterceptor(message -> {
        LogUtils.w("HttpLoggingInterceptor--", message);
        if (HealerConfigManger.get().isDebug()) {
            return;
        }

    });

    // Throws if an instance is already stored, so get() stays the only way to obtain one.
    private RetrofitManger() {
        if (mRetrofitManger != null) {
            throw new RuntimeException("this not have other");
        }

        // Order matters: initRetrofit hands mOkHttp to its builder, so the client has to exist
        // first.
        initOkHttp();
        initRetrofit();
    }

    // Takes the class lock on every call, not only the first, so concurrent first calls still
    // build a single instance.
    public static RetrofitManger get() {
        synchronized (RetrofitManger.class) {
            if (mRetrofitManger == null) {
                mRetrofitManger = new RetrofitManger();
            }
        }
        return mRetrofitManger;
    }

    private void initOkHttp() {
        // The override step comes first, so HeadInterceptor, caching and logging all see the
        // rewritten host.
        mOkHttp = new OkHttpClient.Builder()
                .cache(new Cache(FileUtils.getNetCacheDirector(), MAX_CACHE_SIZE))
                .addInterceptor(chain -> chain.proceed(overrideServer(chain.request())))
                .addInterceptor(HeadInterceptor.createHeadInterceptor())
                .addInterceptor(new CacheInterceptor())
                .addNetworkInterceptor(new CacheInterceptor())
                .addInterceptor(mLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY))
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRIT_TIME_OUT, TimeUnit.MILLISECONDS)
                .build();
    }

    public void initRetrofit() {
        // Retrofit asks converter factories in the order they were added, so
        // NullOnEmptyConverterFactory sees each body first and passes non-empty ones to Gson.
        mRetrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .client(mOkHttp)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(NullOnEmptyConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    // Keeps the client and factories and changes only the base URL; service proxies created
    // earlier keep the old one.
    public void setBaseUrl(String url) {
        mRetrofit = mRetrofit
                .newBuilder()
                .baseUrl(url)
                .build();
    }

    // Volatile, so a value set on one thread is seen by requests running on OkHttp threads.
    private volatile HttpUrl mServerOverride;

    // Sends every request, those to absolute URLs too (version, share and emulator config), to the
    // given server, keeping their paths; null keeps the hosts the endpoints name. Set by the start
    // setting that points the app at a stand-in server.
    public void setServerOverride(String url) {
        mServerOverride = url == null ? null : HttpUrl.get(url);
    }

    private Request overrideServer(Request request) {
        // Read once into a local so a concurrent setServerOverride cannot change it halfway
        // through the rewrite.
        HttpUrl server = mServerOverride;
        if (server == null) {
            return request;
        }
        return request.newBuilder()
                .url(request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build())
                .build();
    }

    // newBuilder copies the cache and interceptors, so only the timeouts change; Retrofit must be
    // rebuilt because it holds the old client.
    public void setFirstTimeout() {
        mOkHttp = mOkHttp
                .newBuilder()
                .readTimeout(READ_TIME_OUT_5S, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIME_OUT_5S, TimeUnit.MILLISECONDS)
                .writeTimeout(WRIT_TIME_OUT_5S, TimeUnit.MILLISECONDS)
                .build();
        mRetrofit = mRetrofit
                .newBuilder()
                .client(mOkHttp)
                .build();
    }

    // Same rebuild as setFirstTimeout, going back to 10 s connect and 15 s read/write.
    public void setDefaultTimeout() {
        mOkHttp = mOkHttp
                .newBuilder()
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .writeTimeout(WRIT_TIME_OUT, TimeUnit.MILLISECONDS)
                .build();
        mRetrofit = mRetrofit
                .newBuilder()
                .client(mOkHttp)
                .build();
    }

    public <T> T createRetrofit(Class<T> tClass) {
        // Each call creates a new proxy from the current Retrofit, so it picks up the latest base
        // URL and client.
        return DataUtils.checkNull(mRetrofit.create(tClass));
    }


    // Appends the text line by line on the io scheduler; the observer's callbacks are all empty,
    // so nothing is reported back to the caller.
    private void writeLogToFile(String log) {
        // The file is looked up on the calling thread; only the writing runs on io.
        File httpLogFile = FileUtils.getHttpLogFile();
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // true opens the file for appending, so each call adds to what earlier calls wrote.
            FileOutputStream fileOutputStream = new FileOutputStream(httpLogFile, true);
            Reader stringReader = new StringReader(log);
            BufferedReader stringBufferedReader = new BufferedReader(stringReader);
            String str;
            while ((str = stringBufferedReader.readLine()) != null) {
                byte[] buffer = str.getBytes(StandardCharsets.UTF_8);
                fileOutputStream.write(buffer, 0, buffer.length);
                // readLine strips line terminators, so CRLF is added back after each line.
                fileOutputStream.write(("\r\n").getBytes());
                fileOutputStream.flush();
            }
            stringBufferedReader.close();
            stringReader.close();
            fileOutputStream.close();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public static boolean isHttpRequest(String httpUrl) {
        return httpUrl.startsWith("http://") || httpUrl.startsWith("https://");
    }

    // Writes the phone's IMEI and its type only when IMEIManger reports none stored, so repeated
    // calls leave an existing value alone.
    private void initIMEI() {
        IMEIManger imeiManger = IMEIManger.get();
        if (!imeiManger.isIMEI()) {
            IMEIHeadBean imeiBean = PhoneUtils.getPhoneIMEIBean();
            imeiManger.putIMEI(imeiBean.imei);
            imeiManger.putIMEIType(imeiBean.imeiType);
        }
    }

    /****
     * 先异步发起一次连通性探测请求，再继续原请求
     ****/
    public final static class ResultInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            BaseService baseService = RetrofitManger.get().createRetrofit(BaseService.class);
            Observable<retrofit2.Response<Void>> pingTest = baseService
                    .pingTest("https://news.qq.com/");
            pingTest
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<retrofit2.Response<Void>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(retrofit2.Response<Void> voidResponse) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });

            return chain.proceed(request);
        }
    }

    public static class NullOnEmptyConverterFactory extends Converter.Factory {
        private NullOnEmptyConverterFactory() {
        }

        public static NullOnEmptyConverterFactory create() {
            return new NullOnEmptyConverterFactory();
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
            return body -> {
                // Only an exact 0 returns null, so Retrofit gets null instead of a Gson parse
                // error on an empty body; an unknown length of -1 still goes to the delegate.
                if (body.contentLength() == 0) {
                    return null;
                }
                return delegate.convert(body);
            };
        }

    }

    /**
     * 请求头处理
     */
    private final static class HeadInterceptor implements Interceptor {

        static HeadInterceptor createHeadInterceptor() {
            return new HeadInterceptor();
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            try {
                RequestBody body = request.body();
                UserInfoBean userInfo = UserInfoHelp.get().getUserInfo();

                // Stay empty when there is no private key or no body, so the nonce and signature
                // headers are still sent, just with empty values.
                String encryptMD5 = "";
                String nonce = "";
                // Signing needs both a user private key and a body, so requests without a body are
                // sent unsigned.
                if (!DataUtils.isEmpty(userInfo.privateKey) && body != null) {

                    RequestEncryptBean requestEncryptBean = RequestEncryptBean.create();
                    String requestEncryptJson = new Gson().toJson(requestEncryptBean);
                    // The nonce is the RSA private-key encryption of the JSON form of a freshly
                    // created RequestEncryptBean.
                    nonce = RSACompat.encryptPrivateKey(userInfo.privateKey, requestEncryptJson);
                    LogUtils.w("nonce--", "Json:" + requestEncryptJson);
                    LogUtils.w("nonce--", "RSA:" + nonce);


                    Buffer buffer = new Buffer();
                    // Copies the body into a buffer so its text can be hashed.
                    body.writeTo(buffer);
                    String json = buffer.readString(StandardCharsets.UTF_8);
                    LogUtils.w("intercept--", "json:" + json);
                    LogUtils.w("intercept--", "UUID:" + requestEncryptBean.uuid);
                    // The hashed text is the body, then "_", then the bean's uuid. Example: body
                    // {"a":1} with uuid u1 gives {"a":1}_u1, whose MD5 is then RSA-encrypted as
                    // the signature, tying the body to this nonce.
                    json += "_" + requestEncryptBean.uuid;
                    LogUtils.w("intercept--", "json+uuid:" + json);

                    String md5 = MD5Compat.stringToString(json);
                    LogUtils.w("intercept--", "MD5:" + md5);

                    encryptMD5 = RSACompat.encryptPrivateKey(userInfo.privateKey, md5);
                    LogUtils.w("intercept--", "RSA:" + encryptMD5);

                }

                RegisterDeviceEntity deviceEntity = SharedPreferencesHelp.Device.create().getEntity();

                // header() replaces any value already set under the same name, so an existing
                // Cookie is overwritten with the sid.
                request = request
                        .newBuilder()
                        .header("imei", deviceEntity.getId())
                        .header("os", BrandUtil.getPlatformInfo())
                        .header("language", PhoneUtils.getPhoneLanguage())
                        .header("Cookie", "sid=" + userInfo.sid)
                        .header("version", DownloadApkHelp.getVersionName(UIUtils.getBaseContext()))
                        .header("vcode", String.valueOf(DownloadApkHelp.getVersionCode(UIUtils.getBaseContext())))
                        .header("phoneModel", DeviceUtils.getModel())
                        .header("osVersion", DeviceUtils.getSDKVersionName())
                        .header("pushId", DataUtils.getCheckNullString(PushConfigManger.getInstance().getToken()))
                        .header("channel", DataUtils.getCheckNullString(WalleChannelReader.getChannel(UIUtils.getBaseContext(), "mystore")))
                        .header("ip", NetworkUtils.getIPAddress(true))
                        .header("imeiType", deviceEntity.getRegisterType() + "")
                        .header("oaid", deviceEntity.getOaid())
                        .header("userAgent", PhoneUtils.getUserAgent())
                        .header("requestId", DataUtils.getEightUUID())
                        .header("nonce", nonce)
                        .header("signature", encryptMD5)
                        .build();

            } catch (Exception e) {
                // Any failure here is only printed; the request then proceeds as it was, possibly
                // without the signature or any of these headers.
                e.printStackTrace();
            }

            return chain.proceed(request);
        }
    }


    private static final class CacheInterceptor implements Interceptor {
        /**
         * Posts to the main looper so the toast shows on the UI thread, whichever OkHttp thread
         * runs the interceptor.
         */
        private final Handler mMainHandler = new Handler(Looper.getMainLooper());

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Online requests skip the cache. Offline requests use FORCE_CACHE, for which OkHttp
            // answers 504 when nothing usable is cached.
            if (NetWorkUtils.isConnected()) {
                //有网时强制走网络
                request = request
                        .newBuilder()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build();
            } else {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toasts.createToast().show(R.string.you_net_line);
                    }
                });
                request = request
                        .newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response response = chain.proceed(request);

            // Connectivity is checked again after the response, so this branch can differ from the
            // one taken for the request.
            if (NetWorkUtils.isConnected()) {
                // When running as the network interceptor, this header is what the cache stores,
                // so online responses count as fresh for 3600 s.
                return response
                        .newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public,max-age=3600")
                        .build();
            } else {
                //缓存时间一周
                int maxStale = 60 * 60 * 24 * 7;
                // maxStale is 60 * 60 * 24 * 7 = 604,800 s, so cached entries up to a week old are
                // accepted while offline.
                return response
                        .newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public,only-if-cached,max-stale=" + maxStale)
                        .build();
            }
        }


    }


}
