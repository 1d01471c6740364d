/*
 * Full-screen guide page that stays until the user taps its image. Starting it logs an analytics
 * event. The tap records in shared preferences that the guide has been seen, then asks the view
 * model to set the result. The back key is swallowed, so in this code the tap is the only way on.
 */
package cn.obrilia.my.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.comm.umeng.UMEvent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.GuideContract;
import cn.obrilia.my.presnter.GuidePresenter;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity<GuidePresenter> implements GuideContract.View {

    private AppCompatImageView mAivContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_home;
    }

    @Override
    protected GuidePresenter createPresenter() {
        return new GuidePresenter(this);
    }

    @Override
    public void initStatusBar() {
        // Unlike the tree screen, this one does not call the base status-bar setup; only the
        // full-background immersion is applied.
        setFullBackgroundImmersion();
    }

    @Override
    protected void initView() {
        mAivContent = (AppCompatImageView) findViewById(R.id.aiv_content);

    }

    @Override
    protected int getWindowsBackgroundRes() {
        return R.color.colorFF111111;
    }

    @Override
    protected void initData() {
        // 引导页埋点
        UMengHelp.onEvent("introduction");
    }

    @Override
    protected void initEvent() {
        mAivContent.setOnClickListener(new UMEvent("next-introduction", new UMEvent.OnUMClickListener() {
            @Override
            public void onUMClick(View v) {
                // 设置已引导页面
                SharedPreferencesHelp.putGuided(true);

                mViewModel.clickBackSetResult();
            }
        }));
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
