/*
 * Shows matching templates as five horizontal "barrage" lines that scroll on their own over a
 * gradient background. initData paints the background and asks the presenter for templates.
 * resultMatchingBefore passes them to initBarrage, which builds the lines, splits the templates
 * across them and starts one Handler loop per line, keyed by the line index. Tapping a template or
 * the go button opens the line screen for a result, and a RESULT_OK reply closes this screen.
 * onDestroy removes the pending scroll messages.
 */
package cn.obrilia.matching.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.MatchingBeforeContentBean;
import cn.obrilia.comm.bean.MatchingBeforePagerBean;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMEvent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.matching.R;
import cn.obrilia.matching.adapter.BarrageAdapter;
import cn.obrilia.matching.contract.MatchBeforeContract;
import cn.obrilia.matching.presenter.MatchingBeforePresenter;

import java.util.ArrayList;
import java.util.List;

public class MatchingBeforeActivity extends BaseActivity<MatchingBeforePresenter> implements MatchBeforeContract.View {
    /**
     * Number of barrage lines built, and the divisor used to split templates across them.
     */
    private static final int MAX_LINE_COUNT = 5;
    /**
     * Shared by the go button and the template taps, so onActivityResult handles both alike.
     */
    public static final int REQUEST_CODE_MATCHING = 888;
    private List<RecyclerView> mRvData;
    private TitleView mTitleView;
    private AppCompatTextView mAtvTitle;
    private AppCompatTextView mAtvContent;
    private LinearLayout mLlParent;
    private AppCompatImageView mAivGo;


    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_matching_before;
    }

    @Override
    protected MatchingBeforePresenter createPresenter() {
        return new MatchingBeforePresenter(this);
    }

    // Scrolls each barrage line a little and reschedules itself
    private final Handler mRecyclerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // msg.what carries the line index, which is also the index of that line's RecyclerView
            // in mRvData.
            int position = msg.what;
            RecyclerView recyclerView = mRvData.get(position);
            LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
            if (recyclerView != null) {
                recyclerView.scrollBy(3, 0);
            }
            sendRecyclerMessage(position, 10);
            return false;
        }
    });

    /**
     * offset is the delay in milliseconds, and position becomes msg.what.
     */
    private void sendRecyclerMessage(int position, int offset) {
        mRecyclerHandler.sendEmptyMessageDelayed(position, offset);
    }

    private void removeRecyclerMessage(int position) {
        if (position >= 0) {
            mRecyclerHandler.removeMessages(position);
            removeRecyclerMessage(position - 1);
        }
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        setFullBackgroundImmersion();
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        ScreenUtils.setMarginStatusView(mTitleView);
        mAtvTitle = findViewById(R.id.atv_title);
        mAtvContent = findViewById(R.id.atv_content);
        mLlParent = findViewById(R.id.ll_parent);
        mAivGo = findViewById(R.id.aiv_go);
    }

    @Override
    protected void initData() {
        // Four colour stops drawn top to bottom as the refresh layout's background.
        int[] colors = new int[]{UIUtils.getColor(R.color.colorFF604E3B),
                UIUtils.getColor(R.color.colorFF0F0F0F),
                UIUtils.getColor(R.color.colorFF0F0F0F),
                UIUtils.getColor(R.color.colorFF2F2720)};
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColors(colors);
        drawable.setDither(true);
        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        mRefreshLayout.setBackground(drawable);

        loadSmartPresenterData();
        mRvData = new ArrayList<>();
    }

    /**
     * Asks for the templates; the result arrives through resultMatchingBefore.
     */
    @Override
    public void loadSmartPresenterData() {
        mPresenter.loadMatchingBefore();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeRecyclerMessage(MAX_LINE_COUNT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void initEvent() {
        mAivGo.setOnClickListener(new UMEvent("direct-pipei", new UMEvent.OnUMClickListener() {
            @Override
            public void onUMClick(View view) {
                ARouterIntent.startActivityForResult("/matching/activity/line", MatchingBeforeActivity.this, REQUEST_CODE_MATCHING);
            }
        }));
    }

    @Override
    public void resultMatchingBefore(MatchingBeforePagerBean matchingBeforePager) {
        List<MatchingBeforeContentBean> data = matchingBeforePager.matchingTemplates;
        initBarrage(data);
    }

    private void initBarrage(List<MatchingBeforeContentBean> data) {
        // A null or empty list builds nothing, so no scroll loop starts.
        if (DataUtils.isEmptyList(data)) return;
        int lineChildCount = mLlParent.getChildCount();
        // Once lines exist, later results are ignored, so a repeated load adds no extra lines or
        // scroll loops.
        if (lineChildCount > 0) {
            return;
        }
        for (int i = 0; i < MAX_LINE_COUNT; i++) {
            RecyclerView recyclerView = new RecyclerView(this);
            DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            // A transparent colour used as the divider, so items get no visible separator line.
            Drawable drawable = ContextCompat.getDrawable(this, R.color.Transparent);
            if (drawable != null) {
                decoration.setDrawable(drawable);
            }
            recyclerView.addItemDecoration(decoration);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mLlParent.addView(recyclerView);
            // After addView the parent has attached LinearLayout params, so this cast holds; each
            // line gets full width and a 20 dp top margin.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.topMargin = ScreenUtils.dp2px(this, 20.0F);
            recyclerView.setLayoutParams(layoutParams);

            final BarrageAdapter adapter;
            int dataSize = DataUtils.getListSize(data);
            if (dataSize >= MAX_LINE_COUNT) {
                final List<MatchingBeforeContentBean> lineData;
                int lineSize = dataSize / MAX_LINE_COUNT;
                if (i == MAX_LINE_COUNT - 1) {
                    lineData = data.subList(i * lineSize, data.size());
                } else {
                    lineData = data.subList(i * lineSize, i * lineSize + lineSize);
                }
                adapter = new BarrageAdapter(this, lineData, i);
            } else {
                adapter = new BarrageAdapter(this, data, i);
            }
            adapter.setOnClickMatchingItemListener(new BarrageAdapter.OnClickMatchingItemListener() {
                @Override
                public void onClickMatchItem(View view, MatchingBeforeContentBean entity) {
                    // Passes the tapped template's content to the line screen under
                    // "key_matching_content", then logs it as an analytics event.
                    ARouterIntent.startActivityForResult("/matching/activity/line", MatchingBeforeActivity.this,
                            REQUEST_CODE_MATCHING, "key_matching_content", entity.content);
                    UMengHelp.onEvent("objective", "type", entity.content);
                }
            });
            recyclerView.setAdapter(adapter);
            // Added in loop order, so line i sits at index i, matching the message code used
            // below.
            mRvData.add(recyclerView);
            // Each line's first tick comes 1 second after setup; later ticks follow every 10 ms.
            sendRecyclerMessage(i, 1000);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen only when the line screen returns RESULT_OK for this request code.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_MATCHING) {
            this.finish();
        }
    }
}
