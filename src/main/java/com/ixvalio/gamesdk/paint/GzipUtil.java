/*
 * Converts strings to and from Base64-encoded gzip: compress encodes the text as UTF-8, gzips it
 * and Base64-encodes the result, and uncompress reverses these steps. Both return null for null or
 * empty input.
 */
package com.ixvalio.gamesdk.paint;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {
    /**
     * Log tag for errors raised while decompressing or closing streams.
     */
    public static final String TAG = "GzipUtil";

    /**
     * GZip压缩
     *
     * @param str 待压缩字符串
     * @return 压缩后的字符串
     */
    public static String compress(String str) {
        // Empty input gives null, not an encoded empty gzip stream.
        if (str == null || str.length() == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes("utf-8"));
            // Closing the gzip stream writes its trailer, so the bytes read from out afterwards
            // form a complete stream.
            gzip.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * GZip 解压缩
     *
     * @param str 待解压字符串
     * @return 解压后字符串
     */
    public static String uncompress(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        byte[] compressed = Base64.decode(str, Base64.NO_PADDING);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(compressed);
        GZIPInputStream gzip = null;
        try {
            gzip = new GZIPInputStream(in);
            // Reads in 256-byte chunks until read returns -1; a 600-byte result takes writes of
            // 256, 256 and 88 bytes.
            byte[] buffer = new byte[256];
            int count = 0;
            while ((count = gzip.read(buffer)) >= 0) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            Log.e(TAG, "e = "+ Log.getStackTraceString(e));
            return null;
        } finally {
            // Streams are closed on both the success and the error path; a failure to close is
            // only logged and does not change the return value.
            try {
                out.close();
                if (gzip != null) gzip.close();
            } catch (IOException e) {
                Log.e(TAG, "e = "+Log.getStackTraceString(e));
            }
        }
        // If inflation fails, null is returned and no partial output is decoded.
        return new String(out.toByteArray(), Charset.forName("utf-8"));

    }
}
