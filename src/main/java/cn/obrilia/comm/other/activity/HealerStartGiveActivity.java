/*
 * Bottom-sheet dialog that collects a positive count and submits it through the presenter.
 * initData builds the request bean from intent extras. The give button copies the typed count into
 * that bean, calls giveHealerStart and logs an analytics event. The plus and minus buttons only
 * rewrite the edit text, so every count change passes through the text watcher. The watcher clamps
 * non-positive values to 1 and refreshes the minus button's state. When the presenter calls
 * resultGiveHealerStart, the returned count goes back to the caller as the activity result and
 * another routed page is opened.
 */
package cn.obrilia.comm.other.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.RequestGiveHealerStartBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.other.contract.HealerStartGiveContract;
import cn.obrilia.comm.other.presenter.HealerStartGivePresenter;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.NumberUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.utils.UIViewCompat;
import cn.obrilia.comm.weight.RoundRadiusLayout;

import java.util.HashMap;
import java.util.Map;

public class HealerStartGiveActivity extends BaseActivity<HealerStartGivePresenter>
        implements HealerStartGiveContract.View {
    private View mViewFinish;
    private AppCompatImageView mAivReduce, mAivAdd;
    private AppCompatTextView mAtvGive;
    private AppCompatEditText mAetNumber;
    /**
     * Created once in initData and reused for every give click; only healerCoin is overwritten per
     * click, the ids and type stay as read from the intent.
     */
    private RequestGiveHealerStartBean mRequestBean;
    private int mGiveHealerStartCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_healer_satart_give;
    }

    @Override
    protected HealerStartGivePresenter createPresenter() {
        return new HealerStartGivePresenter(this);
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
    public void initStatusBar() {
        setFullBackgroundImmersion();
    }

    @Override
    protected void initView() {
        mViewFinish = findViewById(R.id.view_finish);

        RoundRadiusLayout rrlParent = findViewById(R.id.rrl_parent);
        // Only the top corners are rounded, matching a sheet that slides up from the bottom.
        rrlParent.setCornerRadius(ScreenUtils.dp2px(this, 18f));
        rrlParent.setRoundMode(RoundRadiusLayout.MODE_TOP);

        RoundRadiusLayout rrlNumber = findViewById(R.id.rrl_number);
        rrlNumber.setRoundMode(RoundRadiusLayout.MODE_ALL);
        rrlNumber.setCornerRadius(ScreenUtils.dp2px(this, 50f));

        mAivReduce = findViewById(R.id.aiv_reduce);
        mAivAdd = findViewById(R.id.aiv_add);
        mAtvGive = findViewById(R.id.atv_give);
        // The give button background is built in code as a filled shape with a 50dp radius, giving
        // a pill shape whatever the button height.
        GradientDrawable drawable = GradientDrawableCompat.getDrawable();
        drawable.setColor(UIUtils.getColor(R.color.colorFFF4CB16));
        drawable.setCornerRadius(ScreenUtils.dp2px(this, 50f));
        ViewCompat.setBackground(mAtvGive, drawable);
        mAetNumber = findViewById(R.id.aet_number);
    }

    @Override
    protected void initData() {
        mRequestBean = new RequestGiveHealerStartBean();
        mRequestBean.toUserId = mIntent.getStringExtra("key_user_id");
        mRequestBean.feedsId = mIntent.getStringExtra("key_dynamic_id");
        // When the caller passes no "type" extra the request carries -1.
        mRequestBean.type = mIntent.getIntExtra("type", -1);
        // Sets the initial dimmed or enabled state of the minus button from whatever the edit text
        // holds at start.
        updateReduceTextView();
    }

    @Override
    protected void initEvent() {
        mViewFinish.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                mViewModel.clickBackSetResult();
            }
        });
        mAtvGive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness needs checking here, because the text watcher already rewrites a
                // non-empty zero or negative entry to "1".
                if (DataUtils.getEditLength(mAetNumber) == 0) {
                    showToast(R.string.healer_start_must_than_zero);
                    return;
                }
                mRequestBean.healerCoin = NumberUtils.stringToInt(
                        DataUtils.getEditText(mAetNumber), 1);
                mPresenter.giveHealerStart(mRequestBean);
                Map<String, String> param = new HashMap<>();
                param.put("quantity", mRequestBean.healerCoin + "");
                param.put("sex", UserInfoHelp.get().getSex() + "");
                // The analytics event name depends on whether a feed id came in the intent; both
                // events carry the same quantity and sex parameters.
                if (DataUtils.isEmpty(mRequestBean.feedsId)) {
                    UMengHelp.onDefaultMapEvent("ZhiYu_sxzsqdClick", param);
                } else {
                    UMengHelp.onDefaultMapEvent("ZhiYu_sqzsqdClick", param);
                }
            }
        });
        mAivReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickReduceNumber();
            }
        });

        mAivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAddNumber();
            }
        });
        mAetNumber.addTextChangedListener(mTextWatcher);
    }

    private void clickAddNumber() {
        // A parse fallback of 0 makes an empty field become "1" after the increment, and "3"
        // becomes "4"; writing the text fires the watcher, which updates the minus button.
        int number = NumberUtils.stringToInt(DataUtils.getEditText(mAetNumber), 0) + 1;
        UIViewCompat.setEditText(mAetNumber, "" + number);
    }

    private void clickReduceNumber() {
        // For example "2" becomes "1", and the watcher then disables the minus button. The button
        // is disabled at 1 or below, so 0 is normally not reached; if it were, the watcher would
        // reset it to "1".
        int number = NumberUtils.stringToInt(DataUtils.getEditText(mAetNumber), 1) - 1;
        UIViewCompat.setEditText(mAetNumber, number + "");
    }

    private void updateReduceTextView() {
        // An empty field also counts as 1 through the fallback, so the minus button is dimmed to
        // 30% and disabled both for "1" and for empty input.
        if (NumberUtils.stringToInt(DataUtils.getEditText(mAetNumber), 1) <= 1) {
            mAivReduce.setAlpha(0.3f);
            mAivReduce.setEnabled(false);
        } else {
            mAivReduce.setAlpha(1f);
            mAivReduce.setEnabled(true);
        }

    }

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Calling setEditText from inside onTextChanged fires this watcher again; the second pass
        // reads "1", takes no branch and only refreshes the minus button, so the recursion stops
        // after one level.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                int number =
                        NumberUtils.stringToInt(DataUtils.getEditText(mAetNumber), 0);
                // An empty field is left empty so the user can clear it and type a new number.
                // Only non-empty values at or below zero, for example "0", are forced to "1".
                if (DataUtils.getEditLength(mAetNumber) != 0 && number <= 0) {
                    // the count may not drop below 1
                    UIViewCompat.setEditText(mAetNumber, "1");
                }
                updateReduceTextView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against initView never having assigned the field before the activity is
        // destroyed.
        if (mAetNumber != null) {
            mAetNumber.removeTextChangedListener(mTextWatcher);
        }
    }

    @Override
    public void resultGiveHealerStart(int healerStartCount) {
        Intent intent = new Intent();
        intent.putExtra("key_healer_start_count", healerStartCount);
        mViewModel.clickBackSetResult(intent);
        ARouterIntent.startActivity("/comm/activity/play/give/healer/start");
    }

}
