/*
 * Lets the user pick a wish template from a list, edit its text and send it either now or at a
 * chosen time. Templates come from the launching intent or, when that list is empty, from the
 * presenter; notifyWishConfigData then preselects one and shows the send buttons. Both send
 * buttons stay disabled until the text field has content. Each button first checks floating-window
 * permission and, if it is missing, goes through the settings screen and resumes the chosen action
 * in onActivityResult. sendWish builds the request from the selected template plus the text, type
 * and timestamp held in fields, and on success the wish is returned to the caller and shown in a
 * floating window.
 */
package cn.obrilia.matching.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.RequestSendWishBean;
import cn.obrilia.comm.bean.WishConfigBean;
import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.MyWishWindowsManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.SpanTextHelper;
import cn.obrilia.comm.manger.WishMessageBoxManger;
import cn.obrilia.comm.umeng.UMEvent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseTextView;
import cn.obrilia.comm.weight.RoundRadiusLayout;
import cn.obrilia.comm.weight.SelectTimeDialog;
import cn.obrilia.comm.weight.TitleDialog;
import cn.obrilia.matching.R;
import cn.obrilia.matching.adapter.WishConfigAdapter;
import cn.obrilia.matching.contract.SendWishContract;
import cn.obrilia.matching.presenter.SendWishPresenter;

import com.garlerix.media.permission.imp.OnPermissionsResult;

import java.util.ArrayList;
import java.util.List;

public class SendWishActivity extends BaseWishActivity<SendWishPresenter> implements SendWishContract.View {
    /**
     * Only the first config load picks a position and sets the preview images; later refreshes
     * keep the position and leave the images as they are.
     */
    private boolean isFirstRefresh = true;
    private View mViewDismiss;
    private RecyclerView mRvData;
    private WishConfigAdapter mAdapter;
    private List<WishConfigBean> mData;
    private RoundRadiusLayout mRrlParent;
    private AppCompatImageView mAivContent;
    private AppCompatImageView mAivEditContent;
    private AppCompatTextView mAtvImmediatelySend;
    private BaseTextView mAtvSubscribeSend;
    private AppCompatEditText mAetContent;
    private AppCompatTextView mAtvContentLength;

    /**
     * Index into mData of the selected template, set by an item click or at random on the first
     * load; sendWish and notifyWishConfigData do nothing with it when it is not below the list
     * size.
     */
    private int mCheckPosition;

    /**
     * 1 means send now and 2 means send at a chosen time; it is kept in a field so
     * onActivityResult can resume the action the user started before the float-window settings
     * detour.
     */
    private int mWishType;
    /**
     * Request code for the float-window settings screen, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_OPEN_FLOAT_WINDOWS = 123;
    /**
     * Appointment time copied into the request; reset to 0 for an immediate send and set from the
     * time picker for a scheduled one.
     */
    private long mSendWishTimestamp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_wish;
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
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
    protected SendWishPresenter createPresenter() {
        return new SendWishPresenter(this);
    }

    @Override
    protected void initView() {
        mViewDismiss = findViewById(R.id.view_dismiss);
        mRvData = findViewById(R.id.rv_data);
        mRvData.setLayoutManager(new LinearLayoutManager(this));
        mRrlParent = findViewById(R.id.rrl_parent);
        mAivContent = findViewById(R.id.aiv_content);
        mAtvImmediatelySend = findViewById(R.id.btv_away_send);
        mAtvSubscribeSend = findViewById(R.id.btv_subscribe_send);
        // One white drawable is shared by both buttons and marks the disabled look; the text
        // watcher replaces it whenever the text changes.
        GradientDrawable slideRadiusDrawable = DataUtils.getSlideRadiusDrawable(UIUtils.getColor(R.color.colorWhite), ScreenUtils.dp2px(this, 50.0F));
        mAtvImmediatelySend.setBackgroundDrawable(slideRadiusDrawable);
        mAtvSubscribeSend.setBackgroundDrawable(slideRadiusDrawable);
        // The buttons start disabled because the text field starts empty; onTextChanged is what
        // enables them.
        mAtvImmediatelySend.setEnabled(false);
        mAtvSubscribeSend.setEnabled(false);
        mAivEditContent = findViewById(R.id.riv_edit_content);
        mAetContent = findViewById(R.id.aet_content);
        mAtvContentLength = findViewById(R.id.atv_content_length);
    }

    @Override
    protected void initData() {
        // Shows the length counter once before any typing, since the text watcher only updates it
        // on changes.
        UIUtils.setText(mAtvContentLength, "" + DataUtils.getResString(R.string.wish_content_length_s, DataUtils.getTextLength(mAetContent)));
        mRrlParent.setRoundMode(RoundRadiusLayout.MODE_TOP);
        mRrlParent.setCornerRadius(ScreenUtils.dp2px(this, 17.0F));

        // A null list is replaced with an empty one so the adapter and the size checks below
        // always get a list.
        mData = mIntent.getParcelableArrayListExtra("parcelable_list_wish_config");
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mAdapter = new WishConfigAdapter(this, mData);
        mAdapter.setNotDataView(R.mipmap.icon_wish_empty_view);
        mAdapter.setNotNetView(R.mipmap.icon_wish_empty_view);
        SpannableStringBuilder spannableStringBuilder = SpanTextHelper.with()
                .append(DataUtils.getResString(R.string.load_data_failed)).setColor(R.color.colorFFB1B2C0)
                .append(DataUtils.getResString(R.string.pull_refresh)).setColor(R.color.colorFF5C969D)
                .getSpan();
        mAdapter.setNotDataContentText(spannableStringBuilder);
        mAdapter.setNotDataNetBackgroundRes(R.color.Transparent);
        mRvData.setAdapter(mAdapter);

        // With no templates from the intent they are fetched, and the result arrives in
        // resultWishConfigList; otherwise the selection is made from the passed list at once.
        if (DataUtils.isEmptyList(mData)) {
            loadSmartPresenterData();
        } else {
            notifyWishConfigData();
        }
    }

    @Override
    public void loadSmartPresenterData() {
        mPresenter.loadWishConfigData();
    }

    @Override
    protected void initEvent() {
        mRvData.addOnScrollListener(mOnScrollListener);
        mViewDismiss.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                mViewModel.clickBackSetResult();
            }
        });

        mAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View view, int position) {
                // Clicking a template selects it, loads its two images and replaces the edited
                // text with the template's own content.
                mCheckPosition = position;
                WishConfigBean wishConfigBean = mData.get(position);
                loadImageContent(wishConfigBean);
                UIUtils.setEmojiText(mAetContent, wishConfigBean.content);
                UIUtils.editTextSelector(mAetContent);
            }
        });

        mAtvImmediatelySend.setOnClickListener(new UMEvent("Wishsuccessfully", new UMEvent.OnUMClickListener() {
            @Override
            public void onUMClick(View view) {
                // Type 1 with timestamp 0 means send now; without floating-window permission the
                // dialog leads to settings and onActivityResult finishes the send.
                mWishType = 1;
                mSendWishTimestamp = 0;
                if (!PhoneUtils.isCanFloatingWindow()) {
                    showOpenFloatDialog();
                } else {
                    sendWish(mWishType);
                }
            }
        }));

        mAtvSubscribeSend.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                UMengHelp.onEvent("Appointment-button");
                // The type is stored before the permission check so onActivityResult knows to
                // reopen the time picker; the timestamp is only set once a time is picked.
                mWishType = 2;
                if (!PhoneUtils.isCanFloatingWindow()) {
                    showOpenFloatDialog();
                } else {
                    clickSubscribeCalendar();
                }
            }
        });

        mAetContent.addTextChangedListener(mTextWatcher);
    }

    private void clickSubscribeCalendar() {
        showTimeDialog();
    }

    /**
     * 显示日历权限申请dialog
     */
    private void showRequestDialog() {
        TitleDialog titleDialog = new TitleDialog(this)
                .setTitle(DataUtils.getResString(R.string.make_reminders_hint_permission))
                .setCancelText(DataUtils.getResString(R.string.cancel))
                .setSureText(DataUtils.getResString(R.string.agree))
                .setSureTextColor(UIUtils.getColor(R.color.colorFFFF9350));
        titleDialog.setOnClickDialogViewItemListener(new TitleDialog.OnClickDialogViewItemListener() {
            @Override
            public void onClickCancel(View view) {
                titleDialog.dismiss();
            }

            @Override
            public void onClickSures(View view) {
                // Whether the calendar permissions are granted, denied or denied forever, the time
                // picker opens anyway.
                requestPermission(new OnPermissionsResult() {
                    @Override
                    public void onAllow(List<String> permissionsGranted) {
                        showTimeDialog();
                    }

                    @Override
                    public void onNoAllow(List<String> permissionsDenied) {
                        showTimeDialog();
                    }

                    @Override
                    public void onForbid(List<String> permissionsDeniedForever) {
                        showTimeDialog();
                    }
                }, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
                titleDialog.dismiss();
            }

            @Override
            public void onClickSing(View view) {
                titleDialog.dismiss();
            }
        });
        titleDialog.show();
    }

    /**
     * Opens the time picker; when the dialog asks for calendar permission, every outcome makes the
     * dialog re-check it. Picking a time stores it and sends a type 2 wish.
     */
    private void showTimeDialog() {
        final SelectTimeDialog timeDialog = new SelectTimeDialog(this);
        timeDialog.setListener(new SelectTimeDialog.IListener() {
            @Override
            public void applyCalendarPermission() {
                requestPermission(new OnPermissionsResult() {
                    @Override
                    public void onAllow(List<String> permissionsGranted) {
                        timeDialog.checkCalendarPermission();
                    }

                    @Override
                    public void onNoAllow(List<String> permissionsDenied) {
                        timeDialog.checkCalendarPermission();
                    }

                    @Override
                    public void onForbid(List<String> permissionsDeniedForever) {
                        timeDialog.checkCalendarPermission();
                    }
                }, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
            }

            @Override
            public void onSelectTimeResult(long time) {
                UMengHelp.onEvent("time-button");
                LogUtils.w("onSelectTimeResult---", DateUtils.getDateFormat(time, "yyyy-MM-dd HH:mm") + "---" + time);
                mWishType = 2;
                mSendWishTimestamp = time;
                sendWish(mWishType);
            }
        });
        timeDialog.show();
    }

    /**
     * Only the confirm button acts: it opens the float-window settings with the request code, and
     * the outcome is handled in onActivityResult.
     */
    private void showOpenFloatDialog() {
        TitleDialog titleDialog = new TitleDialog(this)
                .setTitle(DataUtils.getResString(R.string.open_float_windows_hint))
                .setSureText(DataUtils.getResString(R.string.immediately_release))
                .setCancelText(DataUtils.getResString(R.string.let_me_think));
        titleDialog.setOnClickDialogViewItemListener(new TitleDialog.OnClickDialogViewItemListener() {
            @Override
            public void onClickCancel(View view) {

            }

            @Override
            public void onClickSures(View view) {
                mViewModel.startToSettingFloatWindowActivity(REQUEST_CODE_OPEN_FLOAT_WINDOWS);
                titleDialog.dismiss();
            }

            @Override
            public void onClickSing(View view) {

            }
        });
        titleDialog.show();
    }

    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Hides the keyboard as soon as the user starts dragging the template list.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                PhoneUtils.hideSoftKeyboard(mAetContent);
            }
            LogUtils.w("onScrollStateChanged--", newState + "--");
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Drawable drawable;
            // Empty text gives a white background and disabled buttons, any text a colored
            // background and enabled buttons; both buttons always get the same drawable and state.
            if (DataUtils.isEditEmpty(mAetContent)) {
                drawable = DataUtils.getSlideRadiusDrawable(UIUtils.getColor(R.color.colorWhite), ScreenUtils.dp2px(SendWishActivity.this, 50.0F));
                mAtvImmediatelySend.setEnabled(false);
                mAtvSubscribeSend.setEnabled(false);
            } else {
                drawable = DataUtils.getSlideRadiusDrawable(UIUtils.getColor(R.color.colorFF70C9D4), ScreenUtils.dp2px(SendWishActivity.this, 50.0F));
                mAtvImmediatelySend.setEnabled(true);
                mAtvSubscribeSend.setEnabled(true);
            }
            mAtvImmediatelySend.setBackgroundDrawable(drawable);
            mAtvSubscribeSend.setBackgroundDrawable(drawable);

            UIUtils.setText(mAtvContentLength, "" + DataUtils.getResString(R.string.wish_content_length_s, DataUtils.getTextLength(mAetContent)));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Builds the request from the selected template's id and resources, the edited text, the given
     * type and mSendWishTimestamp. If mCheckPosition is not below the list size, for example 0
     * with an empty list, nothing is sent.
     */
    private void sendWish(int event) {
        if (mCheckPosition < DataUtils.getListSize(mData)) {
            WishConfigBean wishConfigBean = mData.get(mCheckPosition);
            RequestSendWishBean requestSendWishBean = new RequestSendWishBean();
            requestSendWishBean.resource = wishConfigBean.resource;
            requestSendWishBean.wishContent = DataUtils.getEditText(mAetContent);
            requestSendWishBean.wishId = wishConfigBean.wishId;
            requestSendWishBean.backgroundResource = wishConfigBean.backgroundResource;
            requestSendWishBean.selectBackgroundResource = wishConfigBean.selectBackgroundResource;
            requestSendWishBean.wishType = event;
            requestSendWishBean.appointmentTime = mSendWishTimestamp;
            mPresenter.sendWish(requestSendWishBean);
        }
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
    public void resultWishConfigList(List<WishConfigBean> list) {
        // Refreshes the adapter with the fetched list, then notifyWishConfigData makes the
        // selection from mData.
        mAdapter.notifyAllDataChanged(list, true);
        notifyWishConfigData();
    }

    /**
     * Reveals the send buttons when the index is valid. isFirstRefresh is cleared only once a
     * template was really found, so an empty first load still lets a later non-empty load pick one
     * and set the images.
     */
    private void notifyWishConfigData() {
        // A random template is preselected on the first load. The bounds check below also covers an
        // empty list.
        if (isFirstRefresh) {
            mCheckPosition = DataUtils.getRandom(mData.size());
        }
        if (mCheckPosition < DataUtils.getListSize(mData)) {
            WishConfigBean wishConfigBean = mData.get(mCheckPosition);
            if (isFirstRefresh) {
                loadImageContent(wishConfigBean);
                isFirstRefresh = false;
            }
            mAtvImmediatelySend.setVisibility(View.VISIBLE);
            mAtvSubscribeSend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the two images of a template asynchronously: backgroundResource into mAivContent and
     * resource into mAivEditContent, each through a QiuNiuManger URL path, and each fades in when
     * it arrives.
     */
    private void loadImageContent(WishConfigBean wishConfigBean) {
        GlideManger.get().loadDrawable(QiuNiuManger.getUrlPath(wishConfigBean.backgroundResource), new GlideManger.GlideLoadDrawable() {
            @Override
            public void resultDrawable(Drawable drawable, int position) {
                setImageDrawableAnimation(mAivContent, drawable);
            }
        });

        GlideManger.get().loadDrawable(QiuNiuManger.getUrlPath(wishConfigBean.resource), new GlideManger.GlideLoadDrawable() {
            @Override
            public void resultDrawable(Drawable drawable, int position) {
                setImageDrawableAnimation(mAivEditContent, drawable);
            }
        });
    }

    /**
     * Sets the drawable as the view's background, not its image source, then raises alpha linearly
     * from 0.6 to 1 over 1000 ms; at about 500 ms the alpha is 0.8.
     */
    private void setImageDrawableAnimation(final ImageView imageView, Drawable drawable) {
        ViewCompat.setBackground(imageView, drawable);
        final ValueAnimator animator = ObjectAnimator.ofFloat(0.6f, 1f);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object animatedValue = animator.getAnimatedValue();
                if (animatedValue instanceof Float) {
                    float value = (float) animatedValue;
                    imageView.setAlpha(value);
                }
            }
        });
    }

    @Override
    public void resultSendWish(WishWallBean wishWallBean) {
        // Clears pending wish messages, returns the new wish to the caller under
        // parcelable_wish_wall and then shows it in the floating window.
        UMengHelp.onEvent("WishClassification", "type", wishWallBean.wishContent);
        WishMessageBoxManger.getInstance().clearWishMessage();
        Intent intent = new Intent();
        intent.putExtra("parcelable_wish_wall", wishWallBean);
        mViewModel.clickBackSetResult(intent);
        MyWishWindowsManger.getInstance().showWindow(wishWallBean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the settings screen, the stored type decides the resumed action: 1 sends at once,
        // 2 reopens the time picker. If permission is still missing, the dialog is shown again.
        if (requestCode == REQUEST_CODE_OPEN_FLOAT_WINDOWS) {
            if (PhoneUtils.isCanFloatingWindow()) {
                if (mWishType == 1) {
                    sendWish(mWishType);
                } else if (mWishType == 2) {
                    clickSubscribeCalendar();
                }
            } else {
                showOpenFloatDialog();
            }
        }
    }
}
