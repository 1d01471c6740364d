package cn.obrilia.community.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.obrilia.comm.adapter.BaseTabAdapter;
import cn.obrilia.comm.base.activity.CameraActivity;
import cn.obrilia.comm.bean.BaseTebBean;
import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.bean.CommunityTopicBean;
import cn.obrilia.comm.bean.EmojiBean;
import cn.obrilia.comm.bean.Location;
import cn.obrilia.comm.bean.MyCollectEmojiBean;
import cn.obrilia.comm.bean.PreviewPhotoBean;
import cn.obrilia.comm.bean.SelectTopicBean;
import cn.obrilia.comm.bean.SendDynamicBean;
import cn.obrilia.comm.bean.SendDynamicItemBean;
import cn.obrilia.comm.chat.fragment.MessageChatEmojiPagerFragment;
import cn.obrilia.comm.chat.fragment.MessageChatRecordPagerFragment;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.RecordPlayManger;
import cn.obrilia.comm.manger.TodoManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.manger.WindowsHelper;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DialogUtils;
import cn.obrilia.comm.utils.FileUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.MatisseMediaUtils;
import cn.obrilia.comm.utils.PermissionCompat;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseRecyclerView;
import cn.obrilia.comm.weight.ChatMessageEditText;
import cn.obrilia.comm.weight.MaskingWindows;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.Toasts;
import cn.obrilia.comm.weight.dialog.PermissionRequestDialog;
import cn.obrilia.community.R;
import cn.obrilia.community.adapter.SendDynamicItemAdapter;
import cn.obrilia.community.contract.SendDynamicContract;
import cn.obrilia.community.fragment.SelectTopicFragment;
import cn.obrilia.community.presenter.SendDynamicPresenter;

import com.amap.api.services.core.PoiItem;
import com.blankj.utilcode.util.ConvertUtils;
import com.garlerix.media.permission.imp.OnPermissionsResult;
import com.zhihu.matisse.internal.utils.MediaUriCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendDynamicActivity extends CameraActivity<SendDynamicPresenter> implements SendDynamicContract.View {

    /**
     * Character cap for the post text; the watcher cuts anything past it, and the counter shows
     * the current length against it.
     */
    private static final int MAX_INPUT_TEXT_COUNT = 500;
    /**
     * Request code for the location picker, matched in onActivityResult to read back a map POI.
     */
    private static final int REQUEST_CODE_SELECTOR_LOCATION = 111;
    /**
     * Request code for a topic result, read back in onActivityResult as the
     * "parcelable_community_topic" extra.
     */
    private static final int REQUEST_CODE_ADD_TOPIC = 456;
    /**
     * Request code for the visibility screen, whose result carries the new mPermissionType under
     * "key_dynamic_permission".
     */
    public static final int REQUEST_CODE_SELECTOR_PERMISSION = 222;
    private BaseRecyclerView mBrvTab;
    private TitleView mTitleView;
    private AppCompatTextView mAtvLocation;
    private ChatMessageEditText mAetContent;
    private ViewPager2 mVpTab;
    private BaseRecyclerView mBrvMedia;
    private AppCompatTextView mAtvCount;
    private CheckBox mCbCloaking;
    private BaseTabAdapter mTabAdapter;
    private MessageChatRecordPagerFragment mRecordFragment;
    private MessageChatEmojiPagerFragment mEmojiFragment;
    private MaskingWindows mMaskingWindows;
    /**
     * Main-thread handler used only to delay showing the bottom pager; hidePager and onDestroy
     * remove the pending runnable, so a late run cannot reopen the pager.
     */
    private final Handler mShowPagerHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs 200 ms after showPager: it reveals the pager and, when tab index 0 (the recorder) is
     * checked, lays the masking window over the rest of the screen.
     */
    private final Runnable mShowPagerRunnable = new Runnable() {
        @Override
        public void run() {
            if (mVpTab != null) {
                mVpTab.setVisibility(View.VISIBLE);
            }
            if (mTabAdapter.getCheckTabIndex() == 0) {
                showMaskingWindow();
            }
        }
    };
    /**
     * Shares one list instance with the adapter, so code here can clear or add to mDynamicItemData
     * and then call the adapter's notify methods to keep both in step.
     */
    private SendDynamicItemAdapter mDynamicItemAdapter;
    private List<SendDynamicItemBean> mDynamicItemData;
    /**
     * Album URIs from the last pick, passed back to the picker when it reopens; deleting an image
     * or video item also removes its URI here.
     */
    private List<Uri> mSelectorUris;
    /**
     * Set and cleared by the recorder's state callbacks; while it is true, clickSendDynamicBean
     * refuses to send.
     */
    private boolean mIsRecording = false;
    private TodoManger mTodoManger;
    private AppCompatImageView mAivLocationClose;
    /**
     * Null means no location is attached to the post.
     */
    private Location mLocation;
    private AppCompatTextView mAtvTopic;
    private LinearLayout mLlTopic;
    private AppCompatImageView mAivTopicClose;
    private TextView mTvSelectTopic;
    private RecordPlayManger mPlayManger;
    /**
     * Current topic, taken from the launch intent, the topic picker event or an activity result;
     * when it is null, updateTopicText hides the topic row.
     */
    private CommunityTopicBean mTopicBean;
    /**
     * Path of a file passed at launch. When that file exists, it becomes the first image item, and
     * deleting it calls notifyImageTabData(true) on the tab adapter.
     */
    private String mIntentFilePath;
    /**
     * Visibility code: the showPermissionState cases treat 0 as public, 1 as self-only and 2 as
     * anonymous. The checkbox sets only 0 or 2, while the permission screen result can set any
     * value.
     */
    private int mPermissionType = 0;
    private AppCompatImageView mAivPermissionState;

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each edit refreshes the send button style and the "length / 500" counter.
            updateSendTextColor();
            UIUtils.setText(mAtvCount, R.string.count_send_dynamic_max_count, DataUtils.getEditLength(mAetContent), MAX_INPUT_TEXT_COUNT);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Deleting the tail fires this watcher once more, and that second pass sees length ==
            // cap and stops. For example, a paste that brings the text to 520 chars removes the
            // range 500..520 and leaves 500.
            if (editable.length() > MAX_INPUT_TEXT_COUNT) {
                showToast(R.string.toast_send_dynamic_500);
                editable.delete(MAX_INPUT_TEXT_COUNT, editable.length());
            }
        }
    };

    @Override
    protected int getInActivityAnimationRes() {
        return R.anim.anim_bottom_to_center;
    }

    @Override
    protected int getOutActivityAnimationRes() {
        return R.anim.anim_center_to_bottom;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_dynamic;
    }

    @Override
    protected SendDynamicPresenter createPresenter() {
        return new SendDynamicPresenter(this);
    }

    @Override
    protected void initView() {
        // Both lists scroll horizontally; the tab strip and the media strip are separate
        // RecyclerViews.
        mBrvTab = findViewById(R.id.brv_tab);
        mBrvTab.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mTitleView = findViewById(R.id.title_view);
        mAtvLocation = findViewById(R.id.atv_location);
        mAetContent = findViewById(R.id.acet_content);
        mVpTab = findViewById(R.id.vp_tab);
        mVpTab.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        mBrvMedia = findViewById(R.id.brv_media);
        mBrvMedia.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mAtvCount = findViewById(R.id.atv_count);
        mCbCloaking = findViewById(R.id.cb_cloaking);
        mAivLocationClose = findViewById(R.id.atv_location_close);
        mAtvTopic = findViewById(R.id.atv_topic);
        mAivTopicClose = findViewById(R.id.aiv_topic_close);
        mTvSelectTopic = findViewById(R.id.tv_select_topic);
        mLlTopic = findViewById(R.id.ll_topic);
        mAivPermissionState = findViewById(R.id.aiv_permission_state);
        // Must run after mTitleView is bound, because it restyles the title bar's sure button.
        initPublishBtn();
    }

    @Override
    protected void initData() {
        // The topic may be absent, which leaves mTopicBean null and the topic row hidden.
        mTopicBean = mIntent.getParcelableExtra("parcelable_community_topic");
        // mIntentFilePath must be read before initTabAdapter and initItemMediaAdapter, because
        // both of them test whether this file exists.
        mIntentFilePath = mIntent.getStringExtra("key_dynamic_file_path");
        updateTopicText();
        mTodoManger = TodoManger.get();
        UIUtils.setText(mAtvCount, R.string.count_send_dynamic_max_count, DataUtils.getEditLength(mAetContent), MAX_INPUT_TEXT_COUNT);
        mSelectorUris = new ArrayList<>();
        // These setups create mTabAdapter, both pager fragments and mDynamicItemAdapter, which
        // initEvent then uses to attach listeners; initData therefore has to run before initEvent.
        initTabAdapter();
        initTabFragment();
        initItemMediaAdapter();
    }

    /**
     * The list is created and given the launch file before the adapter is built, so the adapter
     * starts out showing that item.
     */
    private void initItemMediaAdapter() {
        mDynamicItemData = new ArrayList<>();
        initIntentFile();
        mDynamicItemAdapter = new SendDynamicItemAdapter(mDynamicItemData);
        mBrvMedia.setAdapter(mDynamicItemAdapter);
    }

    private void initIntentFile() {
        // Only an existing file is added. It becomes a single image item (mediaType 2), and the
        // send button switches to its enabled style.
        if (FileUtils.existsFile(mIntentFilePath)) {
            SendDynamicItemBean dynamicItemBean = new SendDynamicItemBean(false);
            dynamicItemBean.path = mIntentFilePath;
            dynamicItemBean.mediaType = 2;
            mDynamicItemData.add(dynamicItemBean);
            updateSendTextColor();
        }
    }

    private void initTabAdapter() {
        List<BaseTebBean> tabData = mPresenter.getTabData();
        // Passes false when a launch file exists and true otherwise; deleting that file's item
        // later calls notifyImageTabData(true).
        mTabAdapter = new BaseTabAdapter(tabData, !FileUtils.existsFile(mIntentFilePath));
        mBrvTab.setAdapter(mTabAdapter);
    }

    private void initTabFragment() {
        // Pager page 0 is the recorder and page 1 is the emoji panel; the activity keeps both
        // instances so it can attach callbacks in initEvent.
        mRecordFragment = (MessageChatRecordPagerFragment) ARouterIntent.getFragment("/comm/fragment/chat/pager/record");
        mEmojiFragment = (MessageChatEmojiPagerFragment) ARouterIntent.getFragment("/comm/fragment/chat/pager/emoji");
        Fragment[] fragments = {mRecordFragment, mEmojiFragment};
        FragmentStateAdapter viewPagerAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the pre-built instances, so the fragments shown are the same objects
                // that hold the listeners set here.
                return fragments[position];
            }

            @Override
            public int getItemCount() {
                return fragments.length;
            }
        };
        mVpTab.setAdapter(viewPagerAdapter);
        // Swiping is turned off, so only the tab strip changes pages.
        mVpTab.setUserInputEnabled(false);
    }

    private void startToAlbum() {
        // When storage permission is already granted, it goes straight to the runtime request,
        // which reports onAllow; otherwise an explanatory dialog appears first, and the request
        // starts only after the user confirms.
        if (PermissionCompat.hasPermission(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            requestPermission();
        } else {
            PermissionRequestDialog dialog = new PermissionRequestDialog(SendDynamicActivity.this)
                    .setTitleText(DataUtils.getResString(R.string.read_storage_space_permission_title))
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
                    public void onAllow(List<String> strings) {
                        // Stickers already take up media slots, so the picker is opened with 6
                        // minus their count. For example, 2 stickers leave 4 picks, and the last
                        // argument is true only when there are no stickers.
                        int customEmojiCount = mDynamicItemAdapter.getCustomEmojiCount();
                        MatisseMediaUtils.openSendCommunityMatisse(SendDynamicActivity.this, 6 - customEmojiCount, mSelectorUris, customEmojiCount <= 0);
                    }

                    @Override
                    public void onNoAllow(List<String> strings) {
                        showToast(R.string.file_permission_refused);
                    }

                    @Override
                    public void onForbid(List<String> strings) {
                        // Permission permanently denied: a dialog points the user to the file
                        // read/write setting.
                        showForbidPermissionDialog(DataUtils.getResString(R.string.file_read_writ));
                    }
                },
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Alert whose positive button re-enters startToAlbum and whose negative button only closes it.
     */
    private void showRequestPermissionDialog() {
        DialogUtils.showAlertDialog(this, DataUtils.getResString(R.string.hint),
                DataUtils.getResString(R.string.send_image_must_gain_permission),
                (dialog, which) -> {
                    startToAlbum();
                    dialog.dismiss();
                },
                (dialog, which) -> dialog.dismiss());
    }

    private void updateTopicText() {
        // With no topic, the label, the row and the close icon are all hidden together; otherwise
        // all three are shown and the label holds the topic name.
        if (mTopicBean == null) {
            mAtvTopic.setVisibility(View.GONE);
            mLlTopic.setVisibility(View.GONE);
            mAivTopicClose.setVisibility(View.GONE);
        } else {
            mAtvTopic.setVisibility(View.VISIBLE);
            UIUtils.setText(mAtvTopic, UIUtils.replaceHashKey(mTopicBean.topicName));
            mLlTopic.setVisibility(View.VISIBLE);
            mAivTopicClose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initEvent() {
        mTitleView.setOnSureViewClickListener(new TitleView.OnSureViewClickListener() {
            @Override
            public void onSureClick(View view) {
                // The title bar's sure button is the send action.
                clickSendDynamicBean();
            }
        });
        mAivTopicClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the topic here means it is no longer added to the sent bean.
                mTopicBean = null;
                updateTopicText();
            }
        });
        mTabAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View view, int position) {
                // Tab positions are 0 recorder, 1 album and 2 emoji; the emoji tab maps to pager
                // page 1.
                switch (position) {
                    case 0:// 录音
                        // Recording is refused while WindowsHelper reports an active call.
                        if (WindowsHelper.isCalling()) {
                            Toasts.createToast().show(cn.obrilia.comm.R.string.you_into_the_room);
                        } else {
                            // The recorder opens only when no media is attached. Otherwise one
                            // toast is shown if the single item is already a voice clip and
                            // another for any other mix, and the pager is closed.
                            if (DataUtils.isEmptyList(mDynamicItemData)) {
                                showPager(position);
                            } else {
                                if (DataUtils.getListSize(mDynamicItemData) == 1 && CommunityUtils.isVoice(mDynamicItemData.get(0).mediaType)) {
                                    showToast(R.string.not_apply_voice_other_media_upload);
                                } else {
                                    showToast(R.string.not_support_voice_other_media_upload);
                                }
                                hidePager();
                            }
                        }
                        break;
                    case 1:// 相册
                        // The album cannot be combined with a voice item, since a recording stands
                        // alone.
                        hidePager();
                        if (mDynamicItemData.size() > 0 && CommunityUtils.isVoice(mDynamicItemData.get(0).mediaType)) {
                            showToast(R.string.not_support_voice_other_media_upload);
                        } else {
                            startToAlbum();
                        }
                        break;
                    case 2:// 表情
                        // The emoji page sits at pager index 1; any recorder session is torn down
                        // so it does not keep running behind the emoji panel.
                        showPager(1);
                        if (mRecordFragment != null) {
                            mRecordFragment.destroyRecord();
                        }
                        break;
                }
            }
        });
        mAetContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text field closes the bottom panel so that it and the keyboard are
                // not both shown.
                hidePager();
                LogUtils.w("SendDynamicActivity--", "onClick:");
            }
        });
        mAetContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus also closes the panel; losing focus leaves it as it is.
                if (hasFocus) {
                    hidePager();
                }
                LogUtils.w("SendDynamicActivity--", "onFocusChange:" + hasFocus);
            }
        });
        mEmojiFragment.setOnClickEmojiListener(new MessageChatEmojiPagerFragment.OnClickEmojiListener() {

            @Override
            public void onInputEmoji(View viewPager, EmojiBean emojiBean) {
                LogUtils.w("mEmojiFragment--", mAetContent.getSelectionStart() + "--" + mAetContent.getSelectionEnd());
                // Insertion into the text field is delegated to UIUtils with the emoji's drawable
                // and key; the text watcher then updates the counter.
                UIUtils.addEmojiText(mAetContent, emojiBean.emojiRes, emojiBean.key);
            }

            @Override
            public void onDeleteEmoji(View viewPager) {
                UIUtils.deleteEdit(mAetContent);
            }

            /**
             * 发送自定义表情包
             */
            @Override
            public void onSendCustomEmoji(View viewPager, EmojiBean emojiBean) {
                if (mDynamicItemData.size() > 0 && (CommunityUtils.isVoice(mDynamicItemData.get(0).mediaType) || CommunityUtils.isVideo(mDynamicItemData.get(0).mediaType))) {
                    showToast(R.string.not_support_voice_other_media_upload);
                } else {
                    if (mDynamicItemAdapter.getSelectorMediaCount() >= 6) {
                        showToast(R.string.max_choose_media, 6);
                    } else {
                        SendDynamicItemBean bean = new SendDynamicItemBean(false);
                        bean.path = emojiBean.key;
                        bean.mediaType = 2;
                        bean.mediaResFrom = 1;
                        mDynamicItemAdapter.addObjectNotify(bean, true);
                        // The scroll is posted so it runs after the adapter has laid out the new
                        // last item.
                        mBrvMedia.post(mScrollRunnable);
                        updateSendTextColor();
                    }
                    updateSendTextColor();
                }
            }

            /**
             * 发送系统下载的网络图片
             */
            @Override
            public void onSendDownloadEmoji(View viewPager, File file) {
                if (mDynamicItemData.size() > 0 && (CommunityUtils.isVoice(mDynamicItemData.get(0).mediaType) || CommunityUtils.isVideo(mDynamicItemData.get(0).mediaType))) {
                    showToast(R.string.not_support_voice_other_media_upload);
                } else {
                    if (mDynamicItemAdapter.getSelectorMediaCount() >= 6) {
                        showToast(R.string.max_choose_media, 6);
                    } else {
                        SendDynamicItemBean bean = new SendDynamicItemBean(false);
                        bean.path = file.getAbsolutePath();
                        bean.mediaType = 2;
                        bean.mediaResFrom = 2;
                        mDynamicItemAdapter.addObjectNotify(bean, true);
                        mBrvMedia.post(mScrollRunnable);
                        updateSendTextColor();
                    }
                    updateSendTextColor();
                }
            }

            /**
             * 发送收藏的动态图
             */
            @Override
            public void onSendCollectEmoji(MyCollectEmojiBean bean) {
                if (mDynamicItemData.size() > 0 && (CommunityUtils.isVoice(mDynamicItemData.get(0).mediaType) || CommunityUtils.isVideo(mDynamicItemData.get(0).mediaType))) {
                    showToast(R.string.not_support_voice_other_media_upload);
                } else {
                    if (mDynamicItemAdapter.getSelectorMediaCount() >= 6) {
                        showToast(R.string.max_choose_media, 6);
                    } else {
                        String resource = bean.getResource();
                        String urlPath = QiuNiuManger.getUrlPath(resource);
                        GlideManger.get().loadCacheImage(urlPath, new GlideManger.OnSaveImageListener() {
                            @Override
                            public void onSaveSucceed(File file) {
                                SendDynamicItemBean bean = new SendDynamicItemBean(false);
                                bean.path = file.getAbsolutePath();
                                bean.mediaType = 2;
                                bean.mediaResFrom = 2;
                                mDynamicItemAdapter.addObjectNotify(bean, true);
                                mBrvMedia.post(mScrollRunnable);
                                updateSendTextColor();
                            }
                        });
                    }
                    updateSendTextColor();
                }
            }
        });
        mRecordFragment.setOnRecordResultCallback(new MessageChatRecordPagerFragment.OnRecordResultCallback() {
            @Override
            public void onResultRecord(File recordFile, int duration) {
                // A finished recording replaces every existing item with one voice item (mediaType
                // 1) that carries its duration, then closes the panel.
                mDynamicItemData.clear();
                SendDynamicItemBean dynamicItemBean = new SendDynamicItemBean(false);
                dynamicItemBean.path = recordFile.getAbsolutePath();
                dynamicItemBean.mediaType = 1;
                dynamicItemBean.duration = duration;
                mDynamicItemData.add(dynamicItemBean);
                mDynamicItemAdapter.notifyDataSetChanged();
                hidePager();
                updateSendTextColor();
            }
        });
        mRecordFragment.setOnRecordStateCallback(new MessageChatRecordPagerFragment.OnRecordStateCallback() {
            @Override
            public void onRecording() {
                // Raised when the recorder starts; it blocks sending until onStop clears it.
                mIsRecording = true;
            }

            @Override
            public void onStop() {
                mIsRecording = false;
            }
        });
        mDynamicItemAdapter.setOnItemClickListener(new SendDynamicItemAdapter.OnItemClickListener() {
            @Override
            public void clickMediaView(View view, int position) {
                // The preview gets every non-placeholder path plus the tapped position.
                PreviewPhotoBean photoBean = new PreviewPhotoBean(sendDynamicItemBeanDataToPaths(), position, false);
                mViewModel.startActivityToPreviewPhoto(photoBean);
            }

            @Override
            public void clickVoiceView(View view, int position) {
                SendDynamicItemBean bean = mDynamicItemData.get(position);
                // The default player is fetched lazily on the first tap and released in onDestroy.
                if (mPlayManger == null) {
                    mPlayManger = RecordPlayManger.getDefault();
                }
                // A tap while anything is playing stops it rather than switching clips; the next
                // tap starts this item's path.
                if (mPlayManger.isPlaying()) {
                    mPlayManger.stopPlay();
                } else {
                    mPlayManger.startPlay(bean.path);
                }
            }

            @Override
            public void clickAddView(View view) {
                startToAlbum();
            }

            @Override
            public void clickDeleteView(View view, int position) {
                SendDynamicItemBean bean = mDynamicItemData.get(position);
                // For image and video items, each stored URI is resolved to a file path, and
                // matching ones are removed so the next album pick does not carry the deleted file
                // back in.
                if (CommunityUtils.isVideoOrImage(bean.mediaType)) {
                    Iterator<Uri> it = mSelectorUris.iterator();
                    while (it.hasNext()) {
                        Uri uri = it.next();
                        if (TextUtils.equals(MediaUriCompat.getMediaPath(SendDynamicActivity.this, uri), bean.path)) {
                            it.remove();
                        }
                    }
                }
                // Deleting the launch file's item calls notifyImageTabData(true) on the tab
                // adapter.
                if (TextUtils.equals(bean.path, mIntentFilePath)) {
                    mTabAdapter.notifyImageTabData(true);
                }
                mDynamicItemAdapter.deleteItem(position);
                updateSendTextColor();
            }
        });
        mAtvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked POI returns through onActivityResult with
                // REQUEST_CODE_SELECTOR_LOCATION.
                ARouterIntent.startActivityForResult("/comm/activity/cursor/location", SendDynamicActivity.this, REQUEST_CODE_SELECTOR_LOCATION);
            }
        });
        mAetContent.addTextChangedListener(mTextWatcher);
        mAivLocationClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the label to its prompt text and drops the location, so nothing is sent.
                UIUtils.setText(mAtvLocation, R.string.you_in_where);
                mLocation = null;
                mAivLocationClose.setVisibility(View.GONE);
            }
        });
        mTvSelectTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开话题
                SelectTopicFragment.newInstance(mTopicBean).show(getSupportFragmentManager(), "SelectTopicFragment");
            }
        });
        mAivPermissionState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens with the current mPermissionType; the new value comes back in
                // onActivityResult.
                ARouterIntent.startActivityForResult("/community/activity/dynamic/permission", SendDynamicActivity.this,
                        REQUEST_CODE_SELECTOR_PERMISSION, "key_dynamic_permission", mPermissionType);
            }
        });
        mCbCloaking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked maps to type 2 and unchecked to type 0; the icon is refreshed at once.
                if (isChecked) {
                    mPermissionType = 2;
                } else {
                    mPermissionType = 0;
                }
                showPermissionState();
            }
        });
    }

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Scrolls to the last item, for example position 2 when there are 3 items, or to 0
            // when the list is empty.
            mBrvMedia.smoothScrollToPosition(DataUtils.isEmptyList(mDynamicItemData) ? 0 : DataUtils.getListSize(mDynamicItemData) - 1);
        }
    };

    /**
     * Purely visual: it uses the grey default style only when both the text and the media list are
     * empty. clickSendDynamicBean repeats the emptiness check on its own.
     */
    public void updateSendTextColor() {
        if (DataUtils.isEditEmpty(mAetContent) && DataUtils.isEmptyList(mDynamicItemData)) {
            UIUtils.setTextColor(mTitleView.mTvSure, R.color.colorFF838490);
            mTitleView.mTvSure.setBackgroundResource(R.drawable.shape_comm_publish_default);
        } else {
            UIUtils.setTextColor(mTitleView.mTvSure, R.color.colorWhite);
            mTitleView.mTvSure.setBackgroundResource(R.drawable.shape_comm_publish_enable);
        }
    }

    /**
     * Fixes the sure button at 54×27 dp with an 18 dp right margin and starts it greyed out. The
     * cast assumes its parent supplies MarginLayoutParams.
     */
    public void initPublishBtn() {
        TextView mTvSure = mTitleView.mTvSure;
        mTvSure.setTextSize(12);
        mTvSure.setPadding(0, 0, 0, 0);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTvSure.getLayoutParams();
        layoutParams.width = ConvertUtils.dp2px(54);
        layoutParams.height = ConvertUtils.dp2px(27);
        layoutParams.setMargins(0, 0, ConvertUtils.dp2px(18), 0);
        mTvSure.setLayoutParams(layoutParams);
        UIUtils.setTextColor(mTitleView.mTvSure, R.color.colorFF838490);
        mTitleView.mTvSure.setBackgroundResource(R.drawable.shape_comm_publish_default);
    }

    @Override
    public void resultMediaAlbumData(List<String> pathData, List<Uri> uriData) {
        for (String path : pathData) {
            LogUtils.w("resultMediaAlbumDataPath", path);
        }
        for (Uri uri : uriData) {
            LogUtils.w("resultMediaAlbumDataUri", uri + "--");
        }

        //保存uri
        mSelectorUris.clear();
        mSelectorUris.addAll(uriData);
        if (DataUtils.isEmptyList(pathData)) {
            updateSendTextColor();
            return;
        }
        //获取自定义表情包
        List<SendDynamicItemBean> customEmojiData = mDynamicItemAdapter.getCustomEmojiData();
        mDynamicItemData.clear();
        if (!DataUtils.isEmptyList(customEmojiData)) {
            mDynamicItemData.addAll(customEmojiData);
        }
        String path;
        SendDynamicItemBean bean;
        for (int i = 0; i < pathData.size(); i++) {
            path = pathData.get(i);
            bean = new SendDynamicItemBean(false);
            // Files that FileUtils recognises as video become mediaType 3; everything else becomes
            // 2.
            bean.mediaType = FileUtils.existsVideoFile(path) ? 3 : 2;
            bean.path = path;
            mDynamicItemAdapter.addObjectNotify(bean, false);
        }
        // A single full refresh after the loop redraws the rebuilt list.
        mDynamicItemAdapter.notifyDataSetChanged();
        mBrvMedia.post(mScrollRunnable);
        updateSendTextColor();
    }

    /**
     * 发送动态
     */
    private void clickSendDynamicBean() {
        // Empty text with no media is refused first, then an active recording is refused; only
        // after both checks pass is the bean built.
        if (DataUtils.isEditEmpty(mAetContent) && DataUtils.isEmptyList(mDynamicItemData)) {
            showToast(R.string.please_send_content_not_null);
        } else {
            if (mIsRecording) {
                showToast(R.string.toast_recording);
            } else {
                PhoneUtils.hideSoftKeyboard(mAetContent);
                SendDynamicBean bean = new SendDynamicBean();
                bean.text = DataUtils.getEditText(mAetContent);
                bean.anon = mCbCloaking.isChecked();
                bean.location = mLocation;
                // Anonymity travels in the anon flag taken from the checkbox, and a visibility
                // code of 2 is sent as 0.
                if (mPermissionType == 2) {
                    mPermissionType = 0;
                }
                bean.visibleType = mPermissionType;
                //当前选择的话题
                if (mTopicBean != null) {
                    bean.topics.add(mTopicBean.topicId);
                    UMengHelp.onEvent("issue-Topic", "type", mTopicBean.topicName);
                }
                //媒体资源
                if (DataUtils.isEmptyList(mDynamicItemData)) {
                    bean.rtype = 0;
                } else {
                    bean.rtype = mDynamicItemData.get(0).mediaType;
                    bean.duration = mDynamicItemData.get(0).duration;
                    if (FileUtils.isVideoLastName(mDynamicItemData.get(0).path)) {
                        int[] videoWidthHeight = FileUtils.getVideoWidthHeight(new File(mDynamicItemData.get(0).path));
                        bean.width = videoWidthHeight[0];
                        bean.height = videoWidthHeight[1];
                    } else {
                        int[] imageWidthHeight = FileUtils.getImageWidthHeight(new File(mDynamicItemData.get(0).path));
                        bean.width = imageWidthHeight[0];
                        bean.height = imageWidthHeight[1];
                    }
                    // Sends every non-placeholder path, in list order.
                    bean.resources = sendDynamicItemBeanDataToPaths();
                }
                // A local id shared by the queued send and the locally built feed item, so both
                // refer to the same post.
                bean.lid = DataUtils.getOnlyId();
                //提交数据
                mTodoManger.sendDynamic(bean);
                CommunityDynamicBean dynamicBean = createCommunityDynamicBean(bean);
                mViewModel.postEventBus(dynamicBean);
                mViewModel.clickBackSetResult();
            }
        }
    }

    /**
     * 通过{@link SendDynamicBean}创建当前用户的一条朋友圈动态信息bean
     */
    public CommunityDynamicBean createCommunityDynamicBean(SendDynamicBean bean) {
        CommunityDynamicBean dynamicBean = new CommunityDynamicBean();
        UserInfoHelp userInfoHelp = UserInfoHelp.get();
        dynamicBean.uid = userInfoHelp.getUserId();
        dynamicBean.resources = bean.resources;
        dynamicBean.text = bean.text;
        dynamicBean.location = bean.location;
        dynamicBean.nickname = userInfoHelp.getNickName();
        dynamicBean.header = userInfoHelp.getHead();
        dynamicBean.createTime = System.currentTimeMillis();
        dynamicBean.rtype = bean.rtype;
        dynamicBean.duration = bean.duration;
        dynamicBean.width = bean.width;
        dynamicBean.height = bean.height;
        dynamicBean.notifyType = CommunityDynamicBean.NOTIFY_TYPE_ADD;
        dynamicBean.anon = bean.anon;
        dynamicBean.self = true;
        dynamicBean.lid = bean.lid;
        return dynamicBean;
    }

    /**
     * Skips the isAdd placeholder, so the result holds only real media paths; an empty or null
     * list gives an empty result.
     */
    public ArrayList<String> sendDynamicItemBeanDataToPaths() {
        ArrayList<String> paths = new ArrayList<>();
        if (DataUtils.isEmptyList(mDynamicItemData)) return paths;
        for (SendDynamicItemBean bean : mDynamicItemData) {
            if (!bean.isAdd) {
                paths.add(bean.path);
            }
        }
        return paths;
    }

    /**
     * 切换底部面板页
     */
    private void showPager(int position) {
        mVpTab.setCurrentItem(position, false);
        PhoneUtils.hideSoftKeyboard(mAetContent);
        mShowPagerHandler.postDelayed(mShowPagerRunnable, 200);
    }

    /**
     * Cancels any pending reveal before hiding, so a show still queued from showPager cannot
     * reopen the pager. Each field is null-checked because focus and click events can reach this
     * method at any point.
     */
    private void hidePager() {
        mShowPagerHandler.removeCallbacks(mShowPagerRunnable);
        if (mVpTab != null) {
            mVpTab.setVisibility(View.GONE);
        }
        // Clears the tab highlight, stops any recording and closes the mask, so every way of
        // closing the panel leaves the same state.
        if (mTabAdapter != null) {
            mTabAdapter.setNotSelector();
        }
        if (mRecordFragment != null) {
            mRecordFragment.destroyRecord();
        }
        if (mMaskingWindows != null) {
            mMaskingWindows.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player and removes the watcher, the posted scroll, the pending pager reveal
        // and the mask, so none of them touch views after destroy.
        super.onDestroy();
        if (mPlayManger != null) {
            mPlayManger.destroyPlay();
        }
        if (mAetContent != null) {
            mAetContent.removeTextChangedListener(mTextWatcher);
        }
        if (mBrvMedia != null) {
            mBrvMedia.removeCallbacks(mScrollRunnable);
        }
        mShowPagerHandler.removeCallbacks(mShowPagerRunnable);
        if (mMaskingWindows != null && mMaskingWindows.isShowing()) {
            mMaskingWindows.dismiss();
        }
    }

    @Override
    public void resultSendDynamicSucceed(CommunityDynamicBean dynamicBean) {
        UMengHelp.onEvent("Publish-success");
        showToast(DataUtils.getResString(R.string.toast_publish_success));
        dynamicBean.notifyType = CommunityDynamicBean.NOTIFY_TYPE_ADD;
        mViewModel.postEventBus(dynamicBean);
        mViewModel.clickBackSetResult();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECTOR_LOCATION && resultCode == RESULT_OK) {
            // A null POI resets the label and clears the location; otherwise a Location is built
            // from the POI title and its latitude and longitude, and the close icon is shown.
            PoiItem poiItem = data.getParcelableExtra("parcelable_poi_item");
            if (poiItem == null) {
                UIUtils.setText(mAtvLocation, R.string.you_in_where);
                mLocation = null;
            } else {
                mAivLocationClose.setVisibility(View.VISIBLE);
                mLocation = new Location(poiItem.getTitle(), poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                UIUtils.setText(mAtvLocation, mLocation.name);
            }
        } else if (requestCode == REQUEST_CODE_ADD_TOPIC && resultCode == RESULT_OK) {
            if (data != null) {
                // The extra may be missing, in which case updateTopicText hides the topic row.
                mTopicBean = data.getParcelableExtra("parcelable_community_topic");
                updateTopicText();
                if (mTopicBean != null) {
                    mAivTopicClose.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == REQUEST_CODE_SELECTOR_PERMISSION && resultCode == RESULT_OK) {
            if (data != null) {
                // A result without the extra falls back to 0, the public icon.
                mPermissionType = data.getIntExtra("key_dynamic_permission", 0);
                showPermissionState();
            }
        }
    }

    /**
     * 当选中了某个话题时候，刷新选择
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTopic(SelectTopicBean selectTopicBean) {
        mTopicBean = selectTopicBean.getTopicBean();
        updateTopicText();
    }

    private void showMaskingWindow() {
        // Posted so that mVpTab has been laid out and its height can serve as the offset for
        // showAtLocation.
        mVpTab.post(new Runnable() {
            @Override
            public void run() {
                // The window is created once and reused; its dismiss listener is re-set on every
                // show.
                if (mMaskingWindows == null) {
                    mMaskingWindows = new MaskingWindows(SendDynamicActivity.this);
                }
                mMaskingWindows.setOnDismissListener(new MaskingWindows.OnDismissListener() {
                    @Override
                    public void onDismissListener(View view) {
                        // Outside taps close the panel only when the recorder reports that it can
                        // be closed, so an active recording keeps the panel open.
                        if (mRecordFragment != null && mRecordFragment.isRecordingCanClose()) {
                            mMaskingWindows.dismiss();
                            hidePager();
                        }
                    }
                });
                if (!mMaskingWindows.isShowing()) {
                    mMaskingWindows.showAtLocation(mVpTab, Gravity.NO_GRAVITY, mVpTab.getHeight());
                }
            }
        });
    }

    private void showPermissionState() {
        // Types 0 and 2 both show the open icon and type 1 shows the private icon; any other value
        // leaves the current icon unchanged.
        switch (mPermissionType) {
            case 0:// 公开
                mAivPermissionState.setImageResource(R.mipmap.icon_comm_open);
                break;
            case 1:// 仅自己可见
                mAivPermissionState.setImageResource(R.mipmap.icon_comm_private);
                break;
            case 2:// 匿名
                mAivPermissionState.setImageResource(R.mipmap.icon_comm_open);
                break;
        }
    }
}
