/*
 * Shows a service agreement web page inside a rounded card over a translucent window that slides
 * in from the bottom and back out. The layout, window color, animation and presenter hooks
 * configure the screen. initView finds the views and gives the two buttons pill-shaped
 * backgrounds. initData loads the agreement page from an H5 address, and initEvent wires the
 * clicks. Reject and the outer finish area both close through clickBack, while accept calls
 * clickBackSetResult instead. initEvent reads the views found in initView, so initView must run
 * before it.
 */
package cn.obrilia.comm.other.activity;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.activity.BaseWebActivity;
import cn.obrilia.comm.bean.CreateWebViewBean;
import cn.obrilia.comm.http.IApiService;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.other.contract.AddServiceAgreementContract;
import cn.obrilia.comm.other.presenter.AddServiceAgreementPresenter;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.RoundRadiusLayout;

public class AddServiceAgreementActivity extends BaseWebActivity<AddServiceAgreementPresenter> implements AddServiceAgreementContract.View{

    @Override
    protected int getLayoutId() {
        return R.layout.activity_added_healer_service;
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
    protected AddServiceAgreementPresenter createPresenter() {
        return new AddServiceAgreementPresenter(this);
    }

    /**
     * These views stay null until initView assigns them; initEvent dereferences them.
     */
    private View mViewFinish;
    private AppCompatTextView mAtvReject;
    private AppCompatTextView mAtvAccept;

    @Override
    protected void initView() {
        RoundRadiusLayout rrlParent = findViewById(R.id.rrl_parent);
        rrlParent.setRoundMode(RoundRadiusLayout.MODE_ALL);
        // ScreenUtils.dp2px turns the 14 dp corner radius into pixels for the current screen, and
        // MODE_ALL applies it to every corner.
        rrlParent.setCornerRadius(ScreenUtils.dp2px(this, 14));
        mViewFinish = findViewById(R.id.view_finish);
        mAtvReject = findViewById(R.id.atv_reject);
        mAtvAccept = findViewById(R.id.atv_accept);
        // ViewCompat.setBackground picks the right background setter for the running API level.
        ViewCompat.setBackground(mAtvReject, createRejectDrawable());
        ViewCompat.setBackground(mAtvAccept, createAcceptDrawable());
    }

    /**
     * Builds the reject button's outline: a 1 dp stroke in the color99000000 resource with no
     * fill. The 50 dp radius rounds the ends fully on any button up to 100 dp tall.
     */
    private GradientDrawable createRejectDrawable(){
        GradientDrawable gradientDrawable = GradientDrawableCompat.getDrawable();
        gradientDrawable.setStroke(ScreenUtils.dp2px(this,1), UIUtils.getColor(R.color.color99000000));
        gradientDrawable.setCornerRadius(ScreenUtils.dp2px(this,50));
        return gradientDrawable;
    }

    /**
     * Builds the accept button's background: a solid colorFFF7E440 fill with the same 50 dp
     * radius, so both buttons share a shape and differ only as fill versus outline.
     */
    private GradientDrawable createAcceptDrawable(){
        GradientDrawable gradientDrawable = GradientDrawableCompat.getDrawable();
        gradientDrawable.setColor(UIUtils.getColor(R.color.colorFFF7E440));
        gradientDrawable.setCornerRadius(ScreenUtils.dp2px(this,50));
        return gradientDrawable;
    }

    @Override
    protected void initData() {
        // The agreement text comes from a web address, not from the layout, so changing the
        // wording needs no app change here.
        loadUrl(IApiService.H5.ADDED_HEALER_SERVICE);
    }

    @Override
    protected void initEvent() {
        // DelayClickView delivers clicks through onClickView. Reject and the finish area end with
        // the same clickBack call, so they behave the same.
        mAtvReject.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                mViewModel.clickBack();
            }
        });
        mViewFinish.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                mViewModel.clickBack();
            }
        });
        mAtvAccept.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                mViewModel.clickBackSetResult();
            }
        });
    }

    @Override
    protected CreateWebViewBean createWebViewBean() {
        // Only the web view container id is specific to this screen; the other three arguments are
        // zero.
        return CreateWebViewBean.create(R.id.web_content,0,0,0);
    }
}
