package cn.obrilia.comm.manger;

import android.os.Handler;
import android.os.Looper;

import cn.obrilia.comm.bean.ViolateDictBean;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the text files bundled in assets, and checks text against the sensitive-word dictionary
 * that the server sends (stored under "key_violate_dict").
 */
public class AssetsHelp {
    private static final AssetsHelp INSTANCE = new AssetsHelp();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private AssetsHelp() {
    }

    public static AssetsHelp get() {
        return INSTANCE;
    }

    /**
     * The whole file as UTF-8 text, or "" when it can't be read.
     */
    public String loadBufferContent(String fileName) {
        try (InputStream in = UIUtils.getBaseContext().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads the file off the main thread and hands the text to the callback on the main thread.
     */
    public void asyncLoadBufferContent(String fileName, OnAssetsCallback callback) {
        mExecutor.execute(() -> {
            String content = loadBufferContent(fileName);
            mMainHandler.post(() -> {
                if (callback != null) callback.onBufferSucceed(content);
            });
        });
    }

    /**
     * True when the file's text contains the word.
     */
    public boolean hasWord(String fileName, String word) {
        return !DataUtils.isEmpty(word) && loadBufferContent(fileName).contains(word);
    }

    /**
     * True when the text contains any word of the stored dictionary. Its words are separated by
     * commas, line breaks or "|".
     */
    public boolean isHasSensitiveWord(String text) {
        if (DataUtils.isEmpty(text)) return false;
        ViolateDictBean dict = ViolateDictBean.jsonToThis(SharedPreferencesHelp.create().getString("key_violate_dict"));
        if (dict == null || DataUtils.isEmpty(dict.data)) return false;
        for (String word : dict.data.split("[,，|\\r\\n]+")) {
            String trimmed = word.trim();
            if (!trimmed.isEmpty() && text.contains(trimmed)) {
                return true;
            }
        }
        return false;
    }

    public interface OnAssetsCallback {
        void onBufferSucceed(String content);
    }
}
