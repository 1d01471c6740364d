/*
 * Describes a tab in the chat bottom bar: image URLs for its checked and default looks, a type
 * code from the TYPE_ constants and a check flag. It also turns a JSON array into a list of these
 * tabs.
 */
package cn.obrilia.comm.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * desc   :  会话页面界面
 */
public class ChatBottomTabBean {

    /**
     * 识别请求类型
     */
    public static final int TYPE_CALL_VOICE = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_CAMERA = 3;
    public static final int TYPE_RECORD = 4;
    public static final int TYPE_CALL_VIDEO = 5;
    public static final int TYPE_EMOJI = 6;
    /**
     * 话术
     */
    public static final int TYPE_SCRIPT = 7;
    public static final int TYPE_HEALER_START = 8;
    /**
     * 识别请求类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabType {
    }


    /**
     * checkRes : http://www.sample.example
     * defaultRes : http://www.sample.example
     * type : 0
     * isCheck : true
     */

    public String checkRes;
    public String defaultRes;
    public int type;
    public boolean isCheck;

    public static List<ChatBottomTabBean> jsonToThisList(String jsonList) {
        try {
            // Json 转 列表有点坑情况
            Type  listType = new TypeToken<List<ChatBottomTabBean>>() {}.getType();
            Gson gson = new Gson();
            return gson.fromJson(jsonList, listType);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 是否为语音 类型
     */
    public static boolean isRecord(Object object) {
        // Accepts either a bean or a raw type number: Integer 4 returns true, Integer 2 returns
        // false, and any other object returns false.
        if (object instanceof ChatBottomTabBean) {
            ChatBottomTabBean bean = (ChatBottomTabBean) object;
            // 进行 布局stub 控制
            return bean != null && bean.type == ChatBottomTabBean.TYPE_RECORD;
        } else if (object instanceof Integer) {
            // 进行 布局stub 控制
            return (int) object == ChatBottomTabBean.TYPE_RECORD;
        } else {
            return false;
        }
    }
}
