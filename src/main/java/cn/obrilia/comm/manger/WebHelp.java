/*
 * Builds H5 URLs by appending query parameters, applies a fixed set of WebView settings, and hands
 * external links to the system browser through IntentCompat.
 */
package cn.obrilia.comm.manger;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.obrilia.comm.utils.IntentCompat;

import java.util.Map;

/**
 * H5 links and WebView setup.
 */
public class WebHelp {

    /**
     * Appends key=value (encoded) to the url's query, e.g. ("a/#/topic", "topicId", "7") gives
     * "a/#/topic?topicId=7".
     */
    public static String createH5Url(String url, String key, String value) {
        // The separator depends on whether a '?' is already present, so two calls give
        // "a?x=1&y=2". Only the value is encoded; the key is appended as given.
        return url + (url.contains("?") ? "&" : "?") + key + "=" + Uri.encode(value == null ? "" : value);
    }

    public static String createH5Url(String url, Map<String, ?> params) {
        String result = url;
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Entries are appended in the map's iteration order; a null value becomes an empty
                // string, and any other value goes through String.valueOf.
                result = createH5Url(result, entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        return result;
    }

    public static void init(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Page media may start playing without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        // http resources inside https pages are loaded according to the compatibility-mode rules.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    public static void openBrowser(Context context, String url) {
        IntentCompat.openBrowser(context, url);
    }
}
