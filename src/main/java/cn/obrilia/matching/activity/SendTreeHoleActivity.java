/*
 * Composes and publishes a tree hole post on a full-screen immersive background. A watcher
 * re-styles the title bar's send button on every text change, filled and enabled when there is
 * text and outlined and disabled when empty. Sending wraps the text in a request for the
 * presenter; success returns the created post to the caller as the activity result, and analytics
 * events record clicks, back presses, failures, success and time spent on the page.
 */
package cn.obrilia.matching.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.RequestSendTreeHoleBean;
import cn.obrilia.comm.bean.TreeHoleBean;
import cn.obrilia.comm.manger.HealerConfigManger;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.matching.R;
import cn.obrilia.matching.contract.SendTreeHoleContract;
import cn.obrilia.matching.presenter.SendTreeHolePresenter;

public class SendTreeHoleActivity extends BaseActivity<SendTreeHolePresenter> implements SendTreeHoleContract.View {

    private TitleView mTitleView;
    private AppCompatEditText mAetContent;
    private AppCompatTextView mAtvCount;

    /**
     * Kept as a field so the same instance can be cancelled in onDestroy; a new anonymous runnable
     * could not be removed.
     */
    private final Runnable mSoftRunnable = new Runnable() {
        @Override
        public void run() {
            PhoneUtils.showSoftKeyboard(mAetContent);
        }
    };

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSendView();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_tree_hole;
    }

    @Override
    protected SendTreeHolePresenter createPresenter() {
        return new SendTreeHolePresenter(this);
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
        ScreenUtils.setStatusTextColor(this, false);
    }

    @Override
    protected int getWindowsBackgroundRes() {
        return R.mipmap.icon_default_tree_hole_background;
    }

    @Override
    protected void initView() {

        mTitleView = findViewById(R.id.title_view);
        ScreenUtils.setMarginStatusView(mTitleView);

        mAetContent = findViewById(R.id.aet_content);
        mAtvCount = findViewById(R.id.atv_count);
        // Styles the button for the empty state before the watcher exists; mAtvCount must already
        // be found because updateSendView writes to it.
        updateSendView();

    }

    @Override
    protected void initData() {
        // The keyboard is requested 500 ms later instead of immediately.
        mAetContent.postDelayed(mSoftRunnable, 500);
    }

    @Override
    protected void initEvent() {

        mAetContent.addTextChangedListener(mTextWatcher);

        mTitleView.setOnSureViewClickListener(new TitleView.OnSureViewClickListener() {
            @Override
            public void onSureClick(View v) {

                //触发事件
                UMengHelp.onTreeHoleEvent("sdfb_click");

                RequestSendTreeHoleBean sendTreeHoleBean = new RequestSendTreeHoleBean();
                // The button is disabled while the text is empty, so a click only arrives with at
                // least one character.
                sendTreeHoleBean.text = DataUtils.getEditText(mAetContent);
                mPresenter.sendTreeHole(sendTreeHoleBean);
            }
        });
        // This listener only logs the unsent back press.
        mTitleView.setOnBackViewClickListener(new TitleView.OnBackViewClickListener() {
            @Override
            public void onBackClick(View v) {
                //发布失败事件（未成功发布点击返回）
                UMengHelp.onTreeHoleEvent("sdfb_fail");
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //清空textWatcher
        mAetContent.removeCallbacks(mSoftRunnable);
        mAetContent.removeTextChangedListener(mTextWatcher);

        //发布页面时长
        UMengHelp.onTreeHoleRecordTime("sdfb_time", mCreateTimestamp);

    }

    private void updateSendView() {

        int editLength = DataUtils.getEditAllLength(mAetContent);
        // A fresh drawable is built on every text change, so stroke or fill from the previous
        // state never carries over.
        GradientDrawable gradientDrawable = GradientDrawableCompat.getDrawable();

        // A 50 dp radius rounds the button's ends into a pill shape.
        gradientDrawable.setCornerRadius(ScreenUtils.dp2px(this, 50.0F));

        // Typing the first character switches the outline to a filled background and enables the
        // button; deleting the last character switches it back.
        if (editLength > 0) {
            gradientDrawable.setColor(UIUtils.getColor(R.color.colorFF70C9D4));
            UIUtils.setTextColor(mTitleView.mTvSure, R.color.colorFF111111);
        } else {
            gradientDrawable.setStroke(ScreenUtils.dp2px(this, 0.5F), UIUtils.getColor(R.color.colorWhite));
            UIUtils.setTextColor(mTitleView.mTvSure, R.color.colorWhite);
        }
        ViewCompat.setBackground(mTitleView.mTvSure, gradientDrawable);
        mTitleView.mTvSure.setEnabled(editLength > 0);

        //Debug提示
        mAtvCount.setVisibility(HealerConfigManger.get().isDebug() ? View.VISIBLE : View.GONE);
        UIUtils.setText(mAtvCount, "" + DataUtils.getEditAllLength(mAetContent));
    }

    @Override
    public void resultTreeHole(TreeHoleBean treeHoleBean) {
        Intent intent = new Intent();
        // The caller reads the created post back from this extra.
        intent.putExtra("parcelable_tree_hole", treeHoleBean);
        mViewModel.clickBackSetResult(intent);

        //发布成功事件（发表成功）
        UMengHelp.onTreeHoleEvent("sdfb_success");
    }

    @Override
    public void onError(Throwable e) {
        // The base handling runs first; an API error logs the same event name as leaving without
        // sending.
        super.onError(e);
        //发布失败事件（接口返回错误）
        UMengHelp.onTreeHoleEvent("sdfb_fail");
    }

}
