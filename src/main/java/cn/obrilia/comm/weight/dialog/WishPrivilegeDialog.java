/*
 * Shows a centered dialog with a three-image ViewPager, a row of radio-button dots below it and a
 * button that sends an analytics click and forwards to an optional OnDialogItemClickListener.
 * initData builds the image list and adapter first, then adds one dot per image. The shared
 * mPagerChangListener then checks the dot that matches each selected page. That listener is
 * registered in onCreate, re-registered on attach and removed on detach. Dismissing the dialog,
 * including through the close icon, logs how long it was open along with the user's sex and area.
 */
package cn.obrilia.comm.weight.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.obrilia.comm.R;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.weight.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 许愿特权弹窗
 */
public class WishPrivilegeDialog extends BaseDialog {

    private AppCompatImageView mAivClose;
    private ViewPager mVpContent;
    /**
     * Holds one dot per page, added in page order, so a child's index equals its page position.
     */
    private RadioGroup mRgIndicator;
    private AppCompatTextView mAtvGainPrivileges;

    /**
     * 轮播图数据
     */
    private List<Integer> mPagerData;

    /**
     * Optional; while it is null, the gain-privileges tap only sends its analytics event.
     */
    private OnDialogItemClickListener onDialogItemClickListener;

    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }

    public WishPrivilegeDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wish_privilege;
    }

    @Override
    protected void initView() {
        mAivClose = findViewById(R.id.aiv_close);
        mVpContent = findViewById(R.id.vp_content);
        mRgIndicator = findViewById(R.id.rg_indicator);
        mAtvGainPrivileges = findViewById(R.id.atv_gain_privileges);
    }

    @Override
    protected void initData() {
        // The order matters: initIndicator sizes its loop from mPagerData and reads the pager's
        // current item, and initPager sets up both.
        initPager();
        initIndicator();
    }

    private void initIndicator() {
        for (int i = 0; i < DataUtils.getListSize(mPagerData); i++) {
            RadioButton radioButton = new RadioButton(mContext);
            // The dots only show the position; tapping them does not change the page.
            radioButton.setClickable(false);
            // RadioGroup tracks its checked child by view id, and it needs these ids to keep only
            // one dot checked at a time.
            radioButton.setId(DataUtils.createViewId(R.id.rb_wish_privilege));
            radioButton.setBackgroundResource(R.drawable.selector_wish_privilege_indicator_view);
            // Right after setAdapter the current item is 0, so only the first dot starts out
            // checked.
            radioButton.setChecked(mVpContent.getCurrentItem() == i);
            radioButton.setButtonDrawable(null);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ScreenUtils.dp2px(mContext, 8), ScreenUtils.dp2px(mContext, 8));
            layoutParams.setMargins(0, 0, ScreenUtils.dp2px(mContext, 10), 0);
            radioButton.setLayoutParams(layoutParams);
            mRgIndicator.addView(radioButton);
        }
    }

    private void initPager() {
        mPagerData = new ArrayList<>();
        mPagerData.add(R.mipmap.icon_wish_privilege_1);
        mPagerData.add(R.mipmap.icon_wish_privilege_2);
        mPagerData.add(R.mipmap.icon_wish_privilege_3);
        CardPagerAdapter cardPagerAdapter = new CardPagerAdapter(mContext, mPagerData);
        // With three pages, a limit of 3 keeps every page alive, so swiping never destroys and
        // re-inflates a page.
        mVpContent.setOffscreenPageLimit(DataUtils.getListSize(mPagerData));
        mVpContent.setAdapter(cardPagerAdapter);
    }

    @Override
    protected void initEvent() {
        mAivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // On each handled tap, the analytics event is sent before the listener is called.
        mAtvGainPrivileges.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                Map<String,String> map = new HashMap<>();
                map.put("sex",""+UserInfoHelp.get().getSex());
                map.put("area",UserInfoHelp.get().getArea());
                UMengHelp.onEvent("XinYuan_jsClick",map);

                if (onDialogItemClickListener != null) {
                    onDialogItemClickListener.onClickGainPrivilege(v);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Also runs when the close icon is tapped. stay_time is the milliseconds since
        // mCreateTimestamp; for example, 2,500 ms gives "2500".
        super.dismiss();
        Map<String, String> map = new HashMap<>();
        map.put("sex",""+UserInfoHelp.get().getSex());
        map.put("area",UserInfoHelp.get().getArea());
        map.put("stay_time",""+(System.currentTimeMillis() - mCreateTimestamp));
        UMengHelp.onDefaultMapEvent("XinYuan_tctime",map);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects mVpContent to be assigned by the time super.onCreate returns; otherwise this
        // line throws.
        mVpContent.addOnPageChangeListener(mPagerChangListener);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mVpContent != null) {
            // Removing first keeps a single registration alongside the one added in onCreate.
            mVpContent.removeOnPageChangeListener(mPagerChangListener);
            mVpContent.addOnPageChangeListener(mPagerChangListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mVpContent != null) {
            // Removing the listener on detach means a later attach adds back exactly one
            // registration.
            mVpContent.removeOnPageChangeListener(mPagerChangListener);
        }
    }

    private final ViewPager.OnPageChangeListener mPagerChangListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LogUtils.w("OnPageChangeListener--", "onPageScrolled");
        }

        @Override
        public void onPageSelected(int position) {
            LogUtils.w("OnPageChangeListener--", "onPageSelected");
            try {
                // Page position maps straight to the dot at the same index. getChildAt returns
                // null for an index with no child, and the null check skips that case.
                View selectView = mRgIndicator.getChildAt(position);
                if (selectView != null && selectView instanceof RadioButton) {
                    ((RadioButton) selectView).setChecked(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            LogUtils.w("OnPageChangeListener--", "onPageScrollStateChanged");
        }
    };

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * 卡片布局轮播
     */
    static class CardPagerAdapter extends PagerAdapter {

        private final List<Integer> mData;
        private final Context mContext;

        public CardPagerAdapter(@NonNull Context context, @NonNull List<Integer> dataList) {
            mContext = context;
            mData = dataList;
        }


        @Override
        public int getCount() {
            return DataUtils.getListSize(mData);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (object instanceof View) {
                // Takes out the view that instantiateItem added for this position.
                container.removeView((View) object);
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The view is inflated without attaching it, so that the addView below adds it to the
            // container exactly once.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_wish_privilge_view, container, false);
            AppCompatImageView ivContent = view.findViewById(R.id.aiv_content);
            // The position indexes mData directly, and each entry is a drawable resource id.
            ivContent.setImageResource(mData.get(position));
            container.addView(view);
            return view;
        }

    }

    public interface OnDialogItemClickListener {
        void onClickGainPrivilege(View v);
    }

}
