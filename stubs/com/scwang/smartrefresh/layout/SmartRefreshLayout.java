// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout (com.scwang.smartrefresh, not served).
// A FrameLayout around the page's content, with a header shown at its top while refreshing and a
// footer shown at its bottom while loading more. A pull down at the top of the content (or
// autoRefresh()) starts a refresh; a pull up at its end, scrolling to its end with auto load-more
// on (or autoLoadMore()) starts a load-more. Each start calls its listener once, from the main
// looper, and the state holds until the page finishes it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** Builds the header or the footer view of each new layout. */
    public interface DefaultCreator {
        View create(Context context, RefreshLayout layout);
    }

    public enum RefreshState {None, Refreshing, Loading}

    private static DefaultCreator sHeaderCreator;
    private static DefaultCreator sFooterCreator;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    /** How far (after the half-speed drag) a pull must go before its release starts the action. */
    private final float mTriggerDistance;
    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = this::checkAutoLoadMore;
    private View mHeader;
    private View mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableOverScrollDrag;
    private boolean mNoMoreData;
    private float mDownY;
    /** 1 while pulling down, -1 while pulling up, 0 when no pull is being tracked. */
    private int mDragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = 60 * getResources().getDisplayMetrics().density;
    }

    public static void setDefaultRefreshHeaderCreator(DefaultCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultCreator creator) {
        sFooterCreator = creator;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setEnableLoadMore(boolean enable) {
        mEnableLoadMore = enable;
    }

    public void setEnableAutoLoadMore(boolean enable) {
        mEnableAutoLoadMore = enable;
    }

    /** Lets the content follow a pull even where no refresh or load-more would start. */
    public void setEnableOverScrollDrag(boolean enable) {
        mEnableOverScrollDrag = enable;
    }

    public RefreshState getState() {
        return mState;
    }

    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }

    /** Starts a refresh as a pull would; false when refresh is off or another action runs. */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState != RefreshState.None) return false;
        // A refresh reloads from the start, so an earlier "no more data" no longer holds.
        setNoMoreData(false);
        setState(RefreshState.Refreshing);
        mHandler.post(() -> {
            if (mState != RefreshState.Refreshing) return;
            if (mRefreshListener != null) mRefreshListener.onRefresh(this);
            else finishRefresh();
        });
        return true;
    }

    /** Starts a load-more; false when load-more is off, no more data is left or another action runs. */
    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mNoMoreData || mState != RefreshState.None) return false;
        setState(RefreshState.Loading);
        mHandler.post(() -> {
            if (mState != RefreshState.Loading) return;
            if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
            else finishLoadMore();
        });
        return true;
    }

    public void finishRefresh() {
        finishRefresh(0);
    }

    /** Ends a running refresh after the given milliseconds (0: now). */
    public void finishRefresh(int delayed) {
        finish(RefreshState.Refreshing, delayed);
    }

    public void finishLoadMore() {
        finishLoadMore(0);
    }

    /** Ends a running load-more after the given milliseconds (0: now). */
    public void finishLoadMore(int delayed) {
        finish(RefreshState.Loading, delayed);
    }

    /** Ends a running load-more; no further load-more starts until the next refresh. */
    public void finishLoadMoreWithNoMoreData() {
        setNoMoreData(true);
        finishLoadMore(0);
    }

    private void finish(RefreshState running, int delayed) {
        Runnable end = () -> {
            if (mState == running) setState(RefreshState.None);
        };
        if (delayed > 0) mHandler.postDelayed(end, delayed);
        else end.run();
    }

    private void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter instanceof ClassicsFooter) ((ClassicsFooter) mFooter).setNoMoreData(noMoreData);
    }

    private void setState(RefreshState state) {
        mState = state;
        showIndicators(0);
    }

    /** Shows the header while refreshing or pulled down, the footer while loading or pulled up. */
    private void showIndicators(int dragDirection) {
        ensureIndicators();
        boolean header = mState == RefreshState.Refreshing || dragDirection > 0 && mEnableRefresh;
        boolean footer = mState == RefreshState.Loading || dragDirection < 0 && mEnableLoadMore;
        mHeader.setVisibility(header ? VISIBLE : GONE);
        mFooter.setVisibility(footer ? VISIBLE : GONE);
    }

    private void ensureIndicators() {
        if (mHeader == null) {
            mHeader = sHeaderCreator != null ? sHeaderCreator.create(getContext(), this) : new MaterialHeader(getContext());
            mHeader.setVisibility(GONE);
            addView(mHeader, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        if (mFooter == null) {
            mFooter = sFooterCreator != null ? sFooterCreator.create(getContext(), this) : new ClassicsFooter(getContext());
            mFooter.setVisibility(GONE);
            addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            setNoMoreData(mNoMoreData);
        }
    }

    /** The page's own view: the first child that is not the header or the footer. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) return child;
        }
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A header or footer written in the layout is used instead of the default ones.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MaterialHeader) mHeader = child;
            else if (child instanceof ClassicsFooter) mFooter = child;
        }
        showIndicators(0);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Content added after the header and footer must not cover them.
        if (mHeader != null && mFooter != null && child != mHeader && child != mFooter) {
            mHeader.bringToFront();
            mFooter.bringToFront();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showIndicators(0);
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
    }

    /** With auto load-more on, a content scrolled down to its very end loads the next page. */
    private void checkAutoLoadMore() {
        if (!mEnableAutoLoadMore || mState != RefreshState.None || !mEnableLoadMore || mNoMoreData) return;
        View content = getContent();
        if (content != null && canScroll(content, -1) && !canScroll(content, 1)) autoLoadMore();
    }

    /** Whether the view or a visible view inside it can still scroll (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDragDirection == 0) {
            startDrag(ev.getY() - mDownY);
        }
        return mDragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) startDrag(dy);
                View content = getContent();
                if (mDragDirection != 0 && content != null) {
                    content.setTranslationY((mDragDirection > 0 ? Math.max(0, dy) : Math.min(0, dy)) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection != 0) {
                    int direction = mDragDirection;
                    mDragDirection = 0;
                    View dragged = getContent();
                    if (dragged != null) dragged.setTranslationY(0);
                    showIndicators(0);
                    boolean pulledFar = ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) / 2 >= mTriggerDistance;
                    if (pulledFar && direction > 0) autoRefresh();
                    else if (pulledFar) autoLoadMore();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Takes over the gesture once it is a pull the content itself can no longer scroll with. */
    private void startDrag(float dy) {
        if (mState != RefreshState.None || Math.abs(dy) < mTouchSlop) return;
        int direction = dy > 0 ? 1 : -1;
        View content = getContent();
        if (content != null && canScroll(content, -direction)) return;
        boolean starts = direction > 0 ? mEnableRefresh : mEnableLoadMore && !mNoMoreData;
        if (!starts && !mEnableOverScrollDrag) return;
        mDragDirection = direction;
        showIndicators(direction);
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
    }
}
