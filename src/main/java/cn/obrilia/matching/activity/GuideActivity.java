/*
 * Shows a full-screen guide image over a translucent background and closes on a tap, choosing the
 * image from an int "type" extra (home or community, defaulting to home). The tap stores false
 * under that type's first-launch key in SharedPreferencesHelp before finishing. For any other type
 * value no background is set and the tap finishes without writing a key.
 */
package cn.obrilia.matching.activity;

import android.view.View;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.manger.SharedPreferencesHelp;
import cn.obrilia.matching.R;
import cn.obrilia.matching.contract.GuideContract;
import cn.obrilia.matching.presenter.GuidePresenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 功能：主页、社区首次进入引导页<br><br>
 */
public class GuideActivity extends BaseActivity<GuidePresenter> implements GuideContract.View{

    private ConstraintLayout mClGuide;
    private AppCompatImageView mAivPic;
    private int mCurStep = 0;
    /**
     * Read once in initData and reused by the click handler to pick the preferences key.
     */
    private int mType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected GuidePresenter createPresenter() {
        return new GuidePresenter(this);
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
    }

    @Override
    public int getStatusColor() {
        return R.color.Transparent;
    }

    @Override
    protected int getWindowsBackgroundRes() {
        return R.color.color80000000;
    }

    @Override
    protected void initView() {
        mClGuide = findViewById(R.id.cl_guide);
        mAivPic = findViewById(R.id.aiv_pic);

    }

    @Override
    protected void initData() {
        // A missing extra falls back to TYPE_HOME.
        mType = mIntent.getIntExtra("type", TYPE_HOME);
        switch (mType){
            case TYPE_HOME:
                mClGuide.setBackgroundResource(R.mipmap.icon_guide_step_1);
                break;
            case TYPE_COMMUNITY:
                mClGuide.setBackgroundResource(R.mipmap.icon_guide_step_2);
                break;
        }
    }

    @Override
    protected void initEvent() {
        mClGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mType){
                    case TYPE_HOME:
                        // Stored as false, so the value under this key no longer marks the home
                        // guide as pending.
                        SharedPreferencesHelp.create().putObject("key_first_launch_home", false);

                        break;
                    case TYPE_COMMUNITY:
                        SharedPreferencesHelp.create().putObject("key_first_launch_community", false);
                        break;
                }
                // Runs for every type, including values matched by neither case.
                finish();
            }
        });
    }

    /**
     * 类型
     */
    public static final int TYPE_HOME = 1;
    public static final int TYPE_COMMUNITY = 2;

    /**
     * Lint checks ints annotated with Type against these two constants; SOURCE retention keeps the
     * annotation out of the compiled classes.
     */
    @IntDef(value = {TYPE_HOME, TYPE_COMMUNITY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }
}
