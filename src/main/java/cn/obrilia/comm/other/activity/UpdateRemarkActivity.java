/*
 * Sets up the remark-editing screen on BaseActivity. It supplies the activity_update_remark layout
 * and an UpdateRemarkPresenter built with this view, and its initData and initEvent hooks add no
 * behavior.
 */
package cn.obrilia.comm.other.activity;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.other.contract.UpdateRemarkContract;
import cn.obrilia.comm.other.presenter.UpdateRemarkPresenter;

public class UpdateRemarkActivity extends BaseActivity<UpdateRemarkPresenter> implements UpdateRemarkContract.View {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_remark;
    }

    @Override
    protected UpdateRemarkPresenter createPresenter() {
        return new UpdateRemarkPresenter(this);
    }

    @Override
    protected void initView() {
        mIntent.getStringExtra("key_remark");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }
}
