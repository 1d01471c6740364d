/*
 * Shows a list of users and, on a button tap, sends twenty small icons across a container along
 * curved paths. The presenter's loadAllUserData feeds resultAllUserData, which refills or extends
 * the shared mData list behind the conversation adapter. The presenter's mIsRefresh flag decides
 * whether old rows are dropped first. Tapping a row opens the chat route with that user's id. The
 * icon animation uses PointFTypeEvaluator to turn animator progress into screen positions.
 */
package cn.obrilia.matching.fragment;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.weight.BaseRecyclerView;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.matching.R;
import cn.obrilia.matching.adapter.MessageConversationAdapter;
import cn.obrilia.matching.contract.MatchingContract;
import cn.obrilia.matching.presenter.MatchingPresenter;

import com.huxiaobai.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MatchingFragment extends BaseFragment<MatchingPresenter> implements MatchingContract.View {

    private MessageConversationAdapter mAdapter;
    /**
     * The adapter is built over this list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<UserInfoBean> mData;
    private BaseRecyclerView mBrvContent;
    private ConstraintLayout mClParent;
    private TitleView mTitleView;

    /**
     * 创建自己的 Presenter
     *
     * @return Presenter
     */
    @Override
    protected MatchingPresenter createPresenter() {
        return new MatchingPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_matching;
    }

    @Override
    protected void initStatusBar() {
        getBaseActivity().setFullBackgroundImmersion();
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    protected void initView() {
        mClParent = findViewById(R.id.cl_parent);
        mBrvContent = findViewById(R.id.brv_content);
        mBrvContent.setLayoutManager(new LinearLayoutManager(mContext));
        mTitleView = findViewById(R.id.title_view);
        ScreenUtils.setMarginStatusView(mTitleView);

    }

    @Override
    protected void initData() {
        mData = new ArrayList<>();
        mAdapter = new MessageConversationAdapter(mContext, mData);

        mBrvContent.setAdapter(mAdapter);

        // The first load runs only after the adapter is attached, so its results always have a
        // list to land in.
        loadSmartPresenterData();
    }

    @Override
    public void resultAllUserData(List<UserInfoBean> list) {
        LogUtils.w("resultAllUserData---", list.size() + "--");
        // When the presenter marks the load as a refresh the old rows are dropped; otherwise the
        // new rows are appended after them.
        if (mPresenter.mIsRefresh) {
            mData.clear();
        }

        // An empty list adds nothing, but the adapter is still notified, so a cleared list shows
        // as empty.
        if (!DataUtils.isEmptyList(list)) {
            mData.addAll(list);
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadSmartPresenterData() {
        mPresenter.loadAllUserData();
    }

    @Override
    protected void initEvent() {
        // mAdapter is assigned in initData and used here, so initData must run before initEvent.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onNotNetClick(View notNetView) {
                // Setting the flag before reloading makes resultAllUserData clear the current rows
                // instead of appending a second copy.
                mPresenter.mIsRefresh = true;
                loadSmartPresenterData();
            }

            @Override
            public void onNotDataClick(View notDataView) {
                mPresenter.mIsRefresh = true;
                loadSmartPresenterData();
            }

            @Override
            public void onItemClick(View itemView, int position) {
                // Opens the chat screen through the router, passing the tapped user's id under
                // key_chat_user_id; position indexes mData directly, so it must match the
                // adapter's row order.
                ARouterIntent.startActivity("/message/activity/message/chat", "key_chat_user_id", mData.get(position).id);
            }

            @Override
            public void onItemLongClick(View itemView, int position) {

            }
        });

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the container first means repeated taps restart with a fresh set of
                // twenty icons rather than piling more on top.
                if (mClParent.getChildCount() > 0) {
                    mClParent.removeAllViews();
                }

                for (int i = 0; i < 20; i++) {
                    final ImageView ivContent = new ImageView(mContext);
                    ivContent.setImageResource(R.mipmap.ic_launcher);

                    final int finalI = i;
                    // After the clear, index i equals the child count, so each icon is appended.
                    // Adding it before reading its layout params lets the ConstraintLayout supply
                    // params that can be cast on the next line.
                    mClParent.addView(ivContent, i);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivContent.getLayoutParams();
                    layoutParams.width = ScreenUtils.dp2px(mContext, 30);
                    layoutParams.height = ScreenUtils.dp2px(mContext, 30);

                    ivContent.setId(finalI);

                    layoutParams.topToTop = R.id.cl_parent;
                    layoutParams.rightToRight = R.id.cl_parent;

                    double random = Math.random();
                    // Each icon starts 30dp below the previous one; for example, icon 3 gets a top
                    // margin of 90dp converted to pixels.
                    final int topMargin = ScreenUtils.dp2px(mContext, 30) * i;

                    layoutParams.topMargin = topMargin;
                    Log.w("onCreate--", "random:" + topMargin + "--" + random);
                    ivContent.setLayoutParams(layoutParams);

                    ivContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(mContext, "我是" + finalI, Toast.LENGTH_SHORT).show();
                        }
                    });

                    // Below Lollipop no animator starts, so the icons stay in a column on the
                    // container's right edge, stacked by top margin.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        int maxX = getResources().getDisplayMetrics().widthPixels;
                        int maxY = getResources().getDisplayMetrics().heightPixels / 4;

                        // The evaluator computes each position from the fraction alone, so these
                        // start and end points reach it only for logging; the real path depends on
                        // screen width, screen height and this icon's top margin.
                        ValueAnimator valueAnimator = ValueAnimator.ofObject(new PointFTypeEvaluator(mContext, topMargin), new Point(maxX, topMargin), new Point(0, topMargin + maxY));
                        // Each icon gets its own random duration between 2000 and 5000 ms, so the
                        // icons move out of step.
                        valueAnimator.setDuration((long) (Math.random() * 3000 + 2000));
                        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                Point point = (Point) animation.getAnimatedValue();

                                // setX and setY move the view after layout without touching its
                                // layout params.
                                ivContent.setX(point.x);
                                ivContent.setY(point.y);


                            }
                        });


                        valueAnimator.start();
                    }

                }
            }
        });

    }

    /**
     * Turns animator progress into a point that slides left at constant speed while dropping along
     * a parabola below the icon's top margin.
     */
    public static class PointFTypeEvaluator implements TypeEvaluator<Point> {

        private Context mContext;
        private int mMarginTop;

        PointFTypeEvaluator(Context context, int marginTop) {
            mContext = context;
            mMarginTop = marginTop;
        }

        @Override
        public Point evaluate(float t, Point startPoint, Point endPoint) {
            Log.w("evaluate--", startPoint.x + "--" + startPoint.y + "--" + endPoint.x + "--" + endPoint.y + "--" + t);
            // Screen size is read again on every frame from the stored context, so a size change
            // during the animation changes the path.
            int maxX = mContext.getResources().getDisplayMetrics().widthPixels;

            int maxYSide = mContext.getResources().getDisplayMetrics().heightPixels / 5;

            float multiple = 1.5f;
            // Scaling t by 1.5 carries the icon past the screen edge. On a 1080x1920 screen with a
            // 180px margin, maxYSide is 384. At t=0.5 this gives x=270, y=497. At t=1 it gives
            // x=-540, y=1449, off the left edge.
            float scaledT = t * multiple;
            // x moves left linearly from the right edge, y follows a parabola below the top margin
            int currentX = (int) (maxX - maxX * scaledT);
            int currentY = (int) ((maxYSide + mMarginTop) * scaledT * scaledT + mMarginTop);
            return new Point(currentX, currentY);
        }
    }
}
