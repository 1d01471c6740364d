/*
 * Shows downloadable emoji items from the bundle in a five-column grid and turns adapter taps into
 * callbacks that carry a File. It is the view side of its contract, and its presenter is built
 * with this fragment as the view. initView stores the layout manager in a field so that initData
 * can pass the adapter its span count. initEvent then registers on the adapter that initData
 * created, so it must run after initData. The tap position the adapter reports is dropped before
 * the host listener is called.
 */
package cn.obrilia.comm.chat.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.chat.adapter.EmojiCustomDownloadAdapter;
import cn.obrilia.comm.chat.contract.EmojiCustomDownloadContract;
import cn.obrilia.comm.chat.presenter.EmojiCustomDownloadPresenter;
import cn.obrilia.comm.utils.LogUtils;

import java.io.File;
import java.util.List;

/**
 * 下载表情的GridView
 */
public class EmojiCustomDownloadFragment extends BaseFragment<EmojiCustomDownloadPresenter> implements EmojiCustomDownloadContract.View {

    private RecyclerView mRvData;

    private EmojiCustomDownloadAdapter mAdapter;
    private GridLayoutManager mLayoutManger;

    private static final int LINE_COUNT_EMOJI = 5;

    @Override
    protected EmojiCustomDownloadPresenter createPresenter() {
        return new EmojiCustomDownloadPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_emoji_custom_download;
    }

    @Override
    protected void initView() {
        mRvData = findViewById(R.id.rv_data);
        // The layout manager is kept in a field so that initData can read its span count later.
        mLayoutManger = new GridLayoutManager(mContext, LINE_COUNT_EMOJI);
        mRvData.setLayoutManager(mLayoutManger);
    }

    @Override
    protected void initData() {
        // The list is raw-typed because its element type is left to the adapter. Its size is
        // logged at warning level.
        List data = mBundle.getParcelableArrayList("parcelable_emoji_bean");
        LogUtils.w("EmojiCustomDownloadFragment--", data.size() + "--");

        // getSpanCount returns LINE_COUNT_EMOJI, so the adapter gets 5, the grid's column count.
        mAdapter = new EmojiCustomDownloadAdapter(mContext, data, mLayoutManger.getSpanCount());
        mRvData.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        mAdapter.setOnClickDownloadEmojiListener(new EmojiCustomDownloadAdapter.OnClickDownloadEmojiListener() {
            @Override
            public void onClickEmojiView(View view, File data, int position) {
                // With no listener set, the tap is ignored. Otherwise only the view and the File
                // are forwarded, not the position.
                if (onClickDownloadEmojiListener != null) {
                    onClickDownloadEmojiListener.onClickEmojiView(view, data);
                }
            }
        });
    }

    public interface OnClickDownloadEmojiListener {
        void onClickEmojiView(View view, File data);
    }

    private OnClickDownloadEmojiListener onClickDownloadEmojiListener;

    public void setOnClickDownloadEmojiListener(OnClickDownloadEmojiListener onClickDownloadEmojiListener) {
        this.onClickDownloadEmojiListener = onClickDownloadEmojiListener;
    }
}
