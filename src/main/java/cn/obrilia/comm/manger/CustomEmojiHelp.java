/*
 * Maps the app's custom emoji keys, read from a string-array resource, to drawable and raw
 * resources by position. The resource name is a fixed prefix plus the key's 1-based index, so the
 * array order has to match the numbering of the resource files. loadData builds a fresh EmojiBean
 * list on every call, and the static lookups return 0 for unknown keys.
 */
package cn.obrilia.comm.manger;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.EmojiBean;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * describe: 自定义表情
 */
public class CustomEmojiHelp {
    private final static String DRAWABLE_HOST = "icon_custom_emoji_";
    private final static String RAW_HOST = "voice_custom_emoji_";
    private final static CustomEmojiHelp mInstance = new CustomEmojiHelp();

    private CustomEmojiHelp(){}

    public static CustomEmojiHelp create(){
        return mInstance;
    }

    public ArrayList<EmojiBean> getEmojiData(){
        return loadData();
    }

    private ArrayList<EmojiBean> loadData(){
        ArrayList<EmojiBean> emojiBeans = new ArrayList<>();
        String[] listKey = getKeys();
        //绑定数据
        for (int i = 0; i < listKey.length; i++) {
            EmojiBean bean = new EmojiBean();
            bean.key = listKey[i];
            // index stays 0-based, while the resource suffix below is index + 1.
            bean.index = i;
            /**
             * 资源名序号从1开始
             */
            bean.emojiRes = DataUtils.getStringToDrawableRes(DRAWABLE_HOST + (i + 1));
            // Every custom emoji bean gets type 2.
            bean.type = 2;
            //add
            emojiBeans.add(bean);
        }
        return emojiBeans;
    }

    /**
     * For example, the third key in the array resolves to "icon_custom_emoji_3"; a key that is not
     * in the array returns 0.
     */
    public static int getDrawableRes(String key) {
        List<String> listKey = Arrays.asList(getKeys());
        if (listKey.contains(key)) {
            return DataUtils.getStringToDrawableRes(DRAWABLE_HOST + (listKey.indexOf(key) + 1));
        }
        return 0;
    }

    public static int getRawRes(String key) {
        List<String> listKey = Arrays.asList(getKeys());
        if (listKey.contains(key)) {
            // Uses the same position rule as getDrawableRes but with the raw prefix, so the second
            // key maps to "voice_custom_emoji_2".
            return DataUtils.getStringRawRes(RAW_HOST + (listKey.indexOf(key) + 1));
        }
        return 0;
    }

    public static String[] getKeys(){
        // Re-reads the resource array on each call; nothing is cached.
        return UIUtils.getBaseContext().getResources().getStringArray(R.array.custom_emoji_data);
    }
}
