/*
 * Shows wish templates in a two-column grid and lets the user publish one at once. Loading goes
 * through the presenter's postWishTemplate, whose result lands in resultPostWishTemplate. That
 * method updates the shared mData list and the adapter's footer. A successful publish comes back
 * through resultReleaseWish and is broadcast as a ReleaseWishEvent.
 */
package cn.obrilia.matching.fragment;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.ReleaseWishEvent;
import cn.obrilia.comm.bean.ReleaseWishReq;
import cn.obrilia.comm.bean.WishTemplateBean;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.matching.R;
import cn.obrilia.matching.adapter.WishTemplateAdapter;
import cn.obrilia.matching.contract.WishTemplateContract;
import cn.obrilia.matching.presenter.WishTemplatePresenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class WishTemplateFragment extends BaseFragment<WishTemplatePresenter> implements WishTemplateContract.View {

    private WishTemplateAdapter mAdapter;
    private List<WishTemplateBean> mData;
    private RecyclerView mRecyclerView;
    private int mType;

    /**
     * 创建自己的 Presenter
     *
     * @return Presenter
     */
    @Override
    protected WishTemplatePresenter createPresenter() {
        return new WishTemplatePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wish_template;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    public void loadSmartPresenterData(){
        mPresenter.postWishTemplate();
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {
        mType = mBundle.getInt("type");
        mData = new ArrayList<>();
        mAdapter = new WishTemplateAdapter(mContext, mData);
        mAdapter.setShowDefaultDataNetView(false);
        // Stable ids let the grid keep item identity across the full notifyDataSetChanged calls
        // made after each load.
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);

        // The first load is started through the refresh layout rather than by calling
        // loadSmartPresenterData directly.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void initEvent() {
        mAdapter.setListener(new WishTemplateAdapter.IListener() {
            @Override
            public void onReleaseAtOnce(View view, int position) {
                // The request copies the template's text and content type and adds the signed-in
                // user's id; the same request goes to the analytics event under the SY_xyfbq tag.
                WishTemplateBean wishTemplateBean = mData.get(position);

                ReleaseWishReq releaseWishReq = new ReleaseWishReq();
                releaseWishReq.wishContent = wishTemplateBean.text;
                releaseWishReq.contentType = wishTemplateBean.contentType;
                releaseWishReq.userId = UserInfoHelp.get().getUserId();
                mPresenter.postReleaseWish(releaseWishReq);

                UMengHelp.releaseWishBtn(releaseWishReq, "SY_xyfbq");

            }


        });
    }

    @Override
    public void resultPostWishTemplate(List<WishTemplateBean> datas, boolean isNoMoreData) {
        // A refresh drops the old templates; a load-more keeps them and appends.
        if (mPresenter.mIsRefresh) {
            mData.clear();
        }

        if (!DataUtils.isEmptyList(datas)) {
            // Load-more is enabled exactly when isNoMoreData is true, and then any footer is
            // removed. Otherwise the item_not_more footer is added, guarded by isHaveFootView so
            // repeated pages never stack footers.
            mRefreshLayout.setEnableLoadMore(isNoMoreData);
            mData.addAll(datas);
            if (isNoMoreData) {
                if (mAdapter.isHaveFootView) {
                    mAdapter.removeFootView();
                }
            } else {
                if (!mAdapter.isHaveFootView) {
                    View footView = LayoutInflater.from(mContext).inflate(R.layout.item_not_more, mRecyclerView, false);
                    mAdapter.addFootView(footView);
                }
            }
        }

        // An empty result leaves load-more and footer state alone, so this check removes a footer
        // left over once the list has no rows at all.
        if (DataUtils.isEmptyList(mData) && mAdapter.isHaveFootView) {
            mAdapter.removeFootView();
        }
        mAdapter.notifyDataSetChanged();
    }



    @Override
    public void resultReleaseWish() {
        mViewModel.postEventBus(new ReleaseWishEvent());
    }

    /**
     * Source-retention annotation limiting int arguments to HISTORY_WISH (1) or WISH_TEMPLATE (2);
     * only tooling checks it, and it is absent at runtime.
     */
    @IntDef({HISTORY_WISH, WISH_TEMPLATE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public static final int HISTORY_WISH = 1;
    public static final int WISH_TEMPLATE = 2;
}
