/*
 * Offers two rows that each open another page through the router. The feedback row opens the
 * feedback activity by its path. The help row opens the shared web-content page and passes, under
 * the key "key_web_bean", a WebInfoBean built from the feedback-help H5 URL and the value 8. The
 * screen loads no data of its own.
 */
package cn.obrilia.my.activity;

import android.view.View;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.WebInfoBean;
import cn.obrilia.comm.http.IApiService;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.weight.ItemView;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.FeedbackAndHelpContract;
import cn.obrilia.my.presnter.FeedbackAndHelpPresenter;

/**
 * 反馈与帮助
 */
public class FeedbackAndHelpActivity extends BaseActivity<FeedbackAndHelpPresenter> implements FeedbackAndHelpContract.View {

    // 反馈与帮助
    private ItemView mItemFeedbackHelp;
    // 帮助中心
    private ItemView mItemHelp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_and_help;
    }

    @Override
    protected FeedbackAndHelpPresenter createPresenter() {
        return new FeedbackAndHelpPresenter(this);
    }

    @Override
    protected void initView() {
        // Both casts assume the layout declares these ids as ItemView. initEvent attaches
        // listeners to these fields, so they must be set before it runs.
        mItemFeedbackHelp = (ItemView) findViewById(R.id.item_feedback_help);
        mItemHelp = (ItemView) findViewById(R.id.item_help);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        mItemFeedbackHelp.setOnItemClickListener(new ItemView.OnItemClickListener() {
            @Override
            public void onClickItem(View v) {
                ARouterIntent.startActivity("/my/activity/feed/back");
            }
        });

        mItemHelp.setOnItemClickListener(new ItemView.OnItemClickListener() {
            @Override
            public void onClickItem(View v) {
                ARouterIntent.startActivity("/comm/web/content",
                        "key_web_bean",
                        new WebInfoBean(IApiService.H5.URL_FEEDBACK_HELP,
                                8));
            }
        });
    }
}
