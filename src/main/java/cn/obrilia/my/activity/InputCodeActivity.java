/*
 * Hosts the code-entry fragment in mode 1 and waits for a CheckCodeEvent on the main thread. When
 * the event arrives, the activity returns its result to the caller under
 * "key_input_verification_code" and closes.
 */
package cn.obrilia.my.activity;

import android.content.Intent;
import android.widget.FrameLayout;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.CheckCodeEvent;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.my.R;
import cn.obrilia.my.fragment.LoginInputCodeFragment;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputCodeActivity extends BaseActivity {

    private TitleView mTitleView;
    private FrameLayout mFlContainer;
    private LoginInputCodeFragment mCodeFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_code;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter; all of its work is done by the fragment and the event
        // handler.
        return null;
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        mFlContainer = findViewById(R.id.fl_container);
        // The fragment is fetched through the router with type 1, whereas LoginActivity asks for
        // the same fragment with type 0.
        mCodeFragment = (LoginInputCodeFragment) ARouterIntent.getFragment("/my/fragment/login/input/code", "key_input_code_type", 1);
        // The fragment is added into the container and then shown explicitly.
        FragmentUtils.add(getSupportFragmentManager(), mCodeFragment, R.id.fl_container);
        FragmentUtils.show(mCodeFragment);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Delivered on the main thread, provided this activity is registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckCodeEvent(CheckCodeEvent codeEvent) {
        LogUtils.i("result=" + codeEvent.result);
        Intent intent = new Intent();
        intent.putExtra("key_input_verification_code", codeEvent.result);
        // The entered code goes back in the result intent, and the activity closes through the
        // view model.
        mViewModel.clickBackSetResult(intent);
    }
}
