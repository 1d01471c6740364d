/*
 * Shows the items of an intent extra as swipeable pages in a ViewPager2, with a "position/total"
 * counter. initIntents reads the extra and closes the page when it is missing or holds no data, so
 * initData can rely on a non-empty list. The starting page is clamped into range. Page changes
 * update the counter and pass the selected position to the adapter's video control. onResume,
 * onPause and onDestroy start, stop and release playback through the same adapter.
 */
package cn.obrilia.comm.other.activity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.PreviewPhotoBean;
import cn.obrilia.comm.other.adapter.PreviewPhotoAdapter;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;

/**
 * 相片预览页面：preview_image_data 中的图片和视频逐页查看，点击图片关闭
 */
public class PreviewPhotoActivity extends BaseActivity {

    private ViewPager2 mVpContent;
    private AppCompatTextView mAtvIndex;
    private PreviewPhotoAdapter mAdapter;
    private PreviewPhotoBean mPhotoBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_photo;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    protected int getWindowsBackgroundRes() {
        return R.color.colorBlack;
    }

    /**
     * Without any path there is nothing to show, so the page closes before the views are set up.
     */
    @Override
    protected void initIntents() {
        mPhotoBean = getIntent().getParcelableExtra("preview_image_data");
        if (mPhotoBean == null || DataUtils.isEmptyList(mPhotoBean.data)) {
            finish();
            return;
        }
        super.initIntents();
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
    }

    @Override
    protected void initView() {
        mVpContent = findViewById(R.id.vp_content);
        mAtvIndex = findViewById(R.id.atv_index);
    }

    @Override
    protected void initData() {
        mAdapter = new PreviewPhotoAdapter(mPhotoBean.data, mVpContent);
        mVpContent.setAdapter(mAdapter);
        mVpContent.setPageTransformer(new PreviewPhotoAdapter.PreviewTransformer(mVpContent));
        // Clamps the requested index into [0, size - 1]: with 3 items, previewIndex 5 gives 2 and
        // -1 gives 0.
        int index = Math.max(0, Math.min(mPhotoBean.previewIndex, mPhotoBean.data.size() - 1));
        // Jumps without a scroll animation, and the counter is set directly for the starting page.
        mVpContent.setCurrentItem(index, false);
        setIndexText(index);
    }

    private void setIndexText(int position) {
        // One-based for display: position 0 of 4 items shows "1/4".
        UIUtils.setText(mAtvIndex, (position + 1) + "/" + mPhotoBean.data.size());
    }

    @Override
    protected void initEvent() {
        mVpContent.registerOnPageChangeCallback(mPageChangeCallback);
    }

    private final ViewPager2.OnPageChangeCallback mPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            setIndexText(position);
            // Only the video on the selected page plays.
            mAdapter.updateVideoPlayStatus(position);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter only exists once initData has run; when the page closed early in initIntents
        // it stays null.
        if (mAdapter != null) {
            mAdapter.setPlay(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdapter != null) {
            mAdapter.setPlay(false);
        }
    }

    @Override
    protected void onDestroy() {
        // The anonymous callback holds a reference to this activity, so it is unregistered before
        // destruction; onDetachedPlay lets the adapter release its playback.
        if (mVpContent != null) {
            mVpContent.unregisterOnPageChangeCallback(mPageChangeCallback);
        }
        if (mAdapter != null) {
            mAdapter.onDetachedPlay();
        }
        super.onDestroy();
    }
}
