// Stand-in for XBanner (com.stx.xhb.androidx, not served): a pager of image pages, one per banner
// item. The caller's XBannerAdapter loads each page's image, a tap on a page goes to the
// OnItemClickListener, and with more than one item the pages turn by themselves while shown.
package com.stx.xhb.androidx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * setBannerData makes every page be rebuilt, because getItemPosition answers POSITION_NONE, and
 * then jumps to the first page. Pages turn every 3 seconds from attach until detach. After the
 * last page the pager scrolls back to page 0.
 */
public class XBanner extends RelativeLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private static final long TURN_INTERVAL_MS = 3000;

    private final ViewPager mPager;
    private List<?> mData;
    private XBannerAdapter mLoader;
    private OnItemClickListener mClickListener;
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            int count = mData == null ? 0 : mData.size();
            if (count > 1) mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count, true);
            postDelayed(this, TURN_INTERVAL_MS);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        // The attributes only reach RelativeLayout. Unlike XBanner, this stub reads none of
        // XBanner's own layout attributes, so autoplay and its interval cannot be set from the
        // layout.
        super(context, attrs);
        mPager = new ViewPager(context);
        mPager.setId(View.generateViewId());
        mPager.setAdapter(new Pages());
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadImage(XBannerAdapter loader) {
        mLoader = loader;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    /** The items are read from the given list, so a later change shows on the next call. */
    public void setBannerData(List<?> data) {
        mData = data;
        PagerAdapter pages = mPager.getAdapter();
        if (pages != null) pages.notifyDataSetChanged();
        mPager.setCurrentItem(0, false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mTurn);
        postDelayed(mTurn, TURN_INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return mData == null ? 0 : mData.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView page = new ImageView(container.getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Object model = mData.get(position);
            if (mLoader != null) mLoader.loadBanner(XBanner.this, model, page, position);
            page.setOnClickListener(v -> {
                if (mClickListener != null) mClickListener.onItemClick(XBanner.this, model, v, position);
            });
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
