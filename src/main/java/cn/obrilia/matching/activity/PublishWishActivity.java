/*
 * Builds the screen for writing and publishing a wish. The user types up to 20 characters or picks
 * a template chip, chooses a background from a horizontal list, then sends the wish now or
 * schedules it. On start the presenter is asked for the online count, the backgrounds and the text
 * templates, and its answers come back through the result callbacks, which refill the lists and
 * views. Both send buttons first need floating-window permission. Without it a dialog leads to the
 * settings screen, and onActivityResult resumes the chosen path using mWishType. A scheduled send
 * opens a time-picker route and only completes when its WishSelectTimeEvent arrives.
 */
package cn.obrilia.matching.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.RequestSendWishBean;
import cn.obrilia.comm.bean.WishBgBean;
import cn.obrilia.comm.bean.WishSelectTimeEvent;
import cn.obrilia.comm.bean.WishTextTemplateBean;
import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.MyWishWindowsManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.manger.WishMessageBoxManger;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseTextView;
import cn.obrilia.comm.weight.HorizontalItemDecoration;
import cn.obrilia.comm.weight.TitleDialog;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.dialog.WishCompleteDialog;
import cn.obrilia.comm.weight.dialog.WishPrivilegeDialog;
import cn.obrilia.matching.R;
import cn.obrilia.matching.adapter.WishBgAdapter;
import cn.obrilia.matching.contract.PublishWishContract;
import cn.obrilia.matching.presenter.PublishWishPresenter;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View side of the publish contract: the presenter made in createPresenter runs the requests and
 * calls back into the result methods below.
 */
public class PublishWishActivity extends BaseActivity<PublishWishPresenter> implements PublishWishContract
        .View {

    /**
     * Request code for the floating-window settings screen; onActivityResult acts only on results
     * carrying this value.
     */
    private static final int REQUEST_CODE_OPEN_FLOAT_WINDOWS = 123;

    private TitleView mTitleView;
    private BaseTextView mAtvImmediatelySend;
    private BaseTextView mAtvSubscribeSend;
    private ChipGroup mChipGroup;
    private EditText mEtContent;
    private TextView mTvTxtCount;
    private RecyclerView mRvWishBg;
    private WishBgAdapter mWishBgAdapter;
    private ConstraintLayout mClParent;

    private List<WishBgBean> mWishBgBeanList;
    private List<WishTextTemplateBean> mWishTextTemplateBeanList;

    /**
     * Appointment time for a scheduled wish, taken from WishSelectTimeEvent; the immediate-send
     * button resets it to 0.
     */
    private long mSendWishTimestamp;
    /**
     * Filled together with the timestamp by onSelectTimeEvent and read only by sendWishSubscribe.
     */
    private int mRType;
    private String mAppointWishResource;
    private int mDuration;//时长

    private int mWishType;//1 为立即发布 2 为预约发布
    private AppCompatImageView mAivHeighten;
    private ConstraintLayout mClContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_wish;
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
    protected PublishWishPresenter createPresenter() {
        return new PublishWishPresenter(this);
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        ScreenUtils.setMarginStatusView(mTitleView);
        mAtvImmediatelySend = findViewById(R.id.btv_away_send);
        mAtvSubscribeSend = findViewById(R.id.btv_subscribe_send);

        // One white drawable with a 50dp corner radius is shared by both buttons until the text
        // watcher swaps in a new one for the current state.
        GradientDrawable bottomRadiusDrawable = DataUtils.getSlideRadiusDrawable(UIUtils.getColor(R
                .color.colorWhite), ConvertUtils.dp2px(50));

        mAtvImmediatelySend.setBackgroundDrawable(bottomRadiusDrawable);
        mAtvSubscribeSend.setBackgroundDrawable(bottomRadiusDrawable);

        mChipGroup = findViewById(R.id.cg_wish);
        mEtContent = findViewById(R.id.et_content);
        mTvTxtCount = findViewById(R.id.tv_txt_count);
        mRvWishBg = findViewById(R.id.rv_wish_bg);
        // Backgrounds scroll horizontally with 10dp spacing between items.
        mRvWishBg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvWishBg.addItemDecoration(new HorizontalItemDecoration(ConvertUtils.dp2px(10)));
        mClContent = findViewById(R.id.cl_content);
        mClParent = findViewById(R.id.cl_parent);
        mAivHeighten = findViewById(R.id.aiv_heighten);

        AppCompatImageView aivContent = findViewById(R.id.aiv_content);
        GlideManger.get().loadImage(R.mipmap.icon_publish_wish_bg, aivContent);
    }

    @Override
    protected void initData() {
        mWishTextTemplateBeanList = new ArrayList<>();

        mWishBgBeanList = new ArrayList<>();
        // The adapter gets this list object, so later updates must change the list in place rather
        // than replace it.
        mWishBgAdapter = new WishBgAdapter(this, mWishBgBeanList);
        mRvWishBg.setAdapter(mWishBgAdapter);

        // Three requests fire at once; each answer arrives separately through resultOnlineCount,
        // resultWishBg or resultWishTextTemplate.
        mPresenter.getOnlineCount();
        mPresenter.getWishBg();
        mPresenter.getWishTextTemplate();

        // The counter starts at 0, because the watcher only updates it after the first edit.
        UIUtils.setText(mTvTxtCount, DataUtils.getResString(R.string.wish_content_length_s, 0));
    }

    @Override
    protected void initEvent() {
        mChipGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                LogUtils.d("checkedId=" + checkedId);
                // Chip ids were set to their template index in createChip, so checkedId indexes
                // the template list directly. For example, checking the third chip gives id 2 and
                // loads template 2 with the cursor at its end. NO_ID means the chip was unchecked,
                // so the editor is cleared.
                if(checkedId!= View.NO_ID){
                    String wishContent = mWishTextTemplateBeanList.get(checkedId).text;
                    mEtContent.setText(wishContent);
                    mEtContent.setSelection(wishContent.length());
                }else{
                    mEtContent.setText("");
                }
            }
        });

        mAtvImmediatelySend.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                LogUtils.d("立即发布");
                //友盟打点
                UMengHelp.onEvent("Wishsuccessfully");
                // mWishType remembers which button started the flow, so onActivityResult can
                // resume it after the permission screen; a timestamp of 0 marks no appointment.
                mWishType = 1;
                mSendWishTimestamp = 0;
                if (!PhoneUtils.isCanFloatingWindow()) {
                    showOpenFloatDialog();
                }else{
                    sendWishInstantly();
                }
            }
        });

        mAtvSubscribeSend.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                LogUtils.d("预约发布");
                //友盟打点
                UMengHelp.onEvent("Appointment-button");
                // This only opens the time picker; the wish is actually sent from
                // onSelectTimeEvent.
                mWishType = 2;
                if (!PhoneUtils.isCanFloatingWindow()) {
                    showOpenFloatDialog();
                }else{
                    ARouterIntent.startActivity("/matching/activity/select/time");
                }
            }
        });

        mWishBgAdapter.setItemClickListener(new WishBgAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The selected position set here is what both send methods read to choose the
                // background resource.
                mWishBgAdapter.setSelection(position);
            }
        });

        mEtContent.addTextChangedListener(mTextWatcher);

        // Tapping the parent layout hides the keyboard of the content editor.
        mClParent.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                PhoneUtils.hideSoftKeyboard(mEtContent);
            }
        });

        mAivHeighten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An analytics event records the user's sex and area before the privilege dialog
                // opens.
                Map<String, String> params = new HashMap<>();
                params.put("sex", UserInfoHelp.get().getSex() + "");
                params.put("area", UserInfoHelp.get().getArea());
                UMengHelp.onDefaultMapEvent("XinYuan_Click", params);

                showWishHeightenDialog();
            }
        });
    }

    private void showWishHeightenDialog() {
        final WishPrivilegeDialog dialog = new WishPrivilegeDialog(this);
        dialog.setOnDialogItemClickListener(new WishPrivilegeDialog.OnDialogItemClickListener() {
            @Override
            public void onClickGainPrivilege(View view) {
                // Claiming the privilege opens the completion dialog first, then closes this one.
                showSendCompleteWishDialog();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void resultWishBg(List<WishBgBean> wishBgBeans) {
        // Cleared and refilled in place so the adapter's list reference sees the new items.
        mWishBgBeanList.clear();
        mWishBgBeanList.addAll(wishBgBeans);
        mWishBgAdapter.notifyDataSetChanged();
    }

    @Override
    public void resultWishTextTemplate(List<WishTextTemplateBean> wishTextTemplateBeans) {
        mWishTextTemplateBeanList.clear();
        mWishTextTemplateBeanList.addAll(wishTextTemplateBeans);

        // Chips are rebuilt from scratch, giving each chip its list index as its id, which the
        // checked listener and clearSelectChip rely on.
        mChipGroup.removeAllViews();
        int size = mWishTextTemplateBeanList.size();
        for (int i = 0; i < size; i++) {
            WishTextTemplateBean bean = mWishTextTemplateBeanList.get(i);
            Chip singleChip = createChip(bean, i);
            mChipGroup.addView(singleChip);
        }
    }

    @Override
    public void resultSendWish(WishWallBean bean) {
        // A null bean leaves the screen unchanged. Otherwise the message box is cleared, the new
        // wish goes into a result intent under parcelable_wish_wall, the view model sets that
        // result, and the wish is shown in the floating window.
        if (bean != null) {
            //发布心愿-分类
            UMengHelp.onEvent("WishClassification", "type", bean.wishContent);
            WishMessageBoxManger.getInstance().clearWishMessage();
            Intent intent = new Intent();
            intent.putExtra("parcelable_wish_wall", bean);
            mViewModel.clickBackSetResult(intent);
            MyWishWindowsManger.getInstance().showWindow(bean);
        }
    }

    private void showSendCompleteWishDialog() {
        WishCompleteDialog dialog = new WishCompleteDialog(this);
        dialog.show();
        // The click listener is attached after show, so it only handles clicks made once the
        // dialog is visible.
        dialog.setOnClickDialogItemListener(new WishCompleteDialog.OnClickDialogItemListener() {
            @Override
            public void onClickAddQQGroup(View view) {
                // Copies the group-number string resource to the clipboard and confirms with a
                // toast.
                PhoneUtils.copyText(DataUtils.getResString(R.string.healer_qq_group_number));
                showToast(R.string.copy_succeed);
            }
        });
    }

    @Override
    public void resultOnlineCount(int count) {
        // Each style call applies to the text appended just before it: the count gets the accent
        // colour, and the suffix text is white at 16sp.
        SpanUtils.with(mTitleView.mTvCenter)
                .append(String.valueOf(count))
                .setForegroundColor(ColorUtils.getColor(R.color.colorFFEF995E))
                .append(StringUtils.getString(R.string.txt_publish_wish_online_count))
                .setForegroundColor(Color.WHITE)
                .setFontSize(16, true)
                .create();
    }

    private Chip createChip(WishTextTemplateBean wishTextTemplateBean, int index) {
        // Inflated with attachToRoot false so the caller's addView does the attaching.
        Chip chip = (Chip) getLayoutInflater().inflate(R.layout.layout_single_chip, mChipGroup,
                false);
        chip.setId(index);
        chip.setText(wishTextTemplateBean.text);
        return chip;
    }

    private void sendWishInstantly() {
        // If no backgrounds have loaded yet, nothing is sent and no message is shown.
        if (DataUtils.isEmptyList(mWishBgBeanList)) {
            return;
        }
        RequestSendWishBean bean = new RequestSendWishBean();
        // Uses the background at the adapter's selected position.
        bean.resource = mWishBgBeanList.get(mWishBgAdapter.getSelection()).resource;
        bean.wishContent = DataUtils.getEditText(mEtContent);
        // An immediate wish always has type 1 and rtype 0, with no duration or appointment set.
        bean.wishType = 1;
        bean.rtype = 0;
        mPresenter.sendWish(bean);

        //友盟打点
        Map<String, Object> params = new HashMap<>();
        params.put("wish_content", bean.wishContent);
        params.put("sex", UserInfoHelp.get().getSex());
        // The analytics event is logged under the immediate-send name together with the current
        // time.
        UMengHelp.onCurTimeEvent("Xinyuan_fbjkClick");
    }

    private void sendWishSubscribe() {
        if (DataUtils.isEmptyList(mWishBgBeanList)) {
            return;
        }
        RequestSendWishBean bean = new RequestSendWishBean();
        bean.resource = mWishBgBeanList.get(mWishBgAdapter.getSelection()).resource;
        bean.wishContent = DataUtils.getEditText(mEtContent);
        // Copies the values stored by onSelectTimeEvent into the request.
        bean.wishType = mWishType;
        bean.rtype = mRType;
        bean.duration = mDuration;
        bean.appointWishResource = mAppointWishResource;
        bean.appointmentTime = mSendWishTimestamp;
        mPresenter.sendWishSubscribe(bean);

        //友盟打点
        Map<String, Object> params = new HashMap<>();
        params.put("wish_content", bean.wishContent);
        params.put("sex", UserInfoHelp.get().getSex());
        // The appointment time is formatted to minute precision for analytics.
        params.put("appointment", DateUtils.getDateFormat(bean.appointmentTime,"yyyy-MM-dd HH:mm"));
        UMengHelp.onCurTimeEvent("Xinyuan_fbyyClick");
    }

    /**
     * 是否开启悬浮窗的窗口
     */
    private void showOpenFloatDialog() {
        final TitleDialog titleDialog = new TitleDialog(this).setTitle(DataUtils.getResString(R.string.open_float_windows_hint))
                .setSureText(DataUtils.getResString(R.string.immediately_release))
                .setCancelText(DataUtils.getResString(R.string.let_me_think));
        titleDialog.setOnClickDialogViewItemListener(new TitleDialog.OnClickDialogViewItemListener() {
            @Override
            public void onClickSures(View view) {
                // Opens the floating-window settings for a result; the answer is handled in
                // onActivityResult under this request code.
                mViewModel.startToSettingFloatWindowActivity(REQUEST_CODE_OPEN_FLOAT_WINDOWS);
                titleDialog.dismiss();
            }

            @Override
            public void onClickCancel(View view) {

            }

            @Override
            public void onClickSing(View view) {

            }
        });
        titleDialog.show();
    }

    /**
     * 发送心愿心愿信息监听
     */
    private final TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit, so emptying the text also unchecks any template chip.
            clearSelectChip();
            // When the measured length is above 20, the text is cut to its first 20 characters and
            // set again. That setText fires this watcher once more, so the button and counter
            // refresh happen on that nested call.
            if (DataUtils.getTextLength(mEtContent) > 20) {
                String datas = mEtContent.getText().toString().substring(0, 20);
                mEtContent.setText(datas);
                //设置新的光标所在位置
                mEtContent.setSelection(datas.length());
            } else {

                GradientDrawable bottomRadiusDrawable;
                // Empty text disables both send buttons on a white background with black text; any
                // text enables them with the accent background and white text.
                if (DataUtils.isEditEmpty(mEtContent)) {
                    bottomRadiusDrawable = DataUtils.getSlideRadiusDrawable(UIUtils.getColor(R
                            .color.colorWhite), ConvertUtils.dp2px(50));
                    mAtvImmediatelySend.setEnabled(false);
                    mAtvSubscribeSend.setEnabled(false);
                    mAtvImmediatelySend.setTextColor(Color.BLACK);
                    mAtvSubscribeSend.setTextColor(Color.BLACK);
                } else {
                    bottomRadiusDrawable = DataUtils.getSlideRadiusDrawable(UIUtils.getColor(R
                            .color.colorFF70C9D4), ConvertUtils.dp2px(50));
                    mAtvImmediatelySend.setEnabled(true);
                    mAtvSubscribeSend.setEnabled(true);
                    mAtvImmediatelySend.setTextColor(Color.WHITE);
                    mAtvSubscribeSend.setTextColor(Color.WHITE);
                }

                mAtvImmediatelySend.setBackgroundDrawable(bottomRadiusDrawable);
                mAtvSubscribeSend.setBackgroundDrawable(bottomRadiusDrawable);

                // Shows the current length, for example 12 after typing twelve characters.
                UIUtils.setText(mTvTxtCount, DataUtils.getResString(R.string.wish_content_length_s, DataUtils.getTextLength(mEtContent)));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher, then logs how long the screen stayed open, measured from
        // mCreateTimestamp.
        mEtContent.removeTextChangedListener(mTextWatcher);
        //打点统计
        UMengHelp.onDurationEvent("Xinyuan_fbtime", mCreateTimestamp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are passed only to the superclass.
        if (requestCode == REQUEST_CODE_OPEN_FLOAT_WINDOWS) {
            //立即释放/预约
            if (PhoneUtils.isCanFloatingWindow()) {
                // Any other mWishType value, such as 0 when no button was pressed, does nothing.
                if (mWishType == 1) {
                    sendWishInstantly();
                } else if (mWishType == 2) {
                    ARouterIntent.startActivity("/matching/activity/select/time");
                }
            } else {
                //没有开始权限
                showOpenFloatDialog();
            }
        }
    }

    /**
     * Delivered on the main thread because it reads views and starts a network send.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTimeEvent(WishSelectTimeEvent event) {
        UMengHelp.onEvent("time-button");
        LogUtils.d(event.toString());
        mSendWishTimestamp = event.time;
        mDuration = event.duration;
        mRType = event.rtype;
        mAppointWishResource = event.appointWishResource;
        // Sets type 2 again so the request is sent as scheduled whatever the earlier state was.
        mWishType = 2;
        sendWishSubscribe();
    }

    private void clearSelectChip() {
        // Acts only when the editor is empty and a chip is checked. The checked id doubles as the
        // child index because ids equal positions. Unchecking notifies the group listener, which
        // sets empty text again, and that nested pass exits here because no chip is checked any
        // more.
        if (DataUtils.getTextLength(mEtContent) == 0
                && mChipGroup.getCheckedChipId() != View.NO_ID){
            Chip chip = ((Chip) mChipGroup.getChildAt(mChipGroup.getCheckedChipId()));
            chip.setChecked(false);
        }
    }
}
