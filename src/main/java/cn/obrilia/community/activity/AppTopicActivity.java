/*
 * Lets the user pick one recommended topic. On start it shows a loading view and asks the
 * presenter for the topic list, then renders each topic as a tag in a ChipGroup. Tapping a tag
 * puts that topic into an Intent under the "parcelable_community_topic" key and passes it to the
 * view model's clickBackSetResult. An empty list or an error shows a placeholder whose image
 * retries the load.
 */
package cn.obrilia.community.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.CommunityTopicBean;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.community.R;
import cn.obrilia.community.contract.AddTopicContract;
import cn.obrilia.community.presenter.AddTopicPresenter;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：app 添加话题 activity
 */
public class AppTopicActivity extends BaseActivity<AddTopicPresenter> implements AddTopicContract.View {

    private List<CommunityTopicBean> mData;
    private ChipGroup mCgTopic;
    //占位图
    private ViewStub mViewStub;
    private View mInflateView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_topic;
    }

    @Override
    protected AddTopicPresenter createPresenter() {
        return new AddTopicPresenter(this);
    }

    @Override
    protected void initView() {
        TitleView mTitleView = findViewById(R.id.title_view);
        mCgTopic = findViewById(R.id.cg_topic);
        mViewStub = findViewById(R.id.view_stub);
    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        loadData();
    }

    private void loadData() {
        // The loading view is shown before the request and hidden again in resultTopicList.
        showLoadingView();
        mPresenter.loadRecommendTopicList();
    }

    @Override
    public void resultTopicList(List<CommunityTopicBean> data) {
        dismissLoadingView();
        // A null or empty list leaves mData empty, which leads to the placeholder below.
        mData.clear();
        if (!DataUtils.isEmptyList(data))
            mData.addAll(data);

        // Clearing the chips first keeps repeated loads from stacking duplicate tags.
        mCgTopic.removeAllViews();
        for (CommunityTopicBean itemBean : mData) {
            // Inflated against the ChipGroup for its layout params, but not attached, since
            // addView does that below.
            View inflateView = LayoutInflater.from(this).inflate(R.layout.item_add_topic_view, mCgTopic, false);

            AppCompatTextView mAtvTag = inflateView.findViewById(R.id.atv_tag);
            UIUtils.setText(mAtvTag, itemBean.topicName);
            mAtvTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //返回到 添加话题，本次activity 数据设置 setResult
                    Intent mClickBackIntent = new Intent();
                    // Each listener captures its own loop item, so every tag returns the topic it
                    // displays.
                    mClickBackIntent.putExtra("parcelable_community_topic", itemBean);
                    mViewModel.clickBackSetResult(mClickBackIntent);
                }
            });
            mCgTopic.addView(inflateView);
        }
        // The placeholder is visible only when no topics were returned.
        showViewStub(DataUtils.isEmptyList(mData));
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void onError(Throwable e) {
        showViewStub(true);
    }


    /**
     * Inflates the stub on the first call, even when hiding it, and attaches the retry click once.
     * Later calls only toggle its visibility.
     */
    private void showViewStub(boolean isFailed) {
        if (mInflateView == null) {
            mInflateView = mViewStub.inflate();
            mInflateView.findViewById(R.id.iv_not_data).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击重新刷新
                    loadData();
                }
            });
        }
        if (isFailed) {
            mInflateView.setVisibility(View.VISIBLE);
        } else {
            mInflateView.setVisibility(View.GONE);
        }
    }
}
