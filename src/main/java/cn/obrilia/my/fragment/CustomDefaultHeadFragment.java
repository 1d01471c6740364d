/*
 * Shows the default heads in a three-column grid and reports a chosen head through a callback. On
 * each result it marks exactly one item as checked and reports it: for a logged-in user without a
 * custom head this is the item whose id matches the stored default, and in every other case it is
 * the first item. The list is then copied into the adapter's backing list. Item clicks report the
 * clicked bean.
 */
package cn.obrilia.my.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.CustomDefaultHeadBean;
import cn.obrilia.comm.bean.CustomHeadDefaultJsonBean;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.my.R;
import cn.obrilia.my.adapter.CustomDefaultHeadAdapter;
import cn.obrilia.my.contract.CustomDefaultHeadContract;
import cn.obrilia.my.presnter.CustomDefaultHeadPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认头像Fragment
 */
public class CustomDefaultHeadFragment extends BaseFragment<CustomDefaultHeadPresenter>
    implements CustomDefaultHeadContract.View {
    /**
     * Column count passed to both the grid layout manager and the adapter.
     */
    private static final int MAX_LINE_COUNT = 3;
    private RecyclerView mRvContent;
    private List<CustomDefaultHeadBean> mData;
    private CustomDefaultHeadAdapter mAdapter;

    private OnSelectorDefaultHeadCallback onSelectorDefaultHeadCallback;

    public void setOnSelectorDefaultHeadCallback(OnSelectorDefaultHeadCallback onSelectorDefaultHeadCallback) {
        this.onSelectorDefaultHeadCallback = onSelectorDefaultHeadCallback;
    }

    @Override
    protected CustomDefaultHeadPresenter createPresenter() {
        return new CustomDefaultHeadPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_custom_default_head;
    }

    @Override
    protected void initView() {

        mRvContent = (RecyclerView) findViewById(R.id.rv_content);
        mRvContent.setLayoutManager(new GridLayoutManager(mContext, MAX_LINE_COUNT));
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        mAdapter = new CustomDefaultHeadAdapter(mContext, mData, MAX_LINE_COUNT);
        mRvContent.setAdapter(mAdapter);

        mPresenter.loadDefaultHeadData();
    }

    @Override
    protected void initEvent() {

        mAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View v, int position) {
                if (onSelectorDefaultHeadCallback != null) {
                    // Position indexes mData, which is the list the adapter displays.
                    onSelectorDefaultHeadCallback.onSelectorHead(mData.get(position));
                }
            }
        });
    }


    /**
     * Clears every check mark through the adapter. It does nothing if called before initData has
     * built the adapter.
     */
    public void setNotAllCheck() {
        if (mAdapter != null) {
            mAdapter.setAllNotCheck();
        }
    }


    @Override
    public void resultDefaultHeadData(List<CustomDefaultHeadBean> list) {
        int size = DataUtils.getListSize(list);
        if (size > 0) {
            boolean isCustomHead = UserInfoHelp.get().isCustomHead();
            for (int i = 0; i < list.size(); i++) {
                CustomDefaultHeadBean itemBean = list.get(i);
                // A logged-out user gets the first item reported once, then the scan stops.
                if (UserInfoHelp.get().isLogin()) {
                    // A logged-in user without a custom head gets the stored default: the first
                    // item whose id matches it is checked and reported, and the loop stops.
                    if (!isCustomHead) {
                        CustomHeadDefaultJsonBean defaultHeadBean = UserInfoHelp.get().getDefaultHeadBean();
                        if (defaultHeadBean != null && TextUtils.equals(itemBean.id, defaultHeadBean.defaultHeadId)) {
                            itemBean.isCheck = true;

                            if (onSelectorDefaultHeadCallback != null) {
                                onSelectorDefaultHeadCallback.onSelectorHead(itemBean);
                            }

                            break;
                        }
                        // If no item matched, the last pass falls back to the first item. For
                        // example, with four items and no match, i reaches 3 and list.get(0) is
                        // checked.
                        if (i == list.size() - 1) {
                            list.get(0).isCheck = true;
                            if (onSelectorDefaultHeadCallback != null) {
                                onSelectorDefaultHeadCallback.onSelectorHead(list.get(0));
                            }
                        }
                    } else {
                        // A custom-head user has nothing to match, so the loop just runs to the
                        // last index and then checks the first item. With one item, this happens
                        // at i = 0.
                        if (i == list.size() - 1) {
                            list.get(0).isCheck = true;
                            if (onSelectorDefaultHeadCallback != null) {
                                onSelectorDefaultHeadCallback.onSelectorHead(list.get(0));
                            }
                        }
                    }

                } else {
                    list.get(0).isCheck = true;
                    if (onSelectorDefaultHeadCallback != null) {
                        onSelectorDefaultHeadCallback.onSelectorHead(list.get(0));
                    }
                    break;
                }
            }
        }

        // Copied in place because the adapter holds mData.
        mData.clear();
        mData.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Receives the bean picked by default or by a click.
     */
    public interface OnSelectorDefaultHeadCallback {
        void onSelectorHead(CustomDefaultHeadBean headBean);
    }
}
