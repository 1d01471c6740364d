package cn.obrilia.matching.activity;

import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.base.activity.CameraActivity;
import cn.obrilia.comm.bean.ApplySubscribeBean;
import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.chat.fragment.MessageChatRecordPagerFragment;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.manger.TodoManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.MatisseMediaUtils;
import cn.obrilia.comm.utils.PermissionCompat;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.ChatMessageEditText;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.dialog.PermissionRequestDialog;
import cn.obrilia.matching.R;
import cn.obrilia.matching.contract.ApplySubscribeContract;
import cn.obrilia.matching.presenter.ApplySubscribePresenter;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garlerix.media.permission.imp.OnPermissionsResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ desc : 申请预约页面
 */
public class ApplySubscribeActivity extends CameraActivity<ApplySubscribePresenter>
        implements ApplySubscribeContract.View {

    /**
     * 输入框字数限制
     */
    private static final int MAX_INPUT_TEXT_COUNT = 100;

    /**
     * 选择多媒体数据大小
     */
    private static final int MAX_MEDIA_SIZE = 1;

    /**
     * 许愿
     */
    private WishWallBean mWishWallBean;

    /**
     * 申请预约
     */
    private ApplySubscribeBean mApplySubscribeBean;

    private ConstraintLayout mClRoot;

    private TitleView mTitleView;

    private ChatMessageEditText mEtContent;

    private RoundedImageView mRivContent;

    private AppCompatImageView mAivClosePic;

    private AppCompatTextView mAtvCount;

    private ConstraintLayout mClVoice;

    private AppCompatTextView mAtvLength;

    private AppCompatImageView mAivPlayVoice;

    private AppCompatImageView mAivCloseVoice;

    private AppCompatTextView mAtvPic;

    private AppCompatTextView mAtvVoice;

    private ConstraintLayout mClContent;

    /**
     * Real paths from the last album pick; only the first entry is used as the attachment, and
     * removing the picture clears it.
     */
    private List<String> mMediaData;

    private MessageChatRecordPagerFragment mRecordFragment;

    /**
     * Kept in sync by the recorder's state callback; sendApply refuses to send while it is true.
     */
    private boolean mIsRecording = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_subscribe;
    }

    @Override
    protected ApplySubscribePresenter createPresenter() {
        return new ApplySubscribePresenter(this);
    }

    @Override
    protected void initIntents() {
        // May be null when the extra is missing; initData then leaves the wish and user ids on the
        // bean unset, and sendApply omits the sex key from the analytics map.
        mWishWallBean = getIntent().getParcelableExtra("parcelable_wish_wall");
        super.initIntents();
    }

    @Override
    protected void initView() {
        mClRoot = findViewById(R.id.cl_root);
        mTitleView = findViewById(R.id.title_view);
        mEtContent = findViewById(R.id.acet_content);
        mRivContent = findViewById(R.id.riv_content);
        mAivClosePic = findViewById(R.id.aiv_delete_pic);
        mAtvCount = findViewById(R.id.atv_count);
        mClVoice = findViewById(R.id.cl_voice);
        mAtvLength = findViewById(R.id.atv_length);
        mAivPlayVoice = findViewById(R.id.aiv_play_voice);
        mAivCloseVoice = findViewById(R.id.aiv_delete_voice);
        mAtvPic = findViewById(R.id.atv_pic);
        mAtvVoice = findViewById(R.id.atv_voice);
        mClContent = findViewById(R.id.cl_content);

        // The recorder panel is looked up by route and added into cl_content with blankj's isHide
        // flag set to true, so it starts hidden and appears only when the voice button is tapped.
        mRecordFragment = (MessageChatRecordPagerFragment)
                ARouterIntent.getFragment("/comm/fragment/chat/pager/record");
        FragmentUtils.add(getSupportFragmentManager(), mRecordFragment,
                R.id.cl_content, true);

        // Must run after mTitleView is found; it leaves the confirm button disabled until text or
        // an attachment exists.
        initPublishBtn();
    }

    @Override
    protected void initData() {
        mMediaData = new ArrayList<>();
        mApplySubscribeBean = new ApplySubscribeBean();

        // The wish's id and owner uid identify the target, while the applicant fields come from
        // the logged-in user.
        if (mWishWallBean != null) {
            mApplySubscribeBean.wishId = mWishWallBean.id;
            mApplySubscribeBean.wishUserId = mWishWallBean.uid;
            mApplySubscribeBean.appointUserId = UserInfoHelp.get().getUserId();
            mApplySubscribeBean.header = UserInfoHelp.get().getHead();
        }

        // Shows the initial counter, the current edit length against MAX_INPUT_TEXT_COUNT; the
        // text watcher refreshes it on every change.
        UIUtils.setText(mAtvCount, R.string.count_send_dynamic_max_count,
                DataUtils.getEditLength(mEtContent), MAX_INPUT_TEXT_COUNT);
    }

    @Override
    protected void initEvent() {
        mTitleView.setOnTitleViewClickListener(new TitleView.OnTitleViewClickListener() {
            @Override
            public void onBackClick(View view) {

            }

            @Override
            public void onSureClick(View view) {
                // Hides the keyboard before sending because sendApply navigates away.
                if (KeyboardUtils.isSoftInputVisible(ApplySubscribeActivity.this)) {
                    KeyboardUtils.hideSoftInput(ApplySubscribeActivity.this);
                }
                sendApply();
            }
        });

        mEtContent.addTextChangedListener(mTextWatcher);

        mRecordFragment.setOnRecordResultCallback(new MessageChatRecordPagerFragment.OnRecordResultCallback() {
            @Override
            public void onResultRecord(File voiceFile, int duration) {
                // A finished recording becomes the single attachment: its path goes into resource,
                // rtype 1 marks voice, and duration feeds the playback countdown.
                mApplySubscribeBean.resource = voiceFile.getAbsolutePath();
                // 1 = 语音
                mApplySubscribeBean.rtype = 1;
                mApplySubscribeBean.duration = duration;
                showSelectVoice();
                UIUtils.setText(mAtvLength, DataUtils.getResString(cn.obrilia.comm.R.string.seconds_s, duration));
                // The panel is hidden and its recording state released once the file has been
                // taken over, and the button is then re-evaluated because resource is now
                // non-empty.
                FragmentUtils.hide(mRecordFragment);
                mRecordFragment.destroyRecord();
                updateSendTextColor();
            }
        });
        // Tracks whether a recording is in progress so a send during recording can be blocked.
        mRecordFragment.setOnRecordStateCallback(new MessageChatRecordPagerFragment.OnRecordStateCallback() {
            @Override
            public void onStop() {
                mIsRecording = false;
            }

            @Override
            public void onRecording() {
                mIsRecording = true;
            }
        });

        // Tapping the background dismisses both the keyboard and the recorder panel.
        mClRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                FragmentUtils.hide(mRecordFragment);
            }
        });

        mAtvPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                // Only one attachment kind is allowed: with a voice clip attached (rtype 1),
                // picking a picture is refused.
                if (mApplySubscribeBean.rtype == 1) {
                    showToast(R.string.not_support_voice_other_media_upload);
                    return;
                }
                FragmentUtils.hide(mRecordFragment);
                startToAlbum();
            }
        });

        mAtvVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                // 2 = 图片
                if (mApplySubscribeBean.rtype == 2) {
                    showToast(R.string.not_support_voice_other_media_upload);
                    return;
                }
                FragmentUtils.show(mRecordFragment);
            }
        });

        mAivClosePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the picture resets rtype to 0, so either kind can be attached again. If
                // the text is empty, the recompute disables the button.
                mMediaData.clear();
                mAivClosePic.setVisibility(View.GONE);
                mRivContent.setVisibility(View.GONE);
                mApplySubscribeBean.resource = "";
                mApplySubscribeBean.rtype = 0;
                updateSendTextColor();
            }
        });

        mAivCloseVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the voice clip resets resource and rtype the same way as removing a
                // picture.
                mClVoice.setVisibility(View.GONE);
                mApplySubscribeBean.resource = "";
                mApplySubscribeBean.rtype = 0;
                updateSendTextColor();
            }
        });

        mClVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the play animation; the countdown on mAtvLength runs only for a positive
                // recorded duration.
                UIUtils.playVoiceFrameAnim(mAivPlayVoice);
                if (mApplySubscribeBean.duration > 0) {
                    UIUtils.startVoiceCountDownTime(mApplySubscribeBean.duration, mAtvLength, mAivPlayVoice);
                }
            }
        });

    }

    /**
     * Held in a field so onDestroy can unregister the same instance.
     */
    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Recomputes the button state and the counter on every edit.
            updateSendTextColor();
            UIUtils.setText(mAtvCount, R.string.count_send_dynamic_max_count,
                    DataUtils.getEditLength(mEtContent), MAX_INPUT_TEXT_COUNT);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enforces the limit after the fact: pasting 130 characters leaves 130, so characters
            // 100 to 130 are deleted, leaving 100, and a toast is shown. The delete fires the
            // watcher again, but then the length is 100 and nothing more is trimmed.
            if (s.length() > MAX_INPUT_TEXT_COUNT) {
                showToast(R.string.toast_send_dynamic_100);
                s.delete(MAX_INPUT_TEXT_COUNT, s.length());
            }
        }
    };

    /**
     * 更新发送按钮是否为可点击状态
     */
    public void updateSendTextColor() {
        // The button is enabled when the edit text is not empty, otherwise when an attachment path
        // exists, and is disabled and greyed in all other cases.
        if (!DataUtils.isEditEmpty(mEtContent)) {
            UIUtils.setTextColor(mTitleView.mTvSure, R.color.colorWhite);
            mTitleView.mTvSure.setBackgroundResource(R.drawable.shape_comm_publish_enable);
            mTitleView.mTvSure.setEnabled(true);
        } else if (!TextUtils.isEmpty(mApplySubscribeBean.resource)) {
            UIUtils.setTextColor(mTitleView.mTvSure, R.color.colorWhite);
            mTitleView.mTvSure.setBackgroundResource(R.drawable.shape_comm_publish_enable);
            mTitleView.mTvSure.setEnabled(true);
        } else {
            UIUtils.setTextColor(mTitleView.mTvSure, R.color.colorFF838490);
            mTitleView.mTvSure.setBackgroundResource(R.drawable.shape_comm_publish_default);
            mTitleView.mTvSure.setEnabled(false);
        }
    }

    /**
     * Restyles the title bar's confirm view as a small pill, 54 by 27 dp with an 18 dp right
     * margin and 12sp text. The cast requires its parent to supply margin layout params.
     */
    public void initPublishBtn() {
        mTitleView.mTvSure.setTextSize(12f);
        mTitleView.mTvSure.setPadding(0, 0, 0, 0);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTitleView.mTvSure.getLayoutParams();
        layoutParams.width = ConvertUtils.dp2px(54);
        layoutParams.height = ConvertUtils.dp2px(27);
        layoutParams.setMargins(0, 0, ConvertUtils.dp2px(18), 0);
        mTitleView.mTvSure.setLayoutParams(layoutParams);

        UIUtils.setTextColor(mTitleView.mTvSure, R.color.colorFF838490);
        mTitleView.mTvSure.setBackgroundResource(R.drawable.shape_comm_publish_default);
        mTitleView.mTvSure.setEnabled(false);
    }

    private void startToAlbum() {
        // When storage permission is already held, the explanation dialog is skipped and the
        // request goes straight through.
        if (PermissionCompat.hasPermission(this, PhoneUtils.getStoragePermissions())) {
            requestPermission();
        } else {
            // Without the permission, an explanation dialog comes first: confirm starts the
            // request and cancel only shows a refusal toast.
            PermissionRequestDialog dialog = new PermissionRequestDialog(this)
                    .setTitleText(DataUtils.getResString(R.string.read_storage_space_permission_title))
                    .setDescText(DataUtils.getResString(R.string.read_storage_space_permission_desc));
            dialog.show();
            dialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                @Override
                public void onClickSureView(View v) {
                    requestPermission();
                }

                @Override
                public void onClickCancelView(View v) {
                    showToast(R.string.file_permission_refused);
                }
            });
        }
    }

    /**
     * 动态申请权限
     */
    private void requestPermission() {
        // Allowed opens the picker limited to MAX_MEDIA_SIZE (1) item, not allowed shows a toast,
        // and forbidden shows the base class's forbidden-permission dialog.
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> permissions) {
                MatisseMediaUtils.openSendImageMatisse(ApplySubscribeActivity.this, MAX_MEDIA_SIZE);
            }

            @Override
            public void onNoAllow(List<String> permissions) {
                showToast(R.string.file_permission_refused);
            }

            @Override
            public void onForbid(List<String> permissions) {
                showForbidPermissionDialog(DataUtils.getResString(R.string.file_read_writ));
            }
        }, PhoneUtils.getStoragePermissions());
    }

    /**
     * Album result callback: a non-empty result replaces mMediaData, and its first path becomes
     * the attachment with rtype 2.
     */
    @Override
    public void resultMediaAlbumData(List<String> realPathData, List<Uri> mData) {
        if (!DataUtils.isEmptyList(realPathData)) {
            mMediaData.clear();
            mMediaData.addAll(realPathData);
        }
        LogUtils.i(mMediaData);

        showSelectPic();
        GlideManger.get().loadImage(mMediaData.get(0), mRivContent);

        mApplySubscribeBean.resource = mMediaData.get(0);
        mApplySubscribeBean.rtype = 2;
        updateSendTextColor();
    }

    /**
     * Shows the picture preview and its delete icon and hides the voice row, so only one
     * attachment preview is visible.
     */
    private void showSelectPic() {
        mRivContent.setVisibility(View.VISIBLE);
        mAivClosePic.setVisibility(View.VISIBLE);
        mClVoice.setVisibility(View.GONE);
    }

    /**
     * Counterpart of showSelectPic: shows the voice row, prepares its frame animation and hides
     * the picture preview.
     */
    private void showSelectVoice() {
        mClVoice.setVisibility(View.VISIBLE);
        UIUtils.setVoiceFrameAnim(mAivPlayVoice);
        mRivContent.setVisibility(View.GONE);
        mAivClosePic.setVisibility(View.GONE);
    }

    /**
     * The recording check comes first so a half-finished clip is never sent.
     */
    private void sendApply() {
        if (mIsRecording) {
            showToast(R.string.toast_recording);
            return;
        }
        // Text is copied into the bean only here, at send time, not on each keystroke.
        mApplySubscribeBean.text = mEtContent.getText().toString();
        LogUtils.i(mApplySubscribeBean);
        TodoManger.get().sendWishApply(mApplySubscribeBean, mWishWallBean);
        Map<String, Object> map = new HashMap<>();
        // The analytics event records the attachment kind (0 none, 1 voice, 2 picture) and, when a
        // wish exists, its sex field.
        map.put("publish_resources", mApplySubscribeBean.rtype);
        if (mWishWallBean != null) {
            map.put("publishsex", mWishWallBean.sex);
        }
        UMengHelp.onCurTimeEvent("Xinyuan_yysqClick", map);

        mViewModel.clickBack();
    }

    private void hideSoftInput() {
        if (KeyboardUtils.isSoftInputVisible(ApplySubscribeActivity.this)) {
            KeyboardUtils.hideSoftInput(ApplySubscribeActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded in case mEtContent was never assigned; removes the watcher registered in
        // initEvent.
        if (mEtContent != null) {
            mEtContent.removeTextChangedListener(mTextWatcher);
        }
    }
}
