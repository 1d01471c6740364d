/*
 * Screen where a user writes a wish, picks one of three content types and can attach a "plus"
 * selection, then submits it through the presenter. initView binds the views, initData sets the
 * defaults and builds a two-page ViewPager (history wishes, templates), and initEvent wires the
 * clicks. Submitting reads the shared fields mWishType, mTemplateType, mTradeId and
 * mSelectPlusTemplate into a ReleaseWishReq; the last three come from the plus screen's result.
 * The screen closes with a result when the presenter calls resultReleaseWish or a ReleaseWishEvent
 * arrives, and both back paths go through a confirm dialog.
 */
package cn.obrilia.matching.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.ReleaseWishEvent;
import cn.obrilia.comm.bean.ReleaseWishReq;
import cn.obrilia.comm.bean.WishTemplateBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.dialog.ReleaseWishExitDialog;
import cn.obrilia.matching.R;
import cn.obrilia.matching.contract.ReleaseWishContract;
import cn.obrilia.matching.fragment.HistoryWishFragment;
import cn.obrilia.matching.fragment.WishTemplateFragment;
import cn.obrilia.matching.presenter.ReleaseWishPresenter;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReleaseWishActivity extends BaseActivity<ReleaseWishPresenter> implements ReleaseWishContract.View {

    /**
     * Request code for the plus screen; onActivityResult ignores results that carry any other
     * code.
     */
    public static final int RC_WISH_PLUS = 1;
    private TitleView mTitleView;
    private AppCompatEditText mAetContent;
    private AppCompatTextView mAtvWishPlus;
    private AppCompatTextView mAtvWishChat;
    private AppCompatTextView mAtvWishVideo;
    private AppCompatTextView mAtvWishVoice;
    private AppCompatTextView mAtvHistoryWish;
    private AppCompatTextView mAtvWishTemplate;
    private ViewPager mViewPager;
    private List<Fragment> mFragments;

    private AppCompatTextView mAtvReleaseWish;

    /**
     * Content type sent with the request, set by the buttons wired in initEvent: chat gives 1,
     * voice gives 2, video gives 3.
     */
    private int mWishType;
    /**
     * 1 until the plus screen returns a template or a trade id, then 2; it drops back to 1 if a
     * later result has neither.
     */
    private int mTemplateType;

    /**
     * Null until the plus screen returns one; it is sent back to that screen on each launch, and
     * its id becomes the request's templateId.
     */
    private WishTemplateBean mSelectPlusTemplate;
    /**
     * Trade id from the plus screen result, copied into the request as is, so it may be null or
     * empty.
     */
    private String mTradeId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_wish;
    }

    @Override
    protected int getWindowsBackgroundRes() {
        return R.color.colorTransparent;
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
        ScreenUtils.setStatusTextColor(this, false);
    }

    @Override
    protected ReleaseWishPresenter createPresenter() {
        return new ReleaseWishPresenter(this);
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        ScreenUtils.setMarginStatusView(mTitleView);

        mAetContent = findViewById(R.id.aet_content);
        mAtvWishPlus = findViewById(R.id.atv_wish_plus);
        mAtvWishChat = findViewById(R.id.atv_wish_chat);
        mAtvWishVideo = findViewById(R.id.atv_wish_video);
        mAtvWishVoice = findViewById(R.id.atv_wish_voice);

        mAtvHistoryWish = findViewById(R.id.atv_history_wish);
        mAtvWishTemplate = findViewById(R.id.atv_wish_template);

        mViewPager = findViewById(R.id.view_pager);
        mAtvReleaseWish = findViewById(R.id.atv_release_wish);
    }

    @Override
    protected void initData() {
        mFragments = new ArrayList<>();

        // selectWishType changes button backgrounds, so this needs the views bound in initView.
        selectWishType(1);

        mTemplateType = 1;

        initViewPager();
    }

    /**
     * List order defines the pages: index 0 is history and index 1 is templates, which the tab
     * clicks and setSelectTitle rely on.
     */
    private void initViewPager() {
        HistoryWishFragment historyWishFragment = (HistoryWishFragment) ARouterIntent.getFragment("/matching/fragment/history/wish");
        WishTemplateFragment wishTemplateFragment = (WishTemplateFragment) ARouterIntent.getFragment("/matching/fragment/wish/template");

        mFragments.add(historyWishFragment);
        mFragments.add(wishTemplateFragment);

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        mViewPager.setAdapter(adapter);
        // With a limit equal to the page count (2), both fragments stay alive while the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setCurrentItem(0);
        // The page listener fires only on later changes, so the first tab's colors are set here by
        // hand.
        setSelectTitle(0);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setSelectTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initEvent() {
        mTitleView.mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBackDialog();
            }
        });
        mAtvHistoryWish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(0);
            }
        });
        mAtvWishTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(1);
            }
        });
        mAtvWishPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMengHelp.onCurTimeEvent("SY_xyzq");
                // Opens the plus screen for a result, passing the current template so an earlier
                // choice goes with it; the reply is read in onActivityResult under RC_WISH_PLUS.
                ARouterIntent.startActivityForResult("/matching/activity/wish/plus",
                        ReleaseWishActivity.this,
                        "parcelable_release_wish_template",
                        mSelectPlusTemplate,
                        RC_WISH_PLUS);
            }
        });
        mAtvWishChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectWishType(1);
            }
        });
        mAtvWishVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectWishType(3);
            }
        });
        mAtvWishVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectWishType(2);
            }
        });
        mAtvReleaseWish.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                // TextUtils.isEmpty checks only length, so whitespace-only content passes this
                // guard.
                if (TextUtils.isEmpty(mAetContent.getText())) {
                    showToast(R.string.toast_input_wish_content);
                    return;
                }
                // The request takes a snapshot of the current field values; changes made after
                // this click do not affect it.
                ReleaseWishReq releaseWishReq = new ReleaseWishReq();
                releaseWishReq.wishContent = DataUtils.getEditText(mAetContent);
                releaseWishReq.contentType = mWishType;
                releaseWishReq.templateType = mTemplateType;
                releaseWishReq.userId = UserInfoHelp.get().getUserId();
                releaseWishReq.tradeId = mTradeId;
                // templateId is set only when a plus template was returned; otherwise the bean
                // keeps its own default.
                if (mSelectPlusTemplate != null) {
                    releaseWishReq.templateId = mSelectPlusTemplate.id;
                }
                // The screen does not close here; it closes later through resultReleaseWish or
                // onReleaseWish.
                mPresenter.postReleaseWish(releaseWishReq);
                UMengHelp.releaseWishBtn(releaseWishReq, "SY_xyfb");
            }
        });

        // Swallow the enter key so the wish content stays on one line
        mAetContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes only a real Enter key event; editor actions that arrive
                // with a null event are not consumed and fall through to the default handling.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
    }

    /**
     * System back uses the same confirm dialog as the title back button, so neither path leaves
     * without confirmation.
     */
    @Override
    public void onBackPressed() {
        showBackDialog();
    }

    /**
     * A new dialog is built on each call; only its confirm callback dismisses it and then calls
     * clickBack, so cancelling keeps the user on the screen.
     */
    private void showBackDialog() {
        ReleaseWishExitDialog closeDialog = new ReleaseWishExitDialog(this);
        closeDialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
            @Override
            public void onClickSureView(View v) {
                closeDialog.dismiss();
                mViewModel.clickBack();
            }
        });
        closeDialog.show();
    }

    /**
     * Stores the type, then highlights exactly one of the three buttons; a value outside 1 to 3 is
     * stored but leaves every background unchanged.
     */
    private void selectWishType(int wishType) {
        this.mWishType = wishType;
        switch (wishType) {
            case 1:
                mAtvWishChat.setBackgroundResource(R.drawable.shape_release_wish_type_select);
                mAtvWishVideo.setBackgroundResource(R.drawable.shape_release_wish_type);
                mAtvWishVoice.setBackgroundResource(R.drawable.shape_release_wish_type);
                break;
            case 2:
                mAtvWishChat.setBackgroundResource(R.drawable.shape_release_wish_type);
                mAtvWishVideo.setBackgroundResource(R.drawable.shape_release_wish_type);
                mAtvWishVoice.setBackgroundResource(R.drawable.shape_release_wish_type_select);
                break;
            case 3:
                mAtvWishChat.setBackgroundResource(R.drawable.shape_release_wish_type);
                mAtvWishVideo.setBackgroundResource(R.drawable.shape_release_wish_type_select);
                mAtvWishVoice.setBackgroundResource(R.drawable.shape_release_wish_type);
                break;
        }
    }

    /**
     * Position 0 makes the history tab white and dims the template tab; any other position does
     * the reverse.
     */
    private void setSelectTitle(int position) {
        if (position == 0) {
            mAtvHistoryWish.setTextColor(Color.WHITE);
            mAtvWishTemplate.setTextColor(ColorUtils.getColor(R.color.colorFF46495C));
        } else {
            mAtvHistoryWish.setTextColor(ColorUtils.getColor(R.color.colorFF46495C));
            mAtvWishTemplate.setTextColor(Color.WHITE);
        }
    }

    /**
     * Contract callback after a successful submit; it closes the screen with a result just like
     * onReleaseWish.
     */
    @Override
    public void resultReleaseWish() {
        mViewModel.clickBackSetResult();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first so that fragments and the base class still receive their own results.
        if (requestCode == RC_WISH_PLUS) {
            // Null data leaves the earlier trade id, template, label and template type unchanged.
            if (data != null) {
                mTradeId = data.getStringExtra("key_trade_id");
                mSelectPlusTemplate = data.getParcelableExtra("parcelable_release_wish_template");
                // Either value marks the plus state. For example, a null template with a non-empty
                // trade id still shows the checked icon and sets mTemplateType to 2, while neither
                // value resets the label and type to 1.
                if (mSelectPlusTemplate != null || !TextUtils.isEmpty(mTradeId)) {
                    mAtvWishPlus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_release_wish_plus_check, 0, 0, 0);
                    mAtvWishPlus.setText(StringUtils.getString(R.string.txt_plus));
                    mTemplateType = 2;
                } else {
                    mAtvWishPlus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_release_wish_plus, 0, 0, 0);
                    mAtvWishPlus.setText(StringUtils.getString(R.string.txt_wish_plus));
                    mTemplateType = 1;
                }
            }
        }
    }

    /**
     * Runs on the main thread because it ends the activity, giving an event-driven way to close
     * the screen with a result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseWish(ReleaseWishEvent event) {
        mViewModel.clickBackSetResult();
    }
}
