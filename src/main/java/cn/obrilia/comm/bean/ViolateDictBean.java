/*
 * Models the banned-word dictionary and decides whether the locally cached copy is out of date.
 * The cache is a JSON string in shared preferences under key_violate_dict, converted both ways
 * with Gson.
 */
package cn.obrilia.comm.bean;

import android.text.TextUtils;

import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.utils.DataUtils;

import com.google.gson.Gson;

/**
 * 违禁词
 */
public class ViolateDictBean {

    public String version; // 版本
    public long updateTime; // 更新时间
    public String data; // 文本

    public static ViolateDictBean jsonToThis(String json) {
        if (DataUtils.isEmpty(json)) {
            return null;
        }

        try {
            return new Gson().fromJson(json, ViolateDictBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否是需要更新 true-是 false-不是
     */
    public static boolean isUpdateViolateDict(String version) {
        // A missing or unparsable cache counts as outdated. Otherwise the versions are compared as
        // strings, so cached 3 with argument 3 gives false and argument 4 gives true.
        ViolateDictBean dictBean = ViolateDictBean.jsonToThis(SharedPreferencesHelp.create().getString("key_violate_dict"));
        if (dictBean == null) {
            return true;
        }
        return !TextUtils.equals(version, dictBean.version);
    }

    public static String thisToJson(ViolateDictBean bean) {
        try {
            return new Gson().toJson(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
