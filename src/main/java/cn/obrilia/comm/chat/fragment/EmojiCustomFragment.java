/*
 * Shows custom emoji beans from the bundle in a five-column grid, with this fragment as the view
 * for a presenter built in createPresenter. initView installs the grid, initData builds the
 * adapter over the bundle list, and initEvent hooks the adapter's generic item-click callback.
 * initEvent must therefore run after initData. Each click position is looked up in mData, and the
 * bean found there goes to the optional OnClickCustomEmojiListener.
 */
package cn.obrilia.comm.chat.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.EmojiBean;
import cn.obrilia.comm.chat.adapter.EmojiCustomAdapter;
import cn.obrilia.comm.chat.contract.EmojiCustomContract;
import cn.obrilia.comm.chat.presenter.EmojiCustomPresenter;
import cn.obrilia.comm.imp.OnRVItemClickListener;

import java.util.List;

/**
 * 自定义表情的one fragment
 */
public class EmojiCustomFragment extends BaseFragment<EmojiCustomPresenter>
        implements EmojiCustomContract.View {

    private RecyclerView mRvContent;

    private List<EmojiBean> mData;
    private EmojiCustomAdapter mAdapter;

    /**
     * This value sets the grid's columns and is also passed to the adapter, so the two agree.
     */
    private static final int LINE_MAX_COUNT = 5;

    @Override
    protected EmojiCustomPresenter createPresenter() {
        return new EmojiCustomPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_emoji_custom;
    }

    @Override
    protected void initView() {
        mRvContent = findViewById(R.id.rv_content);
        mRvContent.setLayoutManager(new GridLayoutManager(mContext, LINE_MAX_COUNT));
    }

    @Override
    protected void initData() {
        mData = mBundle.getParcelableArrayList("parcelable_emoji_bean");

        mAdapter = new EmojiCustomAdapter(mContext, mData, LINE_MAX_COUNT);
        mRvContent.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        mAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View view, int position) {
                // Clicks made while no listener is set are dropped.
                if(onClickCustomEmojiListener  != null) {
                    // The position from the adapter indexes the same mData list the adapter was
                    // built with.
                    onClickCustomEmojiListener.onClickEmoji(view, mData.get(position));
                }
            }
        });
    }

    public interface OnClickCustomEmojiListener {
        void onClickEmoji(View view, EmojiBean data);
    }

    private OnClickCustomEmojiListener onClickCustomEmojiListener;

    public void setOnClickCustomEmojiListener(OnClickCustomEmojiListener onClickCustomEmojiListener) {
        this.onClickCustomEmojiListener = onClickCustomEmojiListener;
    }
}
