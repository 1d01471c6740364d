/*
 * Renders another user's profile inside a fragment. It reads the user id and jump type from its
 * arguments, builds a two-tab pager of child fragments, and asks the presenter for the head
 * details. resultUserHeadDetails either shows the banned view or fills the header, the follow
 * state and both child fragments, then binds the click handlers that need the loaded data.
 * isFollow is shared state: the loaded value, the dynamic fragment's callback and clickFollow all
 * change it, and updateFollowText mirrors it in the toolbar and bottom bar. An app bar offset
 * listener fades in the collapsed toolbar items and the bottom bar as the header scrolls away.
 */
package cn.obrilia.comm.other.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.UserHeadBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.other.contract.UserInfoDetailsContract;
import cn.obrilia.comm.other.presenter.UserInfoDetailsPresenter;
import cn.obrilia.comm.router.ARouterActivity;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.NumberUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.TitleDialog;
import cn.obrilia.comm.weight.UserDetailsBottomDialog;
import cn.obrilia.comm.weight.view.HeaderViewLayout;
import cn.obrilia.comm.weight.view.KolTextLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 个人信息页面公共滑动组件：图片查看页最后一页的用户详情（key_user_id, key_jump_type）
 */
public class UserInfoDetailsFragment extends BaseFragment<UserInfoDetailsPresenter> implements UserInfoDetailsContract.View {

    private AppCompatImageView mAivContent;
    private HeaderViewLayout mCivHead;
    private CircleImageView mCivHeadTop;
    private KolTextLayout mKtlName;
    private KolTextLayout mKtlTabName;
    private AppCompatTextView mAtvSign;
    private AppCompatTextView mAtvCredit;
    private RadioGroup mRgTab;
    private ViewPager mVpContent;
    private ConstraintLayout mClBottomChat;
    private ConstraintLayout mClBottomFollow;
    /**
     * Its alpha, and the enabled state of the two bottom buttons, are driven by
     * mOnOffsetChangedListener.
     */
    private ConstraintLayout mClBottomParent;
    private ConstraintLayout mClToolbarChat;
    private ConstraintLayout mClToolbarFollow;
    private ConstraintLayout mClBanned;
    private CircleImageView mCivBannedHead;
    private AppBarLayout mAblParent;
    private AppCompatImageView mAivMore;
    private AppCompatImageView mAivBack;

    /**
     * Never null: initData turns a missing argument into an empty string.
     */
    private String mUserId;
    /**
     * 1 from a plain preview, 2 from the community and card lists.
     */
    private int mJumpType;
    /**
     * Follow state as shown on screen; clickFollow flips it right after calling the presenter.
     */
    private boolean isFollow;
    /**
     * The dynamic and info fragments are created once in initPager and are filled from the loaded
     * bean, not rebuilt on refresh.
     */
    private UserInfoDynamicFragment mDynamicFragment;
    private UserInfoKnowFragment mKnowFragment;
    /**
     * Pager order is dynamic at index 0, info at index 1; onPageSelected maps these positions onto
     * the radio group's children in the same order.
     */
    private List<Fragment> mFragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info_details;
    }

    @Override
    protected UserInfoDetailsPresenter createPresenter() {
        return new UserInfoDetailsPresenter(this);
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    /**
     * The page sits behind the photos, so it loads when it is first shown.
     */
    @Override
    protected boolean isDelayedLoadFragment() {
        return true;
    }

    @Override
    protected void initView() {
        Toolbar tbTitle = findViewById(R.id.tb_title);
        ScreenUtils.setMarginStatusView(tbTitle);
        mAivContent = findViewById(R.id.aiv_content);
        mAblParent = findViewById(R.id.abl_parent);
        mAivBack = findViewById(R.id.aiv_back);
        mAivMore = findViewById(R.id.aiv_toolbar_more);
        mAtvCredit = findViewById(R.id.atv_credit);
        mKtlTabName = findViewById(R.id.kol_toolbar_name);
        mClBottomParent = findViewById(R.id.cl_bottom_parent);
        mClBanned = findViewById(R.id.cl_banned);
        mCivBannedHead = findViewById(R.id.civ_banned_head);
        mCivHead = findViewById(R.id.civ_head);
        mCivHeadTop = findViewById(R.id.civ_head_top);
        mKtlName = findViewById(R.id.ktl_name);
        mAtvSign = findViewById(R.id.atv_sign);
        mClToolbarFollow = findViewById(R.id.cl_toolbar_follow);
        mClToolbarChat = findViewById(R.id.cl_toolbar_chat);
        mVpContent = findViewById(R.id.vp_content);
        mRgTab = findViewById(R.id.rg_tab);
        mClBottomFollow = findViewById(R.id.cl_bottom_follow);
        mClBottomChat = findViewById(R.id.cl_bottom_chat);
        // The healer area of the shared layout belongs to the details activity only.
        findViewById(R.id.include_healer).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Arguments may be absent: the id then falls back to "" and the jump type to 1.
        mUserId = DataUtils.getCheckNullString(mBundle == null ? null : mBundle.getString("key_user_id"));
        mJumpType = mBundle == null ? 1 : mBundle.getInt("key_jump_type", 1);
        initPager();
        loadData();
    }

    private void initPager() {
        mFragments = new ArrayList<>();
        // The dynamic fragment gets the user id as an argument; the info fragment gets none and is
        // filled later through notifyInfoKnow.
        mDynamicFragment = (UserInfoDynamicFragment) ARouterIntent.buildPath("/comm/fragment/user/info/dynamic")
                .withString("key_user_id", mUserId)
                .navigation();
        // The child reports follow changes made in its own views, so this page's follow buttons
        // stay in step.
        mDynamicFragment.setOnUserInfoItemClickListener(new UserInfoDynamicFragment.OnUserInfoItemClickListener() {
            @Override
            public void onClickFollow(boolean isFollow) {
                UserInfoDetailsFragment.this.isFollow = isFollow;
                updateFollowText();
            }
        });
        mFragments.add(mDynamicFragment);
        mKnowFragment = (UserInfoKnowFragment) ARouterIntent.getFragment("/comm/fragment/user/info/know");
        mFragments.add(mKnowFragment);

        // Only the visible tab is resumed; getItem hands back the prebuilt instances instead of
        // creating new ones.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return DataUtils.getListSize(mFragments);
            }
        };
        // The offscreen limit equals the tab count (2), so neither child is torn down while the
        // other tab is shown.
        mVpContent.setOffscreenPageLimit(DataUtils.getListSize(mFragments));
        mVpContent.setAdapter(pagerAdapter);
    }

    private void loadData() {
        mPresenter.loadUserHeadDetails(mUserId);
    }

    @Override
    public void loadSmartPresenterData() {
        // Reloads the head details only when the presenter is in refresh mode; otherwise nothing
        // is requested here.
        if (mPresenter.mIsRefresh) {
            loadData();
        }
    }

    @Override
    public void resultUserHeadDetails(UserHeadBean headDetailsBean) {
        // A blocked user gets only the banned view with their head image; the refresh layout is
        // hidden and none of the data-bound click handlers below are set.
        if (UserHeadBean.isBlocked(headDetailsBean)) {
            mClBanned.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
            GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(headDetailsBean.header), mCivBannedHead);
            return;
        }
        mClBanned.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
        mAivMore.setVisibility(View.VISIBLE);
        mCivHead.setData(headDetailsBean.header, headDetailsBean.userStatusId);
        GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(headDetailsBean.header), mCivHeadTop);
        UIUtils.setText(mAtvSign, headDetailsBean.signature);
        // The server's flag replaces any local value, including one flipped by an earlier click,
        // each time the details load.
        isFollow = headDetailsBean.hasFollow;
        updateFollowText();
        // The rate shown is NumberUtils.getPercent(punctualNum, appointNum), formatted into the
        // string resource.
        UIUtils.setText(mAtvCredit, R.string.values_rate_of_appointment_s,
                NumberUtils.getPercent(headDetailsBean.punctualNum, headDetailsBean.appointNum));
        // illegalNickname is used when it is non-empty, otherwise the plain nickname; both name
        // views get the same text and role ids.
        String name = DataUtils.getCheckNullString(headDetailsBean.illegalNickname, headDetailsBean.nickname);
        mKtlTabName.setTextAndKolData(name, headDetailsBean.roleIds);
        mKtlName.setTextAndKolData(name, headDetailsBean.roleIds);
        // The bundled background image is passed to loadImage along with the url.
        GlideManger.get().loadImage(QiuNiuManger.getUrlPath(headDetailsBean.backgroundImg), mAivContent, R.mipmap.icon_user_head_details_back);
        // Both children are filled from the same bean, so a refresh updates the tabs as well.
        mKnowFragment.notifyInfoKnow(headDetailsBean);
        mDynamicFragment.notifyDynamics(headDetailsBean);

        // These listeners are set here, not in initEvent, because they capture the loaded bean;
        // each reload replaces them with ones holding the newer bean.
        mClToolbarFollow.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                clickFollow();
            }
        });
        mClBottomFollow.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                clickFollow();
            }
        });
        mAivMore.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                showMoreDialog(headDetailsBean);
            }
        });
        mCivHead.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                mViewModel.clickImage(headDetailsBean.header);
            }
        });
    }

    private void showMoreDialog(UserHeadBean headDetailsBean) {
        UserDetailsBottomDialog detailsBottomDialog = new UserDetailsBottomDialog(mContext);
        // The dialog shows the follow state as it is when the dialog opens.
        detailsBottomDialog.setShowFollowView(true).setFollowStatus(isFollow);
        detailsBottomDialog.show();
        detailsBottomDialog.setOnClickDialogListener(new UserDetailsBottomDialog.OnClickDialogListener() {
            @Override
            public void clickFocus(View view) {
                detailsBottomDialog.dismiss();
                // Unfollowing asks for confirmation first; following happens at once.
                if (isFollow) {
                    showSureDialog(R.string.sure_cancel_follow, () -> clickFollow());
                } else {
                    clickFollow();
                }
            }

            @Override
            public void clickReport(View view) {
                detailsBottomDialog.dismiss();
                // Users for whom UserInfoBean.isTodoHelp(nature) is true can be neither reported
                // nor blocked: a toast is shown and the action stops.
                if (UserInfoBean.isTodoHelp(headDetailsBean.nature)) {
                    showToast(R.string.todo_not_report);
                    return;
                }
                mViewModel.startToReportActivity(headDetailsBean.id);
            }

            @Override
            public void clickBlock(View view) {
                detailsBottomDialog.dismiss();
                if (UserInfoBean.isTodoHelp(headDetailsBean.nature)) {
                    showToast(R.string.todo_not_blacklist);
                    return;
                }
                // The blacklist call runs only after the user presses sure in the confirm dialog.
                showSureDialog(R.string.sure_delete_black_list, () -> mPresenter.updateUserBlacklists(false, headDetailsBean.id));
            }

            @Override
            public void clickRemark(View view) {
                detailsBottomDialog.dismiss();
            }
        });
    }

    /**
     * Only the sure button is wired here; onSure runs before the dialog is dismissed.
     */
    private void showSureDialog(int titleRes, Runnable onSure) {
        TitleDialog dialog = new TitleDialog(mContext);
        dialog.setTitle(DataUtils.getResString(titleRes));
        dialog.show();
        dialog.setOnClickDialogSingViewListener(new TitleDialog.OnClickDialogSingViewListener() {
            @Override
            public void onClickSure(View view) {
                onSure.run();
                dialog.dismiss();
            }
        });
    }

    private void clickFollow() {
        // The state before the toggle decides follow or unfollow; the views flip at once.
        mPresenter.updateFollow(mUserId, isFollow);
        isFollow = !isFollow;
        // The dynamic fragment gets the new state too, so its own follow view matches this page.
        mDynamicFragment.setFollow(isFollow);
        updateFollowText();
    }

    private void updateFollowText() {
        // While following, both follow buttons are gone and the chat button widens from 100dp to
        // 220dp; not following restores 100dp.
        ViewGroup.LayoutParams layoutParams = mClToolbarChat.getLayoutParams();
        layoutParams.width = ScreenUtils.dp2px(mContext, isFollow ? 220 : 100);
        mClToolbarChat.setLayoutParams(layoutParams);
        mClToolbarFollow.setVisibility(isFollow ? View.GONE : View.VISIBLE);
        mClBottomFollow.setVisibility(isFollow ? View.GONE : View.VISIBLE);
    }

    private void startToChat() {
        // Logs an analytics event through UMengHelp, with a fixed Entrance value and mJumpType,
        // before opening the chat with this user.
        Map<String, Object> paramsMap = UMengHelp.createUMEventMap();
        paramsMap.put("Entrance", "他人主页点击头像");
        paramsMap.put("jumpType", mJumpType);
        UMengHelp.onChatMapEvent("Liaotianshi_go", mUserId, 0, paramsMap);
        ARouterActivity.startToChatActivity(mUserId, UserInfoDetailsFragment.this);
    }

    @Override
    protected void initEvent() {
        mAblParent.addOnOffsetChangedListener(mOnOffsetChangedListener);
        // Both the back icon and a tap anywhere on the banned view go through the view model's
        // back action.
        mAivBack.setOnClickListener(v -> mViewModel.clickBack());
        mClBanned.setOnClickListener(v -> mViewModel.clickBack());
        mClToolbarChat.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                startToChat();
            }
        });
        mClBottomChat.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                startToChat();
            }
        });
        // Tab buttons find their page through the fragment's position in mFragments rather than a
        // fixed index.
        mRgTab.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_dynamic) {
                mVpContent.setCurrentItem(mFragments.indexOf(mDynamicFragment), true);
            } else if (checkedId == R.id.rb_info) {
                mVpContent.setCurrentItem(mFragments.indexOf(mKnowFragment), true);
            }
        });
        mVpContent.addOnPageChangeListener(mOnPageChangeListener);
    }

    private final ViewPager.SimpleOnPageChangeListener mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // This reverse mapping assumes the radio group's children are in pager order: child 0
            // for page 0, and so on.
            View childAt = mRgTab.getChildAt(position);
            if (childAt instanceof RadioButton) {
                ((RadioButton) childAt).setChecked(true);
            }
        }
    };

    /**
     * Past half the scroll range the bottom bar fades in and the icons turn dark; the toolbar name
     * and head fade in over the whole range.
     */
    private final AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener = (appBarLayout, verticalOffset) -> {
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        // A range of 0 means there is nothing to collapse and would divide by zero below, so the
        // listener returns early.
        if (totalScrollRange <= 0) {
            return;
        }
        // Runs from 0 (expanded) to 1 (collapsed): with a range of 400px, an offset of -300 gives
        // 0.75.
        float fraction = (float) Math.abs(verticalOffset) / totalScrollRange;
        // Integer half: with a range of 400px this turns true at 200px scrolled. Below that the
        // bottom bar stays transparent and its buttons are disabled, so taps on the hidden bar do
        // nothing.
        boolean isHalf = Math.abs(verticalOffset) >= totalScrollRange / 2;
        int tint = isHalf ? R.color.colorFF0F0F10 : R.color.colorWhite;
        mAivBack.setImageTintList(UIUtils.getColorStateList(tint));
        mAivMore.setImageTintList(UIUtils.getColorStateList(tint));
        mClBottomParent.setAlpha(isHalf ? fraction : 0);
        mClBottomChat.setEnabled(isHalf);
        mClBottomFollow.setEnabled(isHalf);
        mKtlTabName.setAlpha(fraction);
        mCivHeadTop.setAlpha(fraction);
    };

    @Override
    public void onDestroyView() {
        // Both listeners are fields that refer back to this fragment; removing them stops the app
        // bar and pager from calling into a fragment whose view is gone.
        if (mAblParent != null) {
            mAblParent.removeOnOffsetChangedListener(mOnOffsetChangedListener);
        }
        if (mVpContent != null) {
            mVpContent.removeOnPageChangeListener(mOnPageChangeListener);
        }
        super.onDestroyView();
    }
}
