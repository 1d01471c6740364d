/*
 * Shows one user's card as a list: a head view with avatar, name, signature and tags, followed by
 * the user's dynamics, which HomeUserCardAdapter renders. The HomeUserCardBean arrives in the
 * fragment arguments and initIntents stores it. initView then builds the head view and adapter
 * from it, so this code relies on initIntents having run before initView; otherwise mUserCardBean
 * is null. The adapter is released again in onDestroyView.
 */
package cn.obrilia.matching.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.HomeUserCardBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.TagFlowLayout;
import cn.obrilia.matching.R;
import cn.obrilia.matching.adapter.HomeUserCardAdapter;
import cn.obrilia.matching.contract.HomePagerCardContract;
import cn.obrilia.matching.presenter.HomePagerCardPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Card view of a user's home page.
 */
public class HomePagerCardFragment extends BaseFragment<HomePagerCardPresenter> implements HomePagerCardContract.View {

    private RecyclerView mRvContent;
    private View mHeadView;
    private HomeUserCardAdapter mAdapter;

    private TagFlowLayout mTflTag;


    /**
     * Read from the arguments in initIntents; every part of the head view and the adapter's items
     * come from it.
     */
    private HomeUserCardBean mUserCardBean;

    public HomePagerCardFragment() {

    }

    @Override
    protected HomePagerCardPresenter createPresenter() {
        return new HomePagerCardPresenter(this);
    }

    @Override
    public int getRefreshLayoutId() {
        // Gives BaseFragment the id of the pull-to-refresh layout inside this fragment's layout.
        return R.id.srl_refresh;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_pager_card;
    }

    @Override
    protected void initView() {
        mRvContent = findViewById(R.id.rv_content);
        mRvContent.setLayoutManager(new LinearLayoutManager(mContext));
        AppCompatImageView mAivWelcome = findViewById(R.id.aiv_welcome);


        // Head view
        initHeadView();
    }

    @Override
    protected void initIntents() {
        // Read the passed user card data
        mUserCardBean = mBundle.getParcelable("parcelable_home_user_card");
        super.initIntents();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter goes with the view, so its voice player is released here.
        mAdapter.onDestroy();
    }

    /**
     * Initializes the head view.
     */
    private void initHeadView() {
        // attachToRoot is false: the RecyclerView only supplies layout params, and the view is
        // shown as the head of the card's dynamics.
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.item_home_head_card_view, mRvContent, false);
        // The adapter gets the card's dynamics as items plus the whole card bean. addHeadView
        // places mHeadView before those items, and the adapter is attached to the list only after
        // the head is added.
        mAdapter = new HomeUserCardAdapter(mUserCardBean.dynamics, mContext, mUserCardBean);
        mAdapter.addHeadView(mHeadView);
        mRvContent.setAdapter(mAdapter);

        // Avatar, name and signature
        CircleImageView mCivHead = mHeadView.findViewById(R.id.civ_head);
        AppCompatTextView mAtvName = mHeadView.findViewById(R.id.atv_name);
        AppCompatTextView mAtvSigning = mHeadView.findViewById(R.id.atv_signing);

        // Load the avatar
        GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(mUserCardBean.header), mCivHead);
        // Load the name
        UIUtils.setText(mAtvName, mUserCardBean.nickname);
        // Load the signature
        UIUtils.setText(mAtvSigning, mUserCardBean.signature);

        // Load the tags
        mTflTag = mHeadView.findViewById(R.id.tfl_tag);
        loadTags(mUserCardBean.tags);
    }

    /**
     * Loads the tags.
     *
     * @param tags the tags
     */
    public void loadTags(List<String> tags) {
        // Old tag views are cleared first, so repeated calls replace the tags instead of appending
        // to them.
        mTflTag.removeAllViews();
        int size = DataUtils.getListSize(tags);
        // When size is 0, the flow layout stays empty after the clear above.
        if (size > 0) {
            List<View> tagViews = new ArrayList<>();
            for (String s : tags) {
                TextView tvTag = new TextView(mContext);
                tvTag.setBackgroundResource(R.drawable.shape_home_community_tag_view);
                // Padding is 6dp left and right and 4dp top and bottom, each converted to pixels
                // for the screen density.
                tvTag.setPadding(ScreenUtils.dp2px(mContext, 6f), ScreenUtils.dp2px(mContext, 4f), ScreenUtils.dp2px(mContext, 6f), ScreenUtils.dp2px(mContext, 4f));
                tvTag.setTextColor(UIUtils.getColor(cn.obrilia.comm.R.color.colorWhite));
                UIUtils.setTextSize(tvTag, 10);
                UIUtils.setText(tvTag, s);
                tagViews.add(tvTag);
            }

            // All tag views go to the flow layout in one call, in list order.
            mTflTag.addFlowView(tagViews);
        }
    }
}
