/*
 * Loads the standard emoji set from a comma-separated string resource into a key-to-EmojiBean map
 * held behind a SoftReference, so the map can be reclaimed under memory pressure and rebuilt
 * later. Each bean keeps its position in the list and a drawable named "emoji_" plus its 1-based
 * position. getEmojiData returns the beans in resource order, and getEmoji looks one up by key,
 * rebuilding the map and storing it back if it was cleared.
 */
package cn.obrilia.comm.manger;

import androidx.collection.ArrayMap;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.EmojiBean;
import cn.obrilia.comm.utils.DataUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * describe: emjio表情
 */
public class EmojiManger {
    private final static String EMOJI_HOST = "emoji_";
    private static EmojiManger mManger;
    /**
     * 软引用 生命周期长
     */
    private SoftReference<ArrayMap<String, EmojiBean>> mSoft;
    /**
     * 全部键
     */
    private List<String> mEmojiKeyList;

    private EmojiManger() {
        // Makes a second construction fail once the singleton exists; get() constructs only while
        // mManger is null.
        if (mManger != null) {
            throw new RuntimeException("this must is null");
        }
        init();
    }

    public static EmojiManger get() {
        // The outer lock already serializes all access, so creation happens at most once.
        synchronized (EmojiManger.class) {
            if (mManger == null) {
                synchronized (EmojiManger.class) {
                    mManger = new EmojiManger();
                }
            }
            return mManger;
        }
    }

    private void init() {
        mSoft = new SoftReference<>(createData());
    }

    private ArrayMap<String, EmojiBean> createData() {
        ArrayMap<String, EmojiBean> keyMap = new ArrayMap<>();
        //获取全部key
        mEmojiKeyList = Arrays.asList(DataUtils.getResString(R.string.emoji_data).split(","));
        //绑定数据
        for (int i = 0; i < mEmojiKeyList.size(); i++) {
            // With the resource "a,b,c", key "b" gets index 1 and drawable "emoji_2".
            EmojiBean bean = new EmojiBean(mEmojiKeyList.get(i), i, DataUtils.getStringDrawableRes(EMOJI_HOST + (i + 1)));
            keyMap.put(mEmojiKeyList.get(i), bean);
        }
        return keyMap;
    }

    public ArrayList<EmojiBean> getEmojiData() {
        Map<String, EmojiBean> keyMap;
        keyMap = mSoft.get();
        if (keyMap == null || keyMap.size() == 0) {
            // The rebuilt map is used only for this call and is not stored back into mSoft, unlike
            // getEmoji.
            keyMap = createData();
        }
        ArrayList<EmojiBean> emojiBeans = new ArrayList<>(keyMap.values());
        // ArrayMap does not keep insertion order, so sorting by index restores the resource order.
        Collections.sort(emojiBeans, (o1, o2) -> o1.index - o2.index);
        return emojiBeans;
    }

    public List<String> getEmojiKeyData() {
        return mEmojiKeyList;
    }

    public EmojiBean getEmoji(String key) {
        ArrayMap<String, EmojiBean> keyMap = mSoft == null ? null : mSoft.get();
        if (keyMap == null) {
            keyMap = createData();
            mSoft = new SoftReference<>(keyMap);
        }
        // Returns null for a null key or for a key that is not in the resource list.
        if (DataUtils.isNull(key) || !keyMap.containsKey(key)) {
            return null;
        }
        return keyMap.get(key);
    }

}
