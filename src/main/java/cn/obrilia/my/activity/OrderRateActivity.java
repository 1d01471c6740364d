/*
 * Shows a rating sheet for one order. The order id comes from the launching intent, and the user
 * picks a score, writes text and chooses whether to post anonymously. The rating bar's listener
 * keeps the latest score in a field, and the confirm button reads that field, so a score must be
 * chosen before submitting. Confirm builds a ReqOrderComment and passes it to the presenter. When
 * the presenter answers through resultPostOrderComment, the returned order goes back to the caller
 * as the activity result. The dim window background and the bottom-in and bottom-out animations
 * make the screen appear as an overlay sheet.
 */
package cn.obrilia.my.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.OrderInfoBean;
import cn.obrilia.comm.bean.ReqOrderComment;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.weight.RatingBarView;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.OrderRateContract;
import cn.obrilia.my.presnter.OrderRatePresenter;

import com.blankj.utilcode.util.LogUtils;

/**
 * 订单评分
 */
public class OrderRateActivity extends BaseActivity<OrderRatePresenter> implements OrderRateContract.View {

    private AppCompatImageView mAivClose;
    private RatingBarView mRatingBar;
    private AppCompatEditText mAetContent;
    private AppCompatTextView mAtvSure;
    private AppCompatCheckBox mAcbAnon;
    private View mViewFinish;

    private String mOrderId;
    /**
     * Zero means no score has been picked yet, and the confirm handler treats it as a missing
     * rating.
     */
    private int mScore = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_rate;
    }

    @Override
    protected OrderRatePresenter createPresenter() {
        return new OrderRatePresenter(this);
    }

    @Override
    protected int getWindowsBackgroundRes() {
        return R.color.color80000000;
    }

    @Override
    protected int getInActivityAnimationRes() {
        return R.anim.anim_bottom_to_center;
    }

    @Override
    protected int getOutActivityAnimationRes() {
        return R.anim.anim_center_to_bottom;
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
    }

    @Override
    protected void initView() {
        mAivClose = findViewById(R.id.aiv_close);
        mRatingBar = findViewById(R.id.rating_bar);
        mAetContent = findViewById(R.id.aet_content);
        mAtvSure = findViewById(R.id.atv_sure);
        mAcbAnon = findViewById(R.id.acb_anon);
        mViewFinish = findViewById(R.id.view_finish);
    }

    @Override
    protected void initData() {
        // This is null if the caller passed no id, and confirm then does nothing.
        mOrderId = mIntent.getStringExtra("key_order_id");
        // Anonymous posting is preselected, so the request's anon flag is true unless the user
        // unticks it.
        mAcbAnon.setChecked(true);
    }

    @Override
    protected void initEvent() {
        // Tapping the area outside the sheet closes it the same way as the close icon does.
        mViewFinish.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                mViewModel.clickBack();
            }
        });

        mAivClose.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                mViewModel.clickBack();
            }
        });

        mRatingBar.setOnRatingListener((mRatingView, score) -> {
            LogUtils.i("rating score=" + score);
            // The score is kept for the confirm handler; for example, a listener call with score 3
            // makes the request's score 3.
            this.mScore = score;
        });

        mAtvSure.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // Without an order id the click is dropped silently, with no toast.
                if (TextUtils.isEmpty(mOrderId)) {
                    return;
                }
                // Reaching this point with score 0 means the bar was never touched, so the user
                // gets a prompt and nothing is sent.
                if (mScore == 0) {
                    showToast(R.string.txt_select_score);
                    return;
                }
                ReqOrderComment orderComment = new ReqOrderComment();
                orderComment.orderId = mOrderId;
                orderComment.anon = mAcbAnon.isChecked();
                orderComment.content = DataUtils.getEditText(mAetContent);
                orderComment.score = mScore;
                mPresenter.postOrderComment(orderComment);
            }
        });
    }

    @Override
    public void resultPostOrderComment(OrderInfoBean orderInfo) {
        Intent intent = new Intent();
        intent.putExtra("key_order_info", orderInfo);
        mViewModel.clickBackSetResult(intent);
    }
}
