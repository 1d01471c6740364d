/*
 * Static helpers that build Umeng share media and send Umeng analytics events. The createImage and
 * createWeb overloads wrap a file, bitmap, path or drawable resource for sharing. The domain event
 * helpers fill a map with user id, sex and a minute-precision timestamp or elapsed time. They then
 * go through onDefaultMapEvent or onEvent(String, Map), which adds the debug prefix and calls
 * MobclickAgent.
 */
package cn.obrilia.comm.umeng;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.obrilia.comm.bean.ReleaseWishReq;
import cn.obrilia.comm.manger.HealerConfigManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.UIUtils;

import com.blankj.utilcode.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UMengHelp {

    /**
     * Each image is set as its own thumbnail. This overload keeps the UMImage default format,
     * while the bitmap and path overloads force PNG.
     */
    public static UMImage createImage(File file) {
        UMImage thumb = new UMImage(UIUtils.getBaseContext(), file);
        thumb.setThumb(thumb);
        return thumb;
    }

    public static UMImage createImage(Bitmap bitmap) {
        UMImage thumb =  new UMImage(UIUtils.getBaseContext(), bitmap);
        thumb.setThumb(thumb);
        thumb.compressFormat = Bitmap.CompressFormat.PNG;
        return thumb;
    }

    public static UMImage createImage(String imagePath){
        UMImage image = new UMImage(UIUtils.getBaseContext(),imagePath);
        image.setThumb(image);
        image.compressFormat = Bitmap.CompressFormat.PNG;
        return image;
    }

    public static UMWeb createWeb(String linkUrl, String title, String desc, String thumbUrl) {
        UMWeb web = new UMWeb(linkUrl);
        web.setTitle(DataUtils.getCheckString(title));
        web.setDescription(DataUtils.getCheckString(desc));
        web.setThumb(createImage(thumbUrl));

        return web;
    }

    public static UMWeb createWeb(String linkUrl, String title, String desc, int thumbResId) {
        UMWeb web = new UMWeb(linkUrl);
        web.setTitle(DataUtils.getCheckString(title));
        web.setDescription(DataUtils.getCheckString(desc));

        Context context = UIUtils.getBaseContext();
        // Decodes the resource at full size with no subsampling. Unlike the createImage overloads,
        // the thumb is not set on the image itself.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(),thumbResId);
        UMImage image = new UMImage(context, thumb);
        image.compressFormat = Bitmap.CompressFormat.PNG;
        web.setThumb(image);
        return web;
    }

    /**
     * Logs the id before the debug prefix is added, while the key/value overload below logs the
     * prefixed id.
     */
    public static void onEvent(String eventId) {
        LogUtils.d("eventId=" + eventId);
        if(HealerConfigManger.get().isDebug()){
            eventId = "debug-"+eventId;
        }
        MobclickAgent.onEvent(UIUtils.getBaseContext(), eventId);
    }

    public static void onEvent(String eventId, String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        if(HealerConfigManger.get().isDebug()){
            eventId = "debug-"+eventId;
        }
        // value.toString() means a null value throws here, before anything is sent.
        LogUtils.d("eventId=" + eventId+", key=" + key + ", value=" + value.toString());
        MobclickAgent.onEventObject(UIUtils.getBaseContext(), eventId, map);
    }

    public static void onEvent(String eventId, Map<String, ?> map) {
        if(HealerConfigManger.get().isDebug()){
            eventId = "debug-"+eventId;
        }
        MobclickAgent.onEventObject(UIUtils.getBaseContext(), eventId, (Map<String, Object>) map);
    }

    public static void onTreeHoleEvent(String eventId, String tzid) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", UserInfoHelp.get().getUserId());
        map.put("time", DateUtils.getDateFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
        // tzid is added only when DataUtils.isEmpty rejects it, so a null id yields just userid
        // and time.
        if (!DataUtils.isEmpty(tzid)) {
            map.put("tzid", tzid);
        }
        onEvent(eventId, map);
    }
    public static void onTreeHoleRecordTime(String eventId, long recordStartTime) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", UserInfoHelp.get().getUserId());
        // Here "time" holds elapsed milliseconds as a string, not a timestamp; for example, a
        // start of 1000 and a current time of 4500 give "3500".
        map.put("time", "" +(System.currentTimeMillis() - recordStartTime));
        onEvent(eventId, map);
    }

    public static void onTreeHoleEvent(String eventId) {
        onTreeHoleEvent(eventId, null);
    }

    public static void onPageStart(String pageStart) {
        MobclickAgent.onPageStart(pageStart);
    }

    public static void onPageEnd(String pageEnd) {
        MobclickAgent.onPageEnd(pageEnd);
    }

    public static void onCurTimeEvent(String eventId) {
        onCurTimeEvent(eventId, new HashMap<String, Object>());
    }

    public static void onCurTimeEvent(String eventId, Map<String, Object> map) {
        // A non-null caller map is written into, so its userid, sex and time entries are replaced
        // and stay in it after the call.
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("userid", UserInfoHelp.get().getUserId());
        map.put("sex", UserInfoHelp.get().getSex());
        map.put("time", DateUtils.getDateFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
        onEvent(eventId, map);
    }

    public static void onDurationEvent(String eventId, long startTime) {
        onDurationEvent(eventId, startTime, new HashMap<String, Object>());
    }

    public static void onDurationEvent(String eventId, long startTime, Map<String, ?> params) {
        // The cast does not copy, so a non-null params map is filled in place with userid, sex and
        // stay_time.
        Map<String, Object> map = (Map<String, Object>) params;
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("userid", UserInfoHelp.get().getUserId());
        map.put("sex", UserInfoHelp.get().getSex());
        // For example, a start of 10000 and a current time of 70000 give stay_time "60000".
        map.put("stay_time", "" + (System.currentTimeMillis() - startTime));
        onEvent(eventId, map);
    }

    public static void onDefaultMapEvent(String eventId, Map<String, ?> params) {
        Map<String, Object> map = (Map<String, Object>) params;
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("userid", UserInfoHelp.get().getUserId());
        map.put("time", DateUtils.getDateFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
        // Sex is turned into a string here, whereas onCurTimeEvent and onDurationEvent store
        // getSex() as returned.
        map.put("sex", ""+UserInfoHelp.get().getSex());
        onEvent(eventId, map);
    }

    public static void onDefaultMapEvent(String eventId) {
        onDefaultMapEvent(eventId,null);
    }

    //聊天数据统计
    public static void onChatMapEvent(String eventId,String userId, int sex, Map<String, Object> contentMap) {
        // userid1 and sex1 describe the passed-in user and sit apart from the userid and sex keys
        // that onDefaultMapEvent then adds for the current user. The time set here is overwritten
        // there in the same format.
        if(contentMap == null){
            contentMap = new HashMap<>();
        }
        contentMap.put("userid1",userId);
        contentMap.put("sex1",""+sex);
        contentMap.put("time",DateUtils.getDateFormat(System.currentTimeMillis(),"yyyy-MM-dd HH:mm"));
        onDefaultMapEvent(eventId,contentMap);
    }

    public static Map<String, Object> createUMEventMap() {
        return new HashMap<>();
    }

    public static void releaseWishBtn(ReleaseWishReq req, String eventId) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("text",req.wishContent);
        // contentType 1, 2 and 3 map to the chat, mic-link and video labels; any other value
        // leaves out the type key.
        switch(req.contentType) {
            case 1:
                paramsMap.put("type","聊天");
                break;
            case 2:
                paramsMap.put("type","连麦");
                break;
            case 3://视频
                paramsMap.put("type","视频");
                break;
        }
        // With no template, condition is the integer 0; otherwise it is the templateId string, so
        // the attribute's type varies.
        if(TextUtils.isEmpty(req.templateId)) {
            paramsMap.put("condition", 0);
        } else {
            paramsMap.put("condition", req.templateId);
        }
        UMengHelp.onCurTimeEvent(eventId, paramsMap);
    }

}
