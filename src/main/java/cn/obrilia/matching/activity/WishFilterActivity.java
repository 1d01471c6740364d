/*
 * Lets the user adjust a list of wish filter entries that arrives in the intent and hands the list
 * back to the caller. initData copies the incoming parcelable list into mData and shows it through
 * WishFilterAdapter. The confirm button returns mData under the same key, records it as JSON in an
 * analytics event and stores it through UserInfoHelp, while view_finish and the close icon leave
 * without a result.
 */
package cn.obrilia.matching.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.WishFilterBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.RoundRadiusLayout;
import cn.obrilia.matching.R;
import cn.obrilia.matching.adapter.WishFilterAdapter;
import cn.obrilia.matching.contract.WishFilterContract;
import cn.obrilia.matching.presenter.WishFilterPresenter;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 〈愿望筛选〉
 */
public class WishFilterActivity extends BaseActivity<WishFilterPresenter> implements WishFilterContract.View {
    private View mViewFinish;
    private AppCompatImageView mAivClose;
    private AppCompatTextView mAtvSure;
    private RecyclerView mRvData;
    /**
     * Never null after initData; the same list is handed to the adapter and later returned, so it
     * is what the confirm button sends back.
     */
    private ArrayList<WishFilterBean> mData;
    private WishFilterAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wish_filter;
    }

    @Override
    protected int getWindowsBackgroundRes() {
        return R.color.color80000000;
    }

    @Override
    protected int getInActivityAnimationRes() {
        return R.anim.anim_bottom_to_center;
    }

    @Override
    protected int getOutActivityAnimationRes() {
        return R.anim.anim_center_to_bottom;
    }

    @Override
    protected WishFilterPresenter createPresenter() {
        return new WishFilterPresenter(this);
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
    }

    @Override
    protected void initView() {

        // Gives the panel 14 dp rounded corners on every side.
        RoundRadiusLayout rrlParent = findViewById(R.id.rrl_parent);
        rrlParent.setCornerRadius(ScreenUtils.dp2px(this, 14));
        rrlParent.setRoundMode(RoundRadiusLayout.MODE_ALL);

        mViewFinish = findViewById(R.id.view_finish);
        mAivClose = findViewById(R.id.aiv_close);
        mAtvSure = findViewById(R.id.atv_sure);
        ViewCompat.setBackground(mAtvSure, createSureDrawable());
        mRvData = findViewById(R.id.rv_data);
        mRvData.setLayoutManager(new LinearLayoutManager(this));
    }

    private GradientDrawable createSureDrawable() {
        GradientDrawable drawable = GradientDrawableCompat.getDrawable();
        drawable.setColor(UIUtils.getColor(R.color.colorFF70C9D4));
        // A 50 dp radius makes the confirm button pill-shaped at its height.
        drawable.setCornerRadius(ScreenUtils.dp2px(this, 50));
        return drawable;
    }

    @Override
    protected void initData() {
        ArrayList<WishFilterBean> cacheData = mIntent.getParcelableArrayListExtra("key_parcelable_info");
        mData = new ArrayList<>();
        // A missing or empty extra leaves mData empty rather than null, so the adapter and the
        // result always get a list.
        if (DataUtils.isNotEmptyList(cacheData)) {
            mData.addAll(cacheData);
        }

        mAdapter = new WishFilterAdapter(this, mData);
        mAdapter.setShowDefaultDataNetView(false);
        mRvData.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        // view_finish and the close icon both go back without setting a result, so the caller
        // keeps its previous filters.
        mViewFinish.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                mViewModel.clickBack();
            }
        });
        mAivClose.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                mViewModel.clickBack();
            }
        });
        mAtvSure.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                //跳转回去
                try {

                    Map<String, Object> map = new HashMap<>();
                    Gson gson = new Gson();
                    // The whole list is serialized to JSON and sent as the "Category" analytics
                    // parameter.
                    String json = gson.toJson(mData);
                    map.put("Category", json);
                    UMengHelp.onDefaultMapEvent("SY_filterSure", map);

                    Intent intent = new Intent();
                    // Uses the same key as the incoming extra, so the caller reads the result the
                    // way it sent it.
                    intent.putParcelableArrayListExtra("key_parcelable_info", mData);
                    mViewModel.clickBackSetResult(intent);

                    //缓存数据
                    UserInfoHelp.get().putFilterWishData(mData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Item clicks need no handling here.
        mAdapter.setOnWishFilterItemClickListener(new WishFilterAdapter.OnWishFilterItemClickListener() {
            @Override
            public void onClickItem(View view, int position, WishFilterBean.Child bean) {

            }
        });
    }
}
