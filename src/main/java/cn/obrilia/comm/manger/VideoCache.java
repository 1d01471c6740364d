/*
 * Holds one ExoPlayer SimpleCache for video, built once when the class loads, in an "ExoVideo"
 * directory under the app's cache root. It is indexed through ExoDatabaseProvider and uses
 * NoOpCacheEvictor, so nothing is evicted for size. Callers reach it through
 * getInstance().getSimpleCache() or the static getCache(). hasCache builds the cache key that
 * CacheDataSource would use for a URL and logs it against each stored key.
 */
package cn.obrilia.comm.manger;

import android.net.Uri;
import android.text.TextUtils;

import cn.obrilia.comm.utils.FileUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.UIUtils;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

public class VideoCache {

    private SimpleCache mSimpleCache;
    /**
     * Eager and single, because ExoPlayer allows only one SimpleCache per directory; a second
     * instance on the same folder throws.
     */
    private static final VideoCache mInstance = new VideoCache();

    public static synchronized VideoCache getInstance() {
        return mInstance;
    }

    private VideoCache() {
        initCache();
    }

    private void initCache() {
        mSimpleCache = new SimpleCache(FileUtils.createChildDirector("ExoVideo", FileUtils.getRootCacheFile()), new NoOpCacheEvictor(), new ExoDatabaseProvider(UIUtils.getBaseContext()));
    }

    public SimpleCache getSimpleCache() {
        return mSimpleCache;
    }

    public static SimpleCache getCache() {
        return VideoCache.getInstance().getSimpleCache();
    }

    /**
     * Each stored key is logged next to the computed key along with whether they match, but the
     * method returns false for every URL.
     */
    public static boolean hasCache(String url) {
        SimpleCache cache = VideoCache.getInstance().getSimpleCache();
        DefaultDataSourceFactory httpDataSourceFactory = new DefaultDataSourceFactory(UIUtils.getBaseContext(), Util.getUserAgent(UIUtils.getBaseContext(), "BaseApplication"));

        String cacheKey = new CacheDataSource.Factory().setCache(VideoCache.getCache())
                .setUpstreamDataSourceFactory(httpDataSourceFactory).getCacheKeyFactory()
                .buildCacheKey(new DataSpec(Uri.parse(url)));
        for (String key : cache.getKeys()) {
            LogUtils.w("hasCache----",cacheKey + "--" +key+ "--" +(TextUtils.equals(cacheKey, key)));
        }
        return false;
    }

}
