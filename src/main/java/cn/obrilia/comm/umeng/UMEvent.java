/*
 * Click handler that reports a Umeng analytics event and then passes the click on to an optional
 * listener. The event id is fixed at construction. A non-null attribute map selects onEventObject
 * over plain onEvent.
 */
package cn.obrilia.comm.umeng;

import android.view.View;

import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.HealerConfigManger;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;

import com.blankj.utilcode.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class UMEvent extends DelayClickView {
    private String mEventId;
    private Map<String,Object> mContentMap;

    private OnUMClickListener mListener;

    public UMEvent(String eventId, OnUMClickListener listener){
        this.mEventId = DataUtils.getCheckString(eventId);
        this.mListener = listener;
    }

    public UMEvent(String eventId, Map<String,Object> contentMap, OnUMClickListener listener){
        this.mEventId = DataUtils.getCheckString(eventId);
        this.mContentMap = contentMap;
        this.mListener = listener;
    }

    @Override
    public void onClickView(View v) {
        // The debug prefix goes on a local copy, so the stored id stays unprefixed across repeated
        // clicks instead of growing "debug-debug-…".
        String eventId = mEventId;
        if(HealerConfigManger.get().isDebug()){
            eventId = "debug-"+eventId;
        }
        if (mContentMap != null) {
            MobclickAgent.onEventObject(UIUtils.getBaseContext(),eventId,mContentMap);
        } else {
            MobclickAgent.onEvent(UIUtils.getBaseContext(), eventId);
        }
        LogUtils.d("eventId=" + eventId);
        // The listener runs only after the event has been sent; with no listener the click only
        // logs.
        if(mListener != null) {
            mListener.onUMClick(v);
        }
    }

    public interface OnUMClickListener {
        void onUMClick(View v);
    }
}
