// Stand-in setting for the app's server: points the app at the stand-in of its backend (LocalServer)
// for a run or a test. It sets the API base URL, the endpoints with absolute URLs, the CDN host and
// the Qiniu upload host, so that nothing the app sends leaves this machine.
package stubs.server;

import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.comm.manger.HealerConfigManger;
import cn.obrilia.comm.manger.QiuNiuManger;

import com.qiniu.android.collect.Config;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.UploadManager;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ServerSetting {

    /** "local" starts LocalServer in this process; an http URL names a stand-in already running. */
    public static final String PROPERTY = "app.server";

    private ServerSetting() {
    }

    /**
     * Applies -Dapp.server and returns the server's base URL, or null when the property is unset
     * (the app then keeps its own hosts). Call it once the Application exists and before the app's
     * first request.
     */
    public static String apply() {
        String value = System.getProperty(PROPERTY, "").trim();
        if (value.isEmpty()) return null;
        String base = "local".equals(value) ? LocalServer.start() : value.endsWith("/") ? value : value + "/";
        RetrofitManger.get().setBaseUrl(base);
        RetrofitManger.get().setServerOverride(base);
        HealerConfigManger.get().setBaseUrl(base);
        HealerConfigManger.get().setQiNiuUrlHost(base + "cdn/");
        // The Qiniu SDK: upload to the server, ask it (not uc.qbox.me) for upload hosts, send no
        // upload logs, and skip the host-name prefetch its first UploadManager starts.
        URI uri = URI.create(base);
        Config.preQueryHost = uri.getHost() + ":" + uri.getPort();
        Config.isRecord = false;
        Config.isUpload = false;
        try {
            Field prefetch = UploadManager.class.getDeclaredField("atomicLocalPrefetch");
            prefetch.setAccessible(true);
            ((AtomicBoolean) prefetch.get(null)).set(true);
        } catch (ReflectiveOperationException e) {
            // another SDK version: its prefetch then only resolves names
        }
        QiuNiuManger.setUploadZone(new LocalZone(base.substring(0, base.length() - 1)));
        return base;
    }

    /** A Qiniu zone whose only upload host is the stand-in, over plain http. */
    static final class LocalZone extends Zone {
        private final String mHost;

        LocalZone(String host) {
            mHost = host;
        }

        @Override
        public String upHost(String token, boolean useHttps, String frozenDomain) {
            return mHost;
        }

        @Override
        public void frozenDomain(String upHostUrl) {
        }

        @Override
        public void preQuery(String token, QueryHandler complete) {
            complete.onSuccess();
        }

        @Override
        public boolean preQuery(String token) {
            return true;
        }
    }
}
