package cn.obrilia.message.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.EmojiBean;
import cn.obrilia.comm.bean.MyCollectEmojiBean;
import cn.obrilia.comm.bean.PreviewPhotoBean;
import cn.obrilia.comm.bean.RequestPrivateScriptBean;
import cn.obrilia.comm.bean.ScripReplyMediaBean;
import cn.obrilia.comm.bean.ScripReplyTabBean;
import cn.obrilia.comm.chat.fragment.MessageChatEmojiPagerFragment;
import cn.obrilia.comm.chat.fragment.MessageChatRecordPagerFragment;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.HealerConfigManger;
import cn.obrilia.comm.manger.TodoManger;
import cn.obrilia.comm.manger.WindowsHelper;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DialogUtils;
import cn.obrilia.comm.utils.FileUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.MatisseMediaUtils;
import cn.obrilia.comm.utils.MimeTypeCompat;
import cn.obrilia.comm.utils.PermissionCompat;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.MaskingWindows;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.Toasts;
import cn.obrilia.comm.weight.dialog.PermissionRequestDialog;
import cn.obrilia.message.R;
import cn.obrilia.message.adapter.ScripReplyMediaAdapter;
import cn.obrilia.message.adapter.ScripReplyTabAdapter;
import cn.obrilia.message.contract.ScripReplyContract;
import cn.obrilia.message.presenter.ScripReplyPresenter;

import com.garlerix.media.permission.imp.OnPermissionsResult;
import com.zhihu.matisse.internal.utils.MediaUriCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScripReplyActivity extends BaseActivity<ScripReplyPresenter> implements ScripReplyContract.View {
    /**
     * Message codes for mHandler: WHAT_TAB_SHOW starts the height animation of mVpContent, and
     * WHAT_TAB_DISMISS collapses it at once to zero.
     */
    private static final int WHAT_TAB_SHOW = 100;
    private static final int WHAT_TAB_DISMISS = 101;

    private TitleView mTitleView;
    private AppCompatEditText mAetContent;
    private RecyclerView mRvTab;
    private ViewPager mVpContent;
    private RelativeLayout mRlParent;
    private RecyclerView mRvMedia;
    /**
     * 输入字的计数
     */
    private AppCompatTextView mAtvCount;

    /**
     * Value of the "id" intent extra, sent unchanged as trId on confirm. It is null when the extra
     * is absent.
     */
    private String mId;

    /**
     * A new animator is built for every WHAT_TAB_SHOW message, so this holds only the most recent
     * one.
     */
    private ValueAnimator mValueAnimator;
    /**
     * Created lazily in showMaskWindow and reused afterwards.
     */
    private MaskingWindows mMaskingWindows;
    private ScripReplyTabAdapter mTabAdapter;
    private FragmentPagerAdapter mPagerAdapter;
    private List<ScripReplyTabBean> mTabData;
    private List<Fragment> mFragments;
    /**
     * The same list instance is given to mMediaAdapter, so the adapter's add and remove calls and
     * the direct clear in resultMediaAlbumData all act on one list.
     */
    private List<ScripReplyMediaBean> mMediaData;
    private ScripReplyMediaAdapter mMediaAdapter;
    /**
     * Uris returned by the album picker and passed back to it when it reopens. onClickDelete
     * prunes them so they stay in step with the shown media.
     */
    private List<Uri> mSelectorUris;

    private MessageChatRecordPagerFragment mRecordFragment;
    private MessageChatEmojiPagerFragment mEmojiFragment;

    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == WHAT_TAB_SHOW) {
                // The animation always starts at 0 because showPager only posts this message while
                // the pager height is 0. It runs linearly for 200 ms up to emoji_pager_height
                // pixels, resizes mVpContent on each frame and calls loadMaskWindow when it ends.
                mValueAnimator = ValueAnimator.ofInt(0, DataUtils.getDimensionPixelSize(R.dimen.emoji_pager_height));
                mValueAnimator.setDuration(200);
                mValueAnimator.setInterpolator(new LinearInterpolator());
                mValueAnimator.addUpdateListener(mAnimatorUpdateListener);
                mValueAnimator.addListener(mAnimatorListener);
                mValueAnimator.start();
            } else if (msg.what == WHAT_TAB_DISMISS) {
                // Collapsing has no animation; the height is set straight to 0.
                UIUtils.setLayoutSize(mVpContent, LinearLayout.LayoutParams.MATCH_PARENT, 0);
            }
            return false;
        }
    });

    /**
     * 属性动画更新监听
     */
    private final ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(@NonNull ValueAnimator animation) {
            // Values from ValueAnimator.ofInt arrive as Integer, and the null check guards frames
            // that arrive before the view is bound.
            Object animatedValue = animation.getAnimatedValue();
            if (animatedValue instanceof Integer) {
                int value = (Integer) animatedValue;
                if (mVpContent != null) {
                    UIUtils.setLayoutSize(mVpContent, LinearLayout.LayoutParams.MATCH_PARENT, value);
                }
            }
        }
    };
    private final Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(@NonNull Animator animation) {

        }

        @Override
        public void onAnimationEnd(@NonNull Animator animation) {
            // The mask appears only once the pager is fully open. hidePager removes this listener
            // before cancelling, because cancel() also delivers onAnimationEnd.
            loadMaskWindow();
        }

        @Override
        public void onAnimationCancel(@NonNull Animator animation) {

        }

        @Override
        public void onAnimationRepeat(@NonNull Animator animation) {

        }
    };
    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every keystroke re-evaluates whether confirm is enabled and refreshes the length
            // shown in mAtvCount.
            updateSureText();
            UIUtils.setText(mAtvCount, "" + DataUtils.getEditLength(mAetContent));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Any height above 0 counts as shown, including partway through the expand animation.
     */
    private boolean isShowPager() {
        return mVpContent.getHeight() > 0;
    }

    /**
     * 设置当前页面的 LayoutId.
     *
     * @return {@link int}
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_scrip_reply;
    }

    /**
     * 创建视图管理器.
     *
     * @return {@link ScripReplyPresenter}
     */
    @Override
    protected ScripReplyPresenter createPresenter() {
        return new ScripReplyPresenter(this);
    }

    /**
     * 初始化控件.
     */
    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        mAetContent = findViewById(R.id.aet_content);
        mRvTab = findViewById(R.id.rv_tab);
        mRvTab.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mVpContent = findViewById(R.id.vp_content);
        mRlParent = findViewById(R.id.rl_parent);
        mRvMedia = findViewById(R.id.rv_media);
        mRvMedia.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAtvCount = findViewById(R.id.atv_count);
        // The character counter is visible only when HealerConfigManger reports a debug build.
        mAtvCount.setVisibility(HealerConfigManger.get().isDebug() ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化数据.
     */
    @Override
    protected void initData() {
        mId = mIntent.getStringExtra("id");
        LogUtils.w("initData--", "mId:" + mId);
        mSelectorUris = new ArrayList<>();
        initPager();
        initTabAdapter();
        initMediaAdapter();
        // Sets the confirm button state for the starting content before any listener fires.
        updateSureText();
    }

    private void initPager() {
        mFragments = new ArrayList<>();
        // Fragments come from the router by path, and each cast assumes the route returns that
        // type.
        mRecordFragment = (MessageChatRecordPagerFragment) ARouterIntent.getFragment("/comm/fragment/chat/pager/record");
        mRecordFragment.setOnRecordResultCallback(new MessageChatRecordPagerFragment.OnRecordResultCallback() {
            @Override
            public void onResultRecord(File file, int time) {
                // A finished recording becomes one voice item. The pager is then collapsed, which
                // also calls destroyRecord.
                ScripReplyMediaBean voiceMediaBean = ScripReplyMediaBean.voiceToScripReplyMediaBean(file, time);
                if (voiceMediaBean != null) {
                    mMediaAdapter.addNotifyDataSetChange(voiceMediaBean);
                    updateSureText();
                }
                hidePager();
                updateSureText();
            }
        });
        mFragments.add(mRecordFragment);
        mEmojiFragment = (MessageChatEmojiPagerFragment) ARouterIntent.getFragment("/comm/fragment/chat/pager/emoji");
        mEmojiFragment.setOnClickEmojiListener(new MessageChatEmojiPagerFragment.OnClickEmojiListener() {

            @Override
            public void onInputEmoji(View view, EmojiBean emoji) {
                UIUtils.addEmojiText(mAetContent, emoji.emojiRes, emoji.key);
            }

            @Override
            public void onSendCustomEmoji(View view, EmojiBean bean) {
                // A voice or video in slot 0 excludes stickers, and at most 6 media items are
                // allowed. For example, with 6 already selected this shows the limit toast with 6
                // and adds nothing.
                if (mMediaAdapter.isVoice(0) || mMediaAdapter.isVideo(0)) {
                    showToast(R.string.not_support_voice_other_media_upload);
                    return;
                }
                if (mMediaAdapter.getSelectorMediaCount() >= 6) {
                    showToast(R.string.max_choose_media, 6);
                    return;
                }
                ScripReplyMediaBean emojiCustomMedia = ScripReplyMediaBean.emojiBeanToScripReplyMediaBean(bean);
                if (emojiCustomMedia != null) {
                    mMediaAdapter.addNotifyDataSetChange(emojiCustomMedia);
                    scrollMediaEnd();
                    updateSureText();
                }
            }

            @Override
            public void onSendCollectEmoji(MyCollectEmojiBean bean) {
                if (mMediaAdapter.isVoice(0) || mMediaAdapter.isVideo(0)) {
                    showToast(R.string.not_support_voice_other_media_upload);
                    return;
                }
                if (mMediaAdapter.getSelectorMediaCount() >= 6) {
                    showToast(R.string.max_choose_media, 6);
                    return;
                }
                ScripReplyMediaBean scripReplyMediaBean = new ScripReplyMediaBean();
                // mediaType 1 is the same value resultMediaAlbumData gives to image MIME types.
                scripReplyMediaBean.mediaType = 1;
                scripReplyMediaBean.path = bean.getResource();
                scripReplyMediaBean.fromType = 2;
                mMediaAdapter.addNotifyDataSetChange(scripReplyMediaBean);
                scrollMediaEnd();
                updateSureText();
            }

            @Override
            public void onSendDownloadEmoji(View view, File file) {
                if (mMediaAdapter.isVoice(0) || mMediaAdapter.isVideo(0)) {
                    showToast(R.string.not_support_voice_other_media_upload);
                    return;
                }
                if (mMediaAdapter.getSelectorMediaCount() >= 6) {
                    showToast(R.string.max_choose_media, 6);
                    return;
                }
                ScripReplyMediaBean downloadEmojToReplyMediaBean = ScripReplyMediaBean.downloadEmojiToReplyMediaBean(file);
                if (downloadEmojToReplyMediaBean != null) {
                    mMediaAdapter.addNotifyDataSetChange(downloadEmojToReplyMediaBean);
                    scrollMediaEnd();
                    updateSureText();
                }
            }

            @Override
            public void onDeleteEmoji(View view) {
                UIUtils.deleteEdit(mAetContent);
            }
        });
        mFragments.add(mEmojiFragment);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page. The list is fixed,
        // with the record page at index 0 and the emoji page at index 1.
        mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return DataUtils.getListSize(mFragments);
            }
        };
        mVpContent.setAdapter(mPagerAdapter);
    }


    private void initTabAdapter() {
        // Tab types from the presenter drive the click switch below: 1 opens recording, 2 opens
        // the album, 3 opens emoji.
        mTabData = mPresenter.createTabs();
        mTabAdapter = new ScripReplyTabAdapter(this, mTabData);
        mRvTab.setAdapter(mTabAdapter);
    }

    private void initMediaAdapter() {
        mMediaData = new ArrayList<>();
        mMediaAdapter = new ScripReplyMediaAdapter(this, mMediaData);
        mRvMedia.setAdapter(mMediaAdapter);
    }

    /**
     * 初始化事件.
     */
    @Override
    protected void initEvent() {
        mAetContent.addTextChangedListener(mTextWatcher);
        mTabAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View view, int position) {
                int type = mTabData.get(position).type;
                switch (type) {
                    case 1: {
                        // Recording is refused while WindowsHelper.isCalling() is true.
                        if (WindowsHelper.isCalling()) {
                            Toasts.createToast().show(cn.obrilia.comm.R.string.you_into_the_room);
                            return;
                        }
                        // A voice cannot be mixed with an image or video, and only one voice is
                        // allowed, so each case shows a different toast.
                        if (mMediaAdapter.isVideo(0) || mMediaAdapter.isImage()) {
                            showToast(R.string.not_support_voice_other_media_upload);
                            return;
                        }
                        if (mMediaAdapter.isVoice(0)) {
                            showToast(R.string.not_apply_voice_other_media_upload);
                            return;
                        }
                        int recordIndex = mFragments.indexOf(mRecordFragment);
                        // The page is switched without smooth scroll before the pager expands, so
                        // the user sees the right page as it opens.
                        mVpContent.setCurrentItem(recordIndex, false);
                        sendPagerMessage(true);
                        break;
                    }
                    case 2: {
                        // A voice attachment blocks adding album media.
                        if (mMediaAdapter.isVoice(0)) {
                            showToast(R.string.not_support_voice_other_media_upload);
                            return;
                        }
                        // Collapses the pager and keyboard before leaving for the picker.
                        hidePagerAndSoftKeyboard();
                        startToAlbum();
                        break;
                    }
                    case 3: {
                        int emojiIndex = mFragments.indexOf(mEmojiFragment);
                        mVpContent.setCurrentItem(emojiIndex, false);
                        sendPagerMessage(true);
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        mAetContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Any focus change, gained or lost, collapses the pager so it and the keyboard are
                // not open together.
                sendPagerMessage(false);
            }
        });
        mAetContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPagerMessage(false);
            }
        });
        mRlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePagerAndSoftKeyboard();
            }
        });
        mMediaAdapter.setOnClickMediaItemListener(new ScripReplyMediaAdapter.OnClickMediaItemListener() {
            @Override
            public void onClickAdd(View view, int position) {
                // Goes straight to the album. The limit comes from the picker's max count computed
                // in requestPermission.
                startToAlbum();
            }

            @Override
            public void onClickMedia(View view, int position) {
                // Preview receives the adapter's selected-media list and the tapped position.
                PreviewPhotoBean bean = new PreviewPhotoBean((ArrayList) mMediaAdapter.getSelectorMediaData(), position, false);
                mViewModel.startActivityToPreviewPhoto(bean);
            }

            @Override
            public void onClickVoice(View view, int position) {

            }

            @Override
            public void onClickDelete(View view, int position) {
                // For images and videos, every Uri whose resolved path equals the item's path is
                // removed, so the picker no longer preselects it. The bean is read before removal
                // because removal shifts positions.
                ScripReplyMediaBean replyMediaBean = mMediaData.get(position);
                if (ScripReplyMediaBean.isImage(replyMediaBean) || ScripReplyMediaBean.isVideo(replyMediaBean)) {
                    for (Iterator<Uri> iterator = mSelectorUris.iterator(); iterator.hasNext(); ) {
                        Uri uri = iterator.next();
                        if (TextUtils.equals(MediaUriCompat.getMediaPath(ScripReplyActivity.this, uri), replyMediaBean.path)) {
                            iterator.remove();
                        }
                    }
                }
                mMediaAdapter.removeNotifyDataSetChange(position);
                updateSureText();
            }

        });
        mTitleView.setOnSureViewClickListener(new TitleView.OnSureViewClickListener() {
            @Override
            public void onSureClick(View view) {
                RequestPrivateScriptBean scriptBean = new RequestPrivateScriptBean();
                scriptBean.aloneTaskMessage = DataUtils.getEditText(mAetContent);
                // rtype is decided by the media list: empty gives 0, a voice in slot 0 gives 1
                // with its duration, a video in slot 0 gives 3, and images give 2. Video and image
                // sizes come from the first item's file. If items exist but none of the three
                // checks match, rtype is not set here.
                if (DataUtils.isNotEmptyList(mMediaData)) {
                    if (mMediaAdapter.isVoice(0)) {
                        scriptBean.duration = mMediaData.get(0).duration;
                        scriptBean.rtype = 1;
                    } else if (mMediaAdapter.isVideo(0)) {
                        int[] videoWidthHeight = FileUtils.getVideoWidthHeight(new File(mMediaData.get(0).path));
                        scriptBean.width = videoWidthHeight[0];
                        scriptBean.height = videoWidthHeight[1];
                        scriptBean.rtype = 3;
                    } else if (mMediaAdapter.isImage()) {
                        int[] imageWidthHeight = FileUtils.getImageWidthHeight(new File(mMediaData.get(0).path));
                        scriptBean.width = imageWidthHeight[0];
                        scriptBean.height = imageWidthHeight[1];
                        scriptBean.rtype = 2;
                    }
                } else {
                    scriptBean.rtype = 0;
                }
                scriptBean.trId = mId;
                scriptBean.resource = mMediaAdapter.getSelectorMediaData();
                TodoManger.get().uploadPrivateScriptTask(scriptBean);
                mViewModel.clickBackSetResult();
            }
        });
    }

    @Override
    public void resultMediaAlbumData(List<String> selectorMediaData, List<Uri> albumSelectorUris) {
        if (DataUtils.isNotEmptyList(selectorMediaData)) {
            mSelectorUris.clear();
            mSelectorUris.addAll(albumSelectorUris);

            // Read before the clear so the custom emoji can be re-added first, ahead of the album
            // items.
            List<ScripReplyMediaBean> emojiCustomMediaData = mMediaAdapter.getCustomEmojiData();
            mMediaData.clear();
            mMediaData.addAll(emojiCustomMediaData);
            for (String type : selectorMediaData) {
                int mediaType = 0;
                // Video is checked before image and voice. A string matching none keeps mediaType
                // 0.
                if (MimeTypeCompat.isVideoMimeType(type)) {
                    mediaType = 2;
                } else if (MimeTypeCompat.isImageMimeType(type)) {
                    mediaType = 1;
                } else if (MimeTypeCompat.isVoiceMimeType(type)) {
                    mediaType = 3;
                }
                ScripReplyMediaBean albumDataToReplyMediaBean = ScripReplyMediaBean.albumDataToReplyMediaBean(type, mediaType);
                if (albumDataToReplyMediaBean != null) {
                    mMediaAdapter.addNotifyDataSetChange(albumDataToReplyMediaBean);
                }

                LogUtils.w("resultMediaAlbumData--", MimeTypeCompat.getMimeType(type) + "-----" + mediaType);
            }
            scrollMediaEnd();
            updateSureText();

        }
    }

    private void scrollMediaEnd() {
        // Scroll target is the last index for up to 6 items and index 5 beyond that; for example 4
        // items scroll to 3 and 8 items scroll to 5.
        mRvMedia.scrollToPosition(DataUtils.getListSize(mMediaData) > 6 ? 5 : DataUtils.getListSize(mMediaData) - 1);
    }

    /**
     * 文字发生变化修改颜色
     */
    private void updateSureText() {
        // Confirm is disabled only when the text is empty and no media is attached.
        if (DataUtils.isEditEmpty(mAetContent) && !mMediaAdapter.hasMedia()) {
            UIUtils.setTextColor(mTitleView.mTvSure, R.color.colorFF838490);
            mTitleView.mTvSure.setBackgroundResource(R.drawable.shape_comm_publish_default);
            mTitleView.mTvSure.setEnabled(false);
        } else {
            UIUtils.setTextColor(mTitleView.mTvSure, R.color.colorWhite);
            mTitleView.mTvSure.setBackgroundResource(R.drawable.shape_comm_publish_enable);
            mTitleView.mTvSure.setEnabled(true);
        }
    }

    /**
     * Single entry point used by the tab and edit-field listeners to open or close the bottom
     * pager.
     */
    private void sendPagerMessage(boolean showPager) {
        if (showPager) {
            showPager();
        } else {
            hidePager();
        }
    }


    /**
     * The keyboard is hidden first. A collapsed pager expands after a 200 ms delay; an already
     * open pager only re-checks the mask.
     */
    private void showPager() {
        //隐藏软键盘
        PhoneUtils.hideSoftKeyboard(mAetContent);
        if (mVpContent.getHeight() <= 0) {
            mHandler.sendEmptyMessageDelayed(WHAT_TAB_SHOW, 200);
        } else {
            loadMaskWindow();
        }
    }

    private void hidePager() {
        // Drops a queued expansion so a quick show followed by hide does not reopen the pager.
        mHandler.removeMessages(WHAT_TAB_SHOW);
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            // Removing the listener first keeps cancel()'s end callback from calling
            // loadMaskWindow and opening the mask while closing. Later animators are new objects
            // and attach the listener again.
            mValueAnimator.removeListener(mAnimatorListener);
            mValueAnimator.cancel();
        }
        if (mRecordFragment != null) {
            // Ends any recording in progress whenever the pager closes.
            mRecordFragment.destroyRecord();
        }
        if (mMaskingWindows != null && mMaskingWindows.isShowing()) {
            mMaskingWindows.dismiss();
        }
        // Posted rather than run inline, so the collapse happens after the current main-thread
        // work.
        mHandler.sendEmptyMessage(WHAT_TAB_DISMISS);
    }

    private void hidePagerAndSoftKeyboard() {
        hidePager();
        //隐藏软键盘
        PhoneUtils.hideSoftKeyboard(mAetContent);
    }


    private void showMaskWindow() {
        if (mMaskingWindows == null) {
            mMaskingWindows = new MaskingWindows(this);
            // Dismissing the mask closes the pager only when the record fragment reports the
            // recording can be closed.
            mMaskingWindows.setOnDismissListener(new MaskingWindows.OnDismissListener() {
                @Override
                public void onDismissListener(View windowsView) {
                    if (mRecordFragment != null && mRecordFragment.isRecordingCanClose()) {
                        hidePager();
                    }
                }
            });
        }
        if (!mMaskingWindows.isShowing()) {
            // Anchored to mVpContent and offset by its current height, which at this point is the
            // fully expanded value.
            mMaskingWindows.showAtLocation(mVpContent, 0, mVpContent.getHeight());
        }
    }

    /**
     * Shows the mask only when the pager is open and the current page is the record fragment. Any
     * exception, such as an out-of-range index, is printed and ignored.
     */
    private void loadMaskWindow() {
        try {
            int currentItem = mVpContent.getCurrentItem();
            if (isShowPager() && mFragments.get(currentItem) instanceof MessageChatRecordPagerFragment) {
                showMaskWindow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startToAlbum() {
        // When both storage permissions are already held, the request goes ahead directly.
        // Otherwise an explanation dialog is shown first, and its confirm starts the request.
        if (PermissionCompat.hasPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            requestPermission();
        } else {
            PermissionRequestDialog dialog = new PermissionRequestDialog(this);
            dialog.setTitleText(DataUtils.getResString(R.string.read_storage_space_permission_title))
                    .setDescText(DataUtils.getResString(R.string.read_storage_space_permission_desc));
            dialog.show();
            dialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                @Override
                public void onClickSureView(View view) {
                    requestPermission();
                }
            });
        }
    }

    private void requestPermission() {
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> permissionsGranted) {
                // Picker capacity is 6 minus the attached custom emoji; for example 2 emoji leave
                // 4. The last flag is true only when no emoji are attached.
                int emojiMediaCount = DataUtils.getListSize(mMediaAdapter.getCustomEmojiData());
                int mediaCount = 6 - emojiMediaCount;
                MatisseMediaUtils.openSendCommunityMatisse(ScripReplyActivity.this, mediaCount,
                        mSelectorUris, emojiMediaCount <= 0);
            }

            @Override
            public void onNoAllow(List<String> permissionsDeniedForever) {
                showToast(R.string.file_permission_refused);
            }

            @Override
            public void onForbid(List<String> permissionsDeniedForever) {
                // Shown when the permissions are permanently denied, naming file read and write.
                showForbidPermissionDialog(DataUtils.getResString(R.string.file_read_writ));
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Alert whose confirm re-enters startToAlbum and whose cancel only closes it.
     */
    private void showRequestPermissionDialog() {
        DialogUtils.showAlertDialog(this, DataUtils.getResString(R.string.hint),
                DataUtils.getResString(R.string.send_image_must_gain_permission),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startToAlbum();
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 页面销毁.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending show and dismiss messages so no animation starts after destroy.
        mHandler.removeCallbacksAndMessages(null);
        if (mMaskingWindows != null && mMaskingWindows.isShowing()) {
            mMaskingWindows.dismiss();
        }
        if (mValueAnimator != null) {
            if (mValueAnimator.isRunning()) {
                mValueAnimator.cancel();
            }
            // Listeners are removed so the animator keeps no references to this activity.
            mValueAnimator.removeAllUpdateListeners();
            mValueAnimator.removeAllListeners();
        }
        if (mAetContent != null) {
            mAetContent.removeTextChangedListener(mTextWatcher);
        }
        if (mMediaAdapter != null) {
            // Releases the adapter's player along with the screen.
            mMediaAdapter.releaseExoPlayer();
        }
    }


    /**
     * 页面停止.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops whenever the screen is no longer visible.
        if (mMediaAdapter != null) mMediaAdapter.stopExoPlayer();
    }
}
