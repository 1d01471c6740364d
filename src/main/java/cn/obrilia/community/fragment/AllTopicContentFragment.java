/*
 * Shows one topic type's contents in a list: during setup it reads the type id from the fragment's
 * arguments and asks its presenter for that type's entries. The presenter is built with this
 * fragment as its view, so replies come back through resultTopicContentValues.
 */
package cn.obrilia.community.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.TopicContentBean;
import cn.obrilia.comm.weight.view.LoadingMoreRecyclerView;
import cn.obrilia.community.R;
import cn.obrilia.community.contract.AllTopicContentContract;
import cn.obrilia.community.presenter.AllTopicContentPresenter;

import java.util.List;

public class AllTopicContentFragment extends BaseFragment<AllTopicContentPresenter> implements AllTopicContentContract.View {

    /**
     * Set once in initData from the arguments; holds an empty string when no id was passed.
     */
    private String mTypeId;


    @Override
    protected AllTopicContentPresenter createPresenter() {
        return new AllTopicContentPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_topic_content;
    }

    @Override
    protected void initView() {
        LoadingMoreRecyclerView lmr_data = findViewById(R.id.lmr_data);
        // Gives the list a vertical single-column layout.
        lmr_data.setLayoutManager(new LinearLayoutManager(mContext));


    }

    @Override
    protected void initData() {
        // Falls back to an empty string when the key is missing, so findTopicContentById is not
        // handed null from here.
        mTypeId = mBundle.getString("key_topic_type_id", "");
        loadData();
    }

    @Override
    protected void initEvent() {

    }

    private void loadData() {
        // Relies on initData having set mTypeId first; the result arrives asynchronously through
        // the view callback.
        mPresenter.findTopicContentById(mTypeId);
    }

    @Override
    public void resultTopicContentValues(List<TopicContentBean.ChildBean> list) {

    }
}
