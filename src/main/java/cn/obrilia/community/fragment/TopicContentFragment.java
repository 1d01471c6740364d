/*
 * Shows topic groups in a RecyclerView with a header that features one extra group. initView must
 * set mRvData before initData, because initData builds the header against it, attaches the adapter
 * and asks the presenter for data. The presenter's answer arrives in resultTopicContents. It sends
 * the last group to loadHeadData, which builds header rows with createHeadItemView, and puts the
 * remaining groups into the list shared with the adapter. When the view is destroyed, the time
 * spent on the screen is reported to analytics.
 */
package cn.obrilia.community.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.TopicContentBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.RoundRadiusImageView;
import cn.obrilia.community.R;
import cn.obrilia.community.adapter.TopicContentAdapter;
import cn.obrilia.community.contract.TopicContentContract;
import cn.obrilia.community.presenter.TopicContentPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 话题内容
 *
 */
public class TopicContentFragment extends BaseFragment<TopicContentPresenter> implements TopicContentContract.View {

    private static final int MAX_RANDOM_HEAD_SIZE = 18;

    private RecyclerView mRvData;
    private TopicContentAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter in initData, and resultTopicContents clears
     * and refills it in place. Replacing it with a new list would disconnect it from the adapter.
     */
    private List<TopicContentBean> mData;
    /**
     * Assigned in createHeadView and refilled by loadHeadData on every result. It stays null until
     * initData has built the header.
     */
    private AppCompatTextView mAtvHeadType;
    private LinearLayoutCompat mLlHeadData;

    @Override
    protected TopicContentPresenter createPresenter() {
        return new TopicContentPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_content;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    /**
     * Issues the same request as the first load. resultTopicContents clears mData before filling
     * it, so a reload replaces the rows instead of appending to them.
     */
    @Override
    public void loadSmartPresenterData() {
        loadData();
    }

    @Override
    protected void initView() {
        mRvData = (RecyclerView) findViewById(R.id.rv_data);
        mRvData.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * Building the header here assigns mAtvHeadType and mLlHeadData, which loadHeadData needs once
     * the result comes back. The request therefore goes out only after both are ready.
     */
    @Override
    protected void initData() {
        mData = new ArrayList<>();
        mAdapter = new TopicContentAdapter(mContext, mData);
        mAdapter.addHeadView(createHeadView());
        mRvData.setAdapter(mAdapter);
        loadData();
    }

    @Override
    protected void initEvent() {

    }

    private void loadData() {
        mPresenter.loadTopicContents();
    }

    /**
     * Inflates the header with mRvData as parent but without attaching it, so it gets the
     * RecyclerView's layout params while the adapter places it. The recommend view and the type
     * label both open the all-topics screen.
     */
    private View createHeadView() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.item_head_topic_content_view, mRvData, false);
        View biv_recommend = headView.findViewById(R.id.biv_recommend);
        biv_recommend.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                ARouterIntent.startActivity("/community/activity/topic/all");
            }
        });
        mLlHeadData = headView.findViewById(R.id.ll_data);
        mAtvHeadType = headView.findViewById(R.id.atv_type);
        mAtvHeadType.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                ARouterIntent.startActivity("/community/activity/topic/all");
            }
        });
        return headView;
    }

    /**
     * The response must hold at least one group, because the last group always goes to the header.
     * For example, with groups [A, B, C, D], D fills the header and A, B, C become list rows.
     */
    @Override
    public void resultTopicContents(List<TopicContentBean> topicContentBeans) {
        mData.clear();
        //取最后一条数据的 数据作为热门推荐数据
        TopicContentBean topicContentBean = topicContentBeans.subList(topicContentBeans.size() - 1, topicContentBeans.size()).get(0);
        loadHeadData(topicContentBean);
        // Removes the header group from the caller's list, so it is not shown again as a list row.
        topicContentBeans.remove(topicContentBeans.size() - 1);
        mData.addAll(topicContentBeans);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Old rows are removed first so a reload does not stack duplicates. If the group has a null or
     * empty child list, the header shows only the type name.
     */
    private void loadHeadData(TopicContentBean topicContentBean) {
        UIUtils.setText(mAtvHeadType, topicContentBean.typeName);
        List<TopicContentBean.ChildBean> childBeans = topicContentBean.value;
        mLlHeadData.removeAllViews();
        if (!DataUtils.isEmptyList(childBeans)) {
            for (int i = 0; i < childBeans.size(); i++) {
                View headItemView = createHeadItemView(childBeans.get(i));
                mLlHeadData.addView(headItemView);
                // The cast works because createHeadItemView inflated the row with mLlHeadData as
                // root, which gives it LinearLayout margin params. The first row gets a 7dp top
                // margin and the others get 0, so rows stack flush below a single gap, with 7dp
                // left and right margins on every row.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) headItemView.getLayoutParams();
                if (i == 0) {
                    layoutParams.setMargins(ScreenUtils.dp2px(mContext, 7), ScreenUtils.dp2px(mContext, 7), ScreenUtils.dp2px(mContext, 7), 0);
                } else {
                    layoutParams.setMargins(ScreenUtils.dp2px(mContext, 7), 0, ScreenUtils.dp2px(mContext, 7), 0);
                }
                headItemView.setLayoutParams(layoutParams);
            }
        }

    }

    /**
     * Reuses the all-topics item layout but shrinks it: a 46dp square image with 4dp corners, a
     * 12sp name that is not bold and an 11sp description. A null child still gets this styling and
     * padding, but no text, image or click handler.
     */
    private View createHeadItemView(TopicContentBean.ChildBean childBean) {
        View headItemView = LayoutInflater.from(mContext).inflate(R.layout.item_all_topic_content_view, mLlHeadData, false);
        RoundRadiusImageView riv_content = headItemView.findViewById(R.id.riv_content);
        riv_content.setCornerRadius(ScreenUtils.dp2px(mContext, 4));
        UIUtils.setLayoutSize(riv_content, ScreenUtils.dp2px(mContext, 46), ScreenUtils.dp2px(mContext, 46));
        AppCompatTextView atv_name = headItemView.findViewById(R.id.atv_name);
        UIUtils.setTextSize(atv_name, 12);
        atv_name.getPaint().setFakeBoldText(false);
        AppCompatTextView atv_describe = headItemView.findViewById(R.id.atv_describe);
        UIUtils.setTextSize(atv_describe, 11);
        if (childBean != null) {
            UIUtils.setText(atv_name, childBean.topicName);
            UIUtils.setText(atv_describe, DataUtils.getResString(R.string.topic_s, childBean.description));
            GlideManger.get().loadImage(QiuNiuManger.getUrlPath(childBean.resources), riv_content);
            // A click sends two analytics events, one for the click from the community topic list
            // and one for the hottest list, and then opens the topic detail screen with the
            // child's topicId.
            headItemView.setOnClickListener(new DelayClickView() {
                @Override
                public void onClickView(View clickView) {
                    Map<String, Object> stringObjectMap = new HashMap<>();
                    stringObjectMap.put("type", childBean.topicName);
                    stringObjectMap.put("Entrance", "社区话题列表");
                    UMengHelp.onDefaultMapEvent("HuaTi_Click", stringObjectMap);
                    Map<String, Object> hottestMap = new HashMap<>();
                    hottestMap.put("type", childBean.topicName);
                    UMengHelp.onDefaultMapEvent("HuaTi_zuire", hottestMap);
                    ARouterIntent.startActivity("/community/activity/topicdetail", "key_topic_id", childBean.topicId);
                }
            });
        }
        headItemView.setPadding(0, ScreenUtils.dp2px(mContext, 7), 0, ScreenUtils.dp2px(mContext, 7));
        return headItemView;
    }

    /**
     * The stay time is the current time minus mCreateTimestamp, sent as a string. For example,
     * created at 1000 ms and destroyed at 61000 ms gives "60000".
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("stay_time", System.currentTimeMillis() - mCreateTimestamp + "");
        UMengHelp.onDefaultMapEvent("HuaTi_shequhtime", hashMap);
    }

    @Override
    protected boolean isDelayedLoadFragment() {
        return true;
    }
}
