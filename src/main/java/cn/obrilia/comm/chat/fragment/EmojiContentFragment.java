/*
 * Shows a list of emoji beans, read from the fragment's bundle, in an eight-column grid and passes
 * taps out to the host. initView installs the grid, initData builds the adapter over the bundle
 * list, and initEvent registers on that adapter. Because initEvent uses mAdapter, it must run
 * after initData. The adapter reports two kinds of tap, a pick and a delete, each as a position.
 * Both are turned into the bean at that position in mData and handed to the optional
 * OnInputEmojiContent listener.
 */
package cn.obrilia.comm.chat.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.EmojiBean;
import cn.obrilia.comm.chat.adapter.EmojiContentAdapter;

import java.util.List;

/**
 * 表情内容
 */
public class EmojiContentFragment extends BaseFragment<BasePresenter> {

    private RecyclerView mRvContent;

    private EmojiContentAdapter mAdapter;
    private List<EmojiBean> mData;

    /**
     * The same column count goes to the GridLayoutManager and to the adapter, so both work with
     * eight columns.
     */
    private static final int GRID_LINE_COUNT = 8;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_emoji_content;
    }

    @Override
    protected void initView() {
        mRvContent = findViewById(R.id.rv_content);
        mRvContent.setLayoutManager(new GridLayoutManager(mContext, GRID_LINE_COUNT));
    }

    @Override
    protected void initData() {
        // The click handlers below index into this same list, so adapter positions map straight to
        // beans.
        mData = mBundle.getParcelableArrayList("parcelable_emoji_bean");

        mAdapter = new EmojiContentAdapter(mData, GRID_LINE_COUNT);
        mRvContent.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        mAdapter.setOnClickEmojiListener(new EmojiContentAdapter.OnClickEmojiListener() {
            @Override
            public void onClickEmojiItem(View view, int position) {
                // The listener is optional, and a tap made before one is set is dropped.
                if(onInputEmojiContent !=null) {
                    onInputEmojiContent.resultEmoji(view, mData.get(position));
                }
            }

            @Override
            public void onDeleteEmoji(View view, int position) {
                if(onInputEmojiContent !=null) {
                    // The delete tap also resolves its position against mData and reports the
                    // bean, not the index.
                    onInputEmojiContent.deleteEmoji(view, mData.get(position));
                }
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // The fragment needs no presenter because it only displays bundle data.
        return null;
    }

    private OnInputEmojiContent onInputEmojiContent;
    public void setOnInputEmojiContent(OnInputEmojiContent onInputEmojiContent){
        this.onInputEmojiContent = onInputEmojiContent;
    }

    public interface OnInputEmojiContent{
        void resultEmoji(View view, EmojiBean emojiBean);
        void deleteEmoji(View view, EmojiBean emojiBean);
    }
}
