/*
 * Base for wish pages that hides the floating my-wish window each time a subclass page resumes.
 */
package cn.obrilia.matching.activity;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.manger.MyWishWindowsManger;

/**
 * @ desc : 基础许愿页面
 */
public abstract class BaseWishActivity<P extends BasePresenter> extends BaseActivity<P> {

    /**
     * 页面可见时隐藏许愿浮窗
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyWishWindowsManger.getInstance().hide();
    }
}
