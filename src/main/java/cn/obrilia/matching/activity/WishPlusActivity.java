/*
 * Lets the user pick a paid wish template from a three-column grid, previews it with the cost in
 * stars, and pays for it. The selection can arrive through the intent, be rebuilt from a history
 * wish being re-released, or come from a grid tap. Each path feeds mSelectWishPlusBean, which the
 * preview, the confirm button and the list highlighting all read. After a successful payment the
 * activity either hands the trade id back to its caller or re-releases the history wish itself. A
 * failed payment loads the star balance and shows the not-enough-stars dialog.
 */
package cn.obrilia.matching.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.HealerTreeDetailsBean;
import cn.obrilia.comm.bean.HistoryWishBean;
import cn.obrilia.comm.bean.ReleaseWishEvent;
import cn.obrilia.comm.bean.ReleaseWishReq;
import cn.obrilia.comm.bean.WishTemplateBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.dialog.StarNotEnoughDialog;
import cn.obrilia.comm.weight.view.HeaderViewLayout;
import cn.obrilia.comm.weight.view.KolTextLayout;
import cn.obrilia.matching.R;
import cn.obrilia.matching.adapter.WishPlusAdapter;
import cn.obrilia.matching.contract.WishPlusContract;
import cn.obrilia.matching.presenter.WishPlusPresenter;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 许愿加强版
 */
public class WishPlusActivity extends BaseActivity<WishPlusPresenter> implements WishPlusContract.View {
    private TitleView mTitleView;
    private HeaderViewLayout mHvl;
    private KolTextLayout mKtlName;
    private RecyclerView mRecyclerView;
    private List<WishTemplateBean> mData;
    private WishPlusAdapter mAdapter;
    private AppCompatTextView mAivStar, mAtvSure, mAtvName;
    private ConstraintLayout mClPreview;
    private RoundedImageView mRivPreview;
    private WishTemplateBean mSelectWishPlusBean;
    /**
     * 曾经选中的
     */
    private String mOldSelectTemplateId;
    /**
     * 重写发布使用
     */
    private HistoryWishBean mHistoryWishBean;
    /**
     * Star price of the template last sent for payment, later shown against the balance in the
     * not-enough-stars dialog.
     */
    private int mStarConsume;
    private AppCompatImageView mAivSex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wish_plus;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected WishPlusPresenter createPresenter() {
        return new WishPlusPresenter(this);
    }

    @Override
    protected int getWindowsBackgroundRes() {
        return R.color.colorTransparent;
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
        ScreenUtils.setStatusTextColor(this, false);
    }

    @Override
    public void loadSmartPresenterData() {
        mPresenter.postWishPlusTemplate();
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        ScreenUtils.setMarginStatusView(mTitleView);
        mRivPreview = findViewById(R.id.riv_preview);
        mHvl = findViewById(R.id.hvl);
        mKtlName = findViewById(R.id.ktl_name);
        mClPreview = findViewById(R.id.cl_preview);
        mRecyclerView = findViewById(R.id.recyclerview);
        // Three templates per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAivStar = findViewById(R.id.atv_star);
        mAtvSure = findViewById(R.id.atv_sure);
        mAtvName = findViewById(R.id.atv_name);
        mAivSex = findViewById(R.id.aiv_sex);
    }


    @Override
    protected void initData() {
        mHistoryWishBean = mIntent.getParcelableExtra("parcelable_history_wish");
        mSelectWishPlusBean = mIntent.getParcelableExtra("parcelable_release_wish_template");
        mData = new ArrayList<>();
        mAdapter = new WishPlusAdapter(this, mData);
        mAdapter.setShowDefaultDataNetView(false);
        mRecyclerView.setAdapter(mAdapter);
        // Only starts the refresh; the template list itself arrives later in
        // resultWishPlusTemplate.
        mRefreshLayout.autoRefresh();
        mHvl.setData(UserInfoHelp.get().getHead(), "");
        String nickName = UserInfoHelp.get().getNickName();
        // Names over 8 characters are cut to 8 plus an ellipsis, e.g. a 10-character "abcdefghij"
        // shows as "abcdefgh...".
        if (nickName.length() > 8) {
            nickName = nickName.substring(0, 8) + "...";
        }
        mAtvName.setText(nickName);
        if (UserInfoHelp.get().getSex() == UserInfoHelp.WOMEN) {
            mAivSex.setImageResource(R.mipmap.icon_wish_plus_woman);
        } else {
            mAivSex.setImageResource(R.mipmap.icon_wish_plus_man);
        }
        // Order matters: showPreview(true) records the passed-in template as the previously chosen
        // one, then showHistoryPreview replaces the selection with one built from the history wish
        // when there is one.
        showPreview(true);
        showHistoryPreview();
    }

    @Override
    protected void initEvent() {
        mAdapter.setListener(new WishPlusAdapter.IListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap only updates the highlight and the preview; nothing is paid until the
                // confirm button is pressed.
                mAdapter.setSelection(position);
                mSelectWishPlusBean = mData.get(position);
                showPreview(false);
            }
        });

        mAtvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mOldSelectTemplateId)) {
                    // Confirming the template that was already chosen just goes back; any other
                    // choice, or no earlier choice, goes through payment.
                    if (TextUtils.equals(mOldSelectTemplateId, mSelectWishPlusBean.id)) {
                        //重新选终
                        mViewModel.clickBack();
                    } else {
                        //选不同的付费
                        mPresenter.postPayStarWishTemplate(mSelectWishPlusBean.id);
                        // Kept so a failed payment can report how many stars were needed.
                        mStarConsume = mSelectWishPlusBean.healerCoin;
                    }
                } else {
                    mPresenter.postPayStarWishTemplate(mSelectWishPlusBean.id);
                    mStarConsume = mSelectWishPlusBean.healerCoin;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("template", mSelectWishPlusBean.id);
                // The analytics event fires on every confirm, whether or not a payment request was
                // made.
                UMengHelp.onCurTimeEvent("SY_xyzqqd", map);
            }
        });

    }

    /**
     * isFirst is true only for the initial call from initData; taps pass false so the remembered
     * original choice is kept.
     */
    private void showPreview(boolean isFirst) {
        if (mSelectWishPlusBean == null) {
            return;
        }
        if (isFirst) {
            mOldSelectTemplateId = mSelectWishPlusBean.id;
        }
        mClPreview.setVisibility(View.VISIBLE);
        GlideManger.get().loadImage(QiuNiuManger.getUrlPath(mSelectWishPlusBean.backgroundImg), mRivPreview);
        SpanUtils.with(mAivStar).append(String.valueOf(mSelectWishPlusBean.healerCoin))
                .setFontSize(20, true).appendSpace(ConvertUtils.dp2px(2)).append(StringUtils.getString(R.string.txt_healer_star)).setFontSize(11, true)
                .setVerticalAlign(SpanUtils.ALIGN_TOP)
                .create();
    }

    /**
     * Builds a minimal template holding just the id and price from the history wish, so that
     * confirm and payment work before the template list has loaded.
     */
    private void showHistoryPreview() {
        if (mHistoryWishBean == null) {
            return;
        }
        mClPreview.setVisibility(View.VISIBLE);
        mSelectWishPlusBean = new WishTemplateBean();
        mSelectWishPlusBean.id = mHistoryWishBean.templateId;
        mSelectWishPlusBean.healerCoin = mHistoryWishBean.healerCoin;
        GlideManger.get().loadImage(QiuNiuManger.getUrlPath(mHistoryWishBean.backgroundImg), mRivPreview);

        SpanUtils.with(mAivStar).append(String.valueOf(mHistoryWishBean.healerCoin))
                .setFontSize(20, true).appendSpace(ConvertUtils.dp2px(2)).append(StringUtils.getString(R.string.txt_healer_star)).setFontSize(11, true)
                .setVerticalAlign(SpanUtils.ALIGN_TOP)
                .create();
    }

    @Override
    public void resultWishPlusTemplate(List<WishTemplateBean> data, boolean perHasMore) {
        // A refresh replaces the list, while a load-more page is appended to it.
        if (mPresenter.mIsRefresh) {
            mData.clear();
        }
        if (!DataUtils.isEmptyList(data)) {
            mRefreshLayout.setEnableLoadMore(perHasMore);
            mData.addAll(data);
            //判断是否有更多数据，没有添加底部提示
            if (perHasMore) {
                // With more pages to come, the "no more" footer is taken down; on the last page it
                // is added, and the flag stops it being added twice.
                if (mAdapter.isHaveFootView) {
                    mAdapter.removeFootView();
                }
            } else {
                if (!mAdapter.isHaveFootView) {
                    View footView = LayoutInflater.from(this).inflate(R.layout.item_not_more, mRecyclerView, false);
                    mAdapter.addFootView(footView);
                }
            }
        }
        //如果本身集合为空，并且有脚布局将其移除
        if (DataUtils.isEmptyList(mData) && mAdapter.isHaveFootView) {
            mAdapter.removeFootView();
        }
        mAdapter.notifyDataSetChanged();
        // The history template is highlighted first, then the current selection; when both are
        // found in the list, the current selection wins.
        if (mHistoryWishBean != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (TextUtils.equals(mData.get(i).id, mHistoryWishBean.templateId)) {
                    mAdapter.setSelection(i);
                    break;
                }
            }
        }
        if (mSelectWishPlusBean != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (TextUtils.equals(mData.get(i).id, mSelectWishPlusBean.id)) {
                    mAdapter.setSelection(i);
                    break;
                }
            }
        }
    }

    @Override
    public void resultPostPayStarWishTemplate(String tradeId) {
        // When there is no history wish, the caller gets the trade id and template as the result
        // and publishes the wish itself; otherwise this activity re-releases the history wish with
        // the new template and the trade id.
        if (mHistoryWishBean == null) {
            Intent intent = new Intent();
            intent.putExtra("key_trade_id", tradeId);
            intent.putExtra("parcelable_release_wish_template", mSelectWishPlusBean);
            mViewModel.clickBackSetResult(intent);
        } else {
            ReleaseWishReq bean = new ReleaseWishReq();
            bean.wishContent = mHistoryWishBean.wishContent;
            bean.contentType = mHistoryWishBean.contentType;
            bean.templateType =mHistoryWishBean.templateType;
            bean.userId = UserInfoHelp.get().getUserId();
            bean.tradeId = tradeId;
            // Falls back to the history template id when no template is selected.
            if(mSelectWishPlusBean == null){
                bean.templateId = mHistoryWishBean.templateId;
            }else{
                bean.templateId = mSelectWishPlusBean.id;
            }
            mPresenter.postReleaseWish(bean);
        }
    }

    @Override
    public void errorPostPayStarWishTemplate() {
        // A failed payment is handled as a lack of stars: the user's star balance is loaded, and
        // resultHealerTree shows the dialog.
        mPresenter.loadHealerTree(UserInfoHelp.get().getUserId());
    }

    /**
     * 星星余额不足
     *
     * @param result data
     */
    @Override
    public void resultHealerTree(HealerTreeDetailsBean result) {
        StarNotEnoughDialog dialog = new StarNotEnoughDialog(this);
        // Shows the price of the last template sent for payment next to the current balance.
        dialog.setData(mStarConsume, result.healerCoin);
        dialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
            @Override
            public void onClickSureView(View view) {
                ARouterIntent.startActivity("/my/activity/healer/tree");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void resultReleaseWish() {
        // Other screens are told through the event bus that the wish was released; then this one
        // closes.
        mViewModel.postEventBus(new ReleaseWishEvent());
        mViewModel.clickBack();
    }
}
