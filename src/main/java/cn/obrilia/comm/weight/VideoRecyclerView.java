/*
 * When a list built on BaseRecyclerView stops scrolling and the device is not on mobile data, it
 * picks one item to play. It only acts if the layout manager is a LinearLayoutManager and the
 * adapter is a VideoPlayAdapter. It takes the visible range, chooses the second visible row when
 * more than two rows show and the first otherwise, and corrects the index for a header view. It
 * then asks the adapter to play that item if its data entry is a CommunityDynamicBean whose rtype
 * counts as video.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.adapter.VideoPlayAdapter;
import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.NetWorkUtils;

import java.util.List;

public class VideoRecyclerView extends BaseRecyclerView {

    public VideoRecyclerView(Context context) {
        super(context);
    }

    public VideoRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Index into the adapter's mData last chosen by scrollVideo. It keeps its value after the
     * call.
     */
    public int mPlayPosition = 0;

    @Override
    public void onScrollStateChanged(int state) {
        // The base class handles the state change first, then playback selection runs.
        super.onScrollStateChanged(state);
        //处理一下本地视频播放
        scrollVideo(state);

    }

    /**
     * Returns without doing anything unless the state is idle, the device is off mobile data, and
     * the layout manager and adapter have the expected types.
     */
    public void scrollVideo(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (!NetWorkUtils.isMobileData()) {

                RecyclerView.LayoutManager layoutManager =
                        getLayoutManager();
                RecyclerView.Adapter baseAdapter = getAdapter();
                if (layoutManager instanceof LinearLayoutManager
                        && baseAdapter instanceof VideoPlayAdapter) {
                    VideoPlayAdapter mBaseQuickAdapter =
                            (VideoPlayAdapter) baseAdapter;
                    LinearLayoutManager mLayoutManager =
                            (LinearLayoutManager) layoutManager;
                    //判断列表中可见的item的位置
                    int firstCompletelyVisibleItemPosition =
                            mLayoutManager.findFirstVisibleItemPosition();
                    int lastCompletelyVisibleItemPosition =
                            mLayoutManager.findLastVisibleItemPosition();

                    // Worked example: rows 3 to 6 visible gives 6 - 3 = 3 > 1, so position 4 is
                    // chosen. Rows 3 to 4 gives 1, so position 3 is chosen.
                    if (lastCompletelyVisibleItemPosition - firstCompletelyVisibleItemPosition > 1) {
                        mPlayPosition = firstCompletelyVisibleItemPosition
                                + 1;//默认在中间位置
                    } else {
                        mPlayPosition = firstCompletelyVisibleItemPosition;
                    }

                    // With a header, adapter positions run one ahead of mData. The decrement turns
                    // the position into a data index and never goes below 0.
                    if (mBaseQuickAdapter.isHaveHeadView) {
                        if (mPlayPosition > 0) {
                            mPlayPosition--;
                        }
                    }

                    List data = mBaseQuickAdapter
                            .mData;
                    if (!DataUtils.isEmptyList(data)) {
                        // Bounds check against the data list. An empty list or an out-of-range
                        // index falls through to the log below.
                        if (data.size() > mPlayPosition) {
                            Object o = data.get(mPlayPosition);
                            if (o instanceof CommunityDynamicBean) {
                                CommunityDynamicBean mChildBean =
                                        (CommunityDynamicBean) o;
                                // A non-video item still logs and returns here, and nothing is
                                // played.
                                if (CommunityUtils.isVideo(mChildBean.rtype)) {
                                    mBaseQuickAdapter.playVideo(mPlayPosition);
                                }
                            }
                            LogUtils.w("VideoRecyclerView", firstCompletelyVisibleItemPosition + "---" + lastCompletelyVisibleItemPosition + "---" + mPlayPosition);
                            return;
                        }
                    }
                    //没有可播放的数据
                    LogUtils.w("scrollVideo--", "我要被停止了");
                }
            }
        }
    }
}
