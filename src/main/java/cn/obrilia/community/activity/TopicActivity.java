/*
 * Shows the topic content list by looking up the routed fragment
 * "/community/fragment/topic/content" and adding it into fl_container of activity_topic, with a
 * TopicPresenter that takes this activity as its view.
 */
package cn.obrilia.community.activity;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.community.R;
import cn.obrilia.community.contract.TopicContract;
import cn.obrilia.community.presenter.TopicPresenter;

import com.blankj.utilcode.util.FragmentUtils;

/**
 * 话题页面：承载话题内容列表
 */
public class TopicActivity extends BaseActivity<TopicPresenter> implements TopicContract.View {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic;
    }

    @Override
    protected TopicPresenter createPresenter() {
        return new TopicPresenter(this);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // CommunityFragment uses the same route as its third page, so this activity shows that
        // topic list on its own.
        BaseFragment fragment = ARouterIntent.getFragment("/community/fragment/topic/content");
        // The add happens inside initData, so the fl_container view from getLayoutId must already
        // be in the layout.
        FragmentUtils.add(getSupportFragmentManager(), fragment, R.id.fl_container);
    }

    @Override
    protected void initEvent() {
    }
}
