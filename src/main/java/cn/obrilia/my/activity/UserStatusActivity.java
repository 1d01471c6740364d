/*
 * Lets the user pick a status from pages of UserStatusFragment shown in a ViewPager, with a
 * horizontal indicator row marking the current page. The starting status id comes from the intent
 * extra key_cur_status_id, and each fragment receives it in its bundle. A choice arrives as a
 * sticky SelectStatusEvent. The handler updates the header text, then queues saveAndBack.
 * saveAndBack logs an analytics event and returns the id as the activity result. Back presses and
 * taps on the root view take the same exit, and onDestroy reports how long the screen was open.
 */
package cn.obrilia.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.IndicatorBean;
import cn.obrilia.comm.bean.SelectStatusEvent;
import cn.obrilia.comm.bean.UserStatusBean;
import cn.obrilia.comm.manger.StatusManager;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseViewPager;
import cn.obrilia.comm.weight.HorizontalItemDecoration;
import cn.obrilia.comm.weight.view.HeaderViewLayout;
import cn.obrilia.my.R;
import cn.obrilia.my.adapter.IndicatorAdapter;
import cn.obrilia.my.contract.UserStatusContract;
import cn.obrilia.my.fragment.UserStatusFragment;
import cn.obrilia.my.presnter.UserStatusPresenter;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserStatusActivity extends BaseActivity<UserStatusPresenter> implements UserStatusContract.View, CustomAdapt {

    private ConstraintLayout mClRootView;
    private AppCompatTextView mAtvStatusTitle;
    private AppCompatTextView mAtvStatusContent;
    private RecyclerView mRvIndicator;
    /**
     * The chosen id: taken from the intent, set to "" on cancel, and returned to the caller by
     * saveAndBack.
     */
    private String mCurStatusId;
    private BaseViewPager mViewPager;
    /**
     * mFragments and mIndicatorList are filled together in initPager, so index i in one matches
     * page i in the other.
     */
    private List<UserStatusFragment> mFragments;
    private IndicatorAdapter mIndicatorAdapter;
    private List<IndicatorBean> mIndicatorList;
    private HeaderViewLayout mHeaderViewLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_status;
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
        ScreenUtils.setStatusTextColor(this,false);
    }

    @Override
    protected UserStatusPresenter createPresenter() {
        return new UserStatusPresenter(this);
    }

    @Override
    protected void initView() {
        mClRootView =  findViewById(R.id.root_view);
        mRvIndicator = findViewById(R.id.rv_indicator);
        mRvIndicator.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL,false));
        mRvIndicator.addItemDecoration(new HorizontalItemDecoration(ConvertUtils.dp2px(10)));
        mAtvStatusTitle = findViewById(R.id.atv_status_title);
        mAtvStatusContent = findViewById(R.id.atv_status_content);
        mViewPager = findViewById(R.id.view_pager);
        mHeaderViewLayout = findViewById(R.id.hvl);
    }

    @Override
    protected void initData() {
        // This is null when no extra is passed; showSelectStatus treats null and empty alike as no
        // status.
        mCurStatusId = mIntent.getStringExtra("key_cur_status_id");
        LogUtils.i("mCurStatusId="+mCurStatusId);
        mFragments = new ArrayList<>();
        mIndicatorList = new ArrayList<>();
        // initPager reads mCurStatusId, so the id must be read from the intent before this call.
        initPager();
        showSelectStatus(mCurStatusId);
        mHeaderViewLayout.setData(UserInfoHelp.get().getHead(),mCurStatusId);
    }

    @Override
    protected void initEvent() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mClRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndBack();
            }
        });
    }

    /**
     * Builds one fragment and one indicator per page reported by StatusManager. With zero or
     * negative pages it returns before any adapter is set, which leaves the pager empty and
     * mIndicatorAdapter null.
     */
    private void initPager() {
        int totalPages = StatusManager.getInstance().getTotalPages();
        if (totalPages <= 0){
            return;
        }
        for (int i = 0; i < totalPages; i++) {
            Bundle bundle = new Bundle();
            // key_index tells the fragment which page of statuses it shows.
            bundle.putInt("key_index",i);
            bundle.putString("key_cur_status_id",mCurStatusId);
            UserStatusFragment fragment = (UserStatusFragment) ARouterIntent.getFragment("/my/fragment/user/status", bundle);
            mFragments.add(fragment);

            IndicatorBean bean = new IndicatorBean();
            bean.index = i;
            // For 3 pages the flags become true, false, false, which matches setCurrentItem(0)
            // below.
            if (i == 0){
                bean.select = true;
            }else {
                bean.select = false;
            }
            mIndicatorList.add(bean);
        }
        // getItem hands back the prebuilt instances from mFragments. With this behavior only the
        // shown page reaches the resumed state.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so once created, pages stay attached instead of being
        // destroyed when swiped away.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setCurrentItem(0);
        mIndicatorAdapter = new IndicatorAdapter(mIndicatorList);
        mRvIndicator.setAdapter(mIndicatorAdapter);
    }

    /**
     * Sets exactly one flag, the one at position, and redraws the whole row. It is reached from
     * onPageSelected and uses mIndicatorAdapter, which exists only if initPager built pages.
     */
    private void selectIndicator(int position){
        for (int i = 0; i < mIndicatorList.size(); i++) {
            if (i == position){
                mIndicatorList.get(i).select = true;
            }else {
                mIndicatorList.get(i).select = false;
            }
        }
        mIndicatorAdapter.notifyDataSetChanged();
    }

    /**
     * The event is sticky, so a selection posted earlier is still delivered. Removing it at once
     * stops it being delivered again. There are three outcomes: the cancel id clears the status
     * and saves, an id equal to the current one is ignored, and any other id becomes current and
     * is saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onRefreshSelectStatus(SelectStatusEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        LogUtils.i("selectId="+ event.selectId);
        if (TextUtils.equals("id_cancel_status",event.selectId)){
            mCurStatusId = "";
            UIUtils.setText(mAtvStatusTitle,R.string.txt_my_status_nothing);
            mAtvStatusContent.setVisibility(View.GONE);
            // saveStatus calls showSelectStatus with "", which repeats the nothing text and hidden
            // content, then queues saveAndBack.
            saveStatus();
            return;
        }
        
        if (TextUtils.equals(mCurStatusId,event.selectId)){
            return;
        }
        mCurStatusId = event.selectId;
        saveStatus();
    }

    private void saveStatus(){
        showSelectStatus(mCurStatusId);
        // post queues saveAndBack on the view's message queue, so it runs after this handler
        // returns and after the title and content have been set.
        mAtvStatusContent.post(new Runnable() {
            @Override
            public void run() {
                saveAndBack();
            }
        });
    }

    /**
     * An empty id shows the nothing text and hides the content. For a known id, type 0 shows the
     * chat label and type 1 the autism label. Any other type keeps the previous title but still
     * shows the content. An id with no bean leaves both views unchanged.
     */
    private void showSelectStatus(String statusId){
        if (TextUtils.isEmpty(statusId)){
            UIUtils.setText(mAtvStatusTitle,R.string.txt_my_status_nothing);
            mAtvStatusContent.setVisibility(View.GONE);
        }else {
            UserStatusBean bean = StatusManager.getInstance().queryUserStatus(statusId);
            if (bean != null) {
                if (bean.type == 0){
                    UIUtils.setText(mAtvStatusTitle,R.string.txt_my_status,getString(R.string.txt_my_status_chat));
                }else  if (bean.type == 1) {
                    UIUtils.setText(mAtvStatusTitle,R.string.txt_my_status,getString(R.string.txt_my_status_autism));
                }
                mAtvStatusContent.setVisibility(View.VISIBLE);
                UIUtils.setText(mAtvStatusContent,bean.content);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Map<String,Object> map = new HashMap<>();
        map.put("sex", UserInfoHelp.get().getSex());
        // Reports the time since mCreateTimestamp, tagged with the user's sex.
        UMengHelp.onDurationEvent("Wodo_bjzttime",mCreateTimestamp,map);
    }

    /**
     * Back goes through saveAndBack, like a tap on the root view, and never calls
     * super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        saveAndBack();
    }

    /**
     * The state_name logged is the bean's content. When the id finds no bean, as after a cancel,
     * the cancel-status string is logged instead. The result intent carries mCurStatusId under
     * key_cur_status_id, so after a cancel the caller receives "".
     */
    private void saveAndBack() {
        UserStatusBean bean = StatusManager.getInstance().queryUserStatus(mCurStatusId);
        Map<String,Object> map = new HashMap<>();
        map.put("sex",UserInfoHelp.get().getSex());
        if (bean != null){
            map.put("state_name",bean.content);
        }else {
            map.put("state_name", StringUtils.getString(R.string.txt_cancel_status));
        }
        UMengHelp.onCurTimeEvent("Wodo_bjztwcClick",map);

        Intent intent = new Intent();
        intent.putExtra("key_cur_status_id",mCurStatusId);
        mViewModel.clickBackSetResult(intent);
    }

    /**
     * This is for AutoSize's CustomAdapt. When width-based, getSizeInDp returns 0, which leaves
     * the design size to AutoSize's global setting. Otherwise the layout is scaled against an 812
     * dp height.
     */
    @Override
    public boolean isBaseOnWidth() {
        return UIUtils.isOnWidth();
    }

    @Override
    public float getSizeInDp() {
        return UIUtils.isOnWidth()?0: 812;
    }
}
