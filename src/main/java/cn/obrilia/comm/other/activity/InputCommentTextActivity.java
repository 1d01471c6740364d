/*
 * Transparent activity that slides in from the bottom and edits a comment draft: text with inline
 * emoji, one optional attached custom emoji, and an icon toggle. It does not send anything itself.
 * initIntent restores the draft, hint and attached emoji key from extras and picks tree-hole or
 * normal styling. Emoji fragment callbacks either insert into the text or replace mCustomEmojiKey,
 * and each change re-runs setSendTextColor. Every exit goes through clickBack: tapping outside,
 * pressing back, the send button, or the keyboard closing by itself. finish() then packs the
 * current text, emoji key and reply flag into the result, so the caller always gets the latest
 * draft back.
 */
package cn.obrilia.comm.other.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.EmojiBean;
import cn.obrilia.comm.bean.MyCollectEmojiBean;
import cn.obrilia.comm.chat.fragment.MessageChatEmojiPagerFragment;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.other.contract.InputCommentTextContract;
import cn.obrilia.comm.other.presenter.InputCommentTextPresenter;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.ChatMessageEditText;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

public class InputCommentTextActivity extends BaseActivity<InputCommentTextPresenter> implements
        InputCommentTextContract.View {


    private MessageChatEmojiPagerFragment mEmojiFragment;

    private ChatMessageEditText mCmeContent;
    private ImageView mIvEmoji;
    private TextView mTvSend;
    private ViewPager mVpEmoji;
    private ImageView mIvCommentType;
    private RoundedImageView mRivCustomEmoji;
    private ConstraintLayout mClCustomEmoji;
    private ImageView mIvDeleteCustomEmoji;

    private ConstraintLayout mClParent;
    private ConstraintLayout mClBottom;
    private ConstraintLayout mClInput;

    private View mViewTop;
    private View mViewLine;


    /**
     * Collects result extras over the activity's life; the send button adds its flag early, and
     * finish() adds the draft fields just before closing.
     */
    private Intent mResultIntent;

    /**
     * Both flags filter keyboard callbacks. isFirst drops the first callback, which comes from the
     * keyboard opened in initData. isClickEmoji drops the callback caused by hiding the keyboard
     * to show the emoji pager. Without them, either event would close the activity.
     */
    private boolean isFirst = true;//首次键盘显示
    private boolean isClickEmoji = false; //点击了表情按钮
    /**
     * File key or name of the attached custom emoji; null or empty means none is attached. It is
     * returned in finish() and counts toward enabling send.
     */
    private String mCustomEmojiKey;
    private String mTextHint;
    private boolean isFromTreeHole = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_comment_text;
    }

    @Override
    protected int getWindowsBackgroundRes() {
        return R.color.Transparent;
    }


    @Override
    protected int getInActivityAnimationRes() {
        return R.anim.anim_bottom_to_center;
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
    }


    @Override
    protected int getOutActivityAnimationRes() {
        return R.anim.anim_center_to_bottom;
    }

    @Override
    protected InputCommentTextPresenter createPresenter() {
        return new InputCommentTextPresenter(this);
    }

    @Override
    protected void initView() {
        mCmeContent = findViewById(R.id.atv_content);
        mIvEmoji = findViewById(R.id.iv_emoji);
        mTvSend = findViewById(R.id.tv_send);
        mVpEmoji = findViewById(R.id.vp_emoji);
        mIvCommentType = findViewById(R.id.iv_comment_type);
        mRivCustomEmoji = findViewById(R.id.riv_custom_emoji);
        mClCustomEmoji = findViewById(R.id.cl_custom_emoji);
        mIvDeleteCustomEmoji = findViewById(R.id.iv_delete_custom_emoji);
        mClParent = findViewById(R.id.cl_parent);
        mClBottom = findViewById(R.id.cl_bottom);
        // The emoji pager starts hidden and send starts disabled. The comment-type icon keeps its
        // toggle state as a Boolean tag, so it must be set here before its click listener casts
        // it.
        mVpEmoji.setVisibility(View.GONE);
        mTvSend.setEnabled(false);
        mIvCommentType.setTag(false);
        mClInput = findViewById(R.id.include_input_message);
        mViewTop = findViewById(R.id.view_top);
        mViewLine = findViewById(R.id.line);
    }

    @Override
    protected void initData() {
        mResultIntent = new Intent();
        initIntent();
        initEmojiFragment();
        mCmeContent.setCursorVisible(true);
        UIUtils.setTextSize(mCmeContent, 14f);
        // The keyboard opens immediately; the soft-input callback this produces is the one
        // swallowed by isFirst.
        PhoneUtils.showSoftKeyboard(mCmeContent);
    }

    private void initIntent() {
        // Defaults to true when the extra is absent, so callers must pass false explicitly to get
        // normal styling and the emoji button.
        isFromTreeHole = mIntent.getBooleanExtra("key_is_reply_tree_hole", true);
        mTextHint = mIntent.getStringExtra("key_comment_text_hint");
        String commentText = mIntent.getStringExtra("key_comment_text");
        UIUtils.setEmojiText(mCmeContent, commentText);
        mCustomEmojiKey = mIntent.getStringExtra("key_custom_emjio_text");
        if (DataUtils.isEmpty(mCustomEmojiKey)) {
            mClCustomEmoji.setVisibility(View.GONE);
        } else {
            mClCustomEmoji.setVisibility(View.VISIBLE);
            // A key restored from the intent is turned into a URL through QiuNiuManger before
            // loading the preview.
            GlideManger.get().loadImage(QiuNiuManger.getUrlPath(mCustomEmojiKey),
                    mRivCustomEmoji);
        }

        setInputHint(mTextHint);
        setSendTextColor();


        // Tree-hole mode hides the emoji button, so the emoji pager cannot be opened in that mode;
        // it also switches to dark backgrounds with white text.
        if (isFromTreeHole) {
            mIvEmoji.setVisibility(View.GONE);
            mClInput.setBackgroundResource(R.drawable.shape_tree_hole_bottom_input);
            mClBottom.setBackgroundResource(R.color.colorBlack);
            mViewTop.setBackgroundResource(R.color.colorBlack);
            mViewLine.setBackgroundResource(R.color.colorBlack);
            mCmeContent.setTextColor(Color.WHITE);
        }
    }


    @Override
    protected void initEvent() {
        // The parent fills the area around the input, so tapping outside the input closes the
        // sheet and returns the draft.
        mClParent.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                clickBack();
            }
        });
        mEmojiFragment.setOnClickEmojiListener(new MessageChatEmojiPagerFragment.OnClickEmojiListener() {
            @Override
            public void onDeleteEmoji(View view) {
                UIUtils.deleteEdit(mCmeContent);
            }

            @Override
            public void onInputEmoji(View view, EmojiBean bean) {
                UIUtils.addEmojiText(mCmeContent, bean.emojiRes, bean.key);
            }

            @Override
            public void onSendCustomEmoji(View view, EmojiBean bean) {
                LogUtils.i(bean.toString());
                // Here the stored key is derived with getCustomEmojiName, but the preview loads
                // from a local drawable resource. The download and collect callbacks below both
                // store a key and load it through a QiuNiuManger URL.
                mCustomEmojiKey = QiuNiuManger.getCustomEmojiName(bean.key);
                mClCustomEmoji.setVisibility(View.VISIBLE);
                GlideManger.get().loadImage(DataUtils.getStringDrawableRes(bean.key),
                        mRivCustomEmoji);
                setSendTextColor();
            }

            @Override
            public void onSendDownloadEmoji(View view, File file) {
                mCustomEmojiKey = file.getName();
                mClCustomEmoji.setVisibility(View.VISIBLE);
                GlideManger.get().loadImage(QiuNiuManger.getUrlPath(mCustomEmojiKey), mRivCustomEmoji);
                setSendTextColor();

            }


            @Override
            public void onSendCollectEmoji(MyCollectEmojiBean bean) {
                mCustomEmojiKey = bean.getResource();
                mClCustomEmoji.setVisibility(View.VISIBLE);
                GlideManger.get().loadImage(QiuNiuManger.getUrlPath(mCustomEmojiKey), mRivCustomEmoji);
                setSendTextColor();
            }
        });

        mIvEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before hiding the keyboard so the resulting soft-input callback
                // only toggles the pager instead of closing the activity.
                isClickEmoji = true;
                PhoneUtils.hideSoftKeyboard(mIvEmoji);
                if (mVpEmoji.getVisibility() == View.VISIBLE) {
                    mVpEmoji.setVisibility(View.GONE);
                } else {
                    mVpEmoji.setVisibility(View.VISIBLE);
                }
            }
        });
        mCmeContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mVpEmoji.setVisibility(View.GONE);
            }
        });
        mCmeContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mVpEmoji.setVisibility(View.GONE);
            }
        });

        mCmeContent.addTextChangedListener(mTextWatcher);
        mTvSend.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {

                // Only this path sets the send flag. Every other exit returns the draft without
                // it, which lets the caller tell a send apart from a dismissal.
                mResultIntent.putExtra("key_is_send_comment", true);
                clickBack();
            }
        });

        mIvCommentType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the current toggle state; the icon is switched and the tag
                // inverted, so repeated taps alternate between the anonymous and default icons.
                boolean hasType = (boolean) mIvCommentType.getTag();
                if (!hasType) {
                    mIvCommentType.setImageResource(R.mipmap.icon_comment_anon);//评论匿名
                } else {
                    mIvCommentType.setImageResource(R.mipmap.icon_comment_default);
                }
                mIvCommentType.setTag(!hasType);
            }
        });
        mIvDeleteCustomEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClCustomEmoji.setVisibility(View.GONE);
                mCustomEmojiKey = null;
                setSendTextColor();
            }
        });
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                LogUtils.d("height=" + height);
                // Any keyboard change not filtered by the two flags closes the activity once the
                // keyboard is no longer visible, so the sheet closes together with the keyboard.
                if (isFirst) {
                    isFirst = false;
                    return;
                }
                if (isClickEmoji) {
                    isClickEmoji = false;
                    return;
                }
                if (!KeyboardUtils.isSoftInputVisible(InputCommentTextActivity.this)) {
                    clickBack();
                }
            }
        });
    }


    private void initEmojiFragment() {
        // A one-element array backs the adapter, so the emoji pager always has a single page
        // holding the routed emoji fragment.
        Fragment[] fragments = new Fragment[1];
        mEmojiFragment = (MessageChatEmojiPagerFragment)
                ARouterIntent.getFragment("/comm/fragment/chat/pager/emoji");
        fragments[0] = mEmojiFragment;
        FragmentPagerAdapter msgListAdapter = new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int i) {
                return fragments[i];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        };
        mVpEmoji.setAdapter(msgListAdapter);

    }

    public void setInputHint(CharSequence text) {
        if (mCmeContent == null) {
            return;
        }
        // With no hint supplied, the default hint string depends on the mode; a non-empty hint is
        // used as given.
        if (DataUtils.isEmpty(text)) {
            if (isFromTreeHole) {
                mCmeContent.setHint(R.string.hint_input_comment);
            } else {
                mCmeContent.setHint(R.string.txt_anon_send_comment);
            }
        } else {
            mCmeContent.setHint(DataUtils.getCheckNullString(text));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the watcher and unregisters the keyboard listener for this window, so the
        // keyboard callback cannot run clickBack after destruction.
        mCmeContent.removeTextChangedListener(mTextWatcher);
        KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
    }

    @Override
    public void finish() {
        // Overriding finish() means every close path, including the view model's clickBack,
        // returns the current text, emoji key and the reply flag passed in by the caller.
        mResultIntent.putExtra("key_comment_text", DataUtils.getEditText(mCmeContent));
        mResultIntent.putExtra("key_custom_emjio_text", mCustomEmojiKey);
        mResultIntent.putExtra("key_is_replay_comment",
                mIntent.getBooleanExtra("key_is_replay_comment", false));
        mViewModel.setResult(mResultIntent);
        super.finish();
    }

    private void clickBack() {
        // The keyboard is hidden first, if shown, before the view model closes the activity.
        if (PhoneUtils.isSoftInputVisible(this)) {
            PhoneUtils.hideSoftKeyboard(mCmeContent);
        }
        mViewModel.clickBack();
    }

    @Override
    public void onBackPressed() {
        clickBack();
    }

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setSendTextColor();
            if (isFromTreeHole) {
                int textLength = DataUtils.getTextLength(mCmeContent);
                // Example: pasting 125 characters keeps the first 120, moves the cursor to the end
                // and shows a toast. setText fires this watcher again, and the second pass sees
                // 120 characters and changes nothing.
                if (textLength > 120) {
                    String text = mCmeContent.getText().toString().substring(0, 120);
                    mCmeContent.setText(text);
                    mCmeContent.setSelection(text.length());
                    showToast(R.string.toast_tree_hole_comment_limit);
                }
                // Tree-hole mode returns before the line-count background update, so its input
                // background stays fixed.
                return;
            }
            // In normal mode the input background is adjusted to the current line count on every
            // text change.
            UIUtils.setInputMessageBackground(mCmeContent, mCmeContent.getLineCount());

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Send is styled as active when there is any text or an attached custom emoji, so an
     * emoji-only comment can be sent. Tree-hole mode passes its own pair of colour resources, and
     * normal mode uses the helper's defaults.
     */
    private void setSendTextColor() {
        if (isFromTreeHole) {
            UIUtils.setClickTextColorStyle(mTvSend, DataUtils.getEditLength(mCmeContent) > 0
                            || !DataUtils.isEmpty(mCustomEmojiKey),
                    R.color.colorFF838490, R.color.colorFF70C9D4);
        } else {
            UIUtils.setClickTextColorStyle(mTvSend, DataUtils.getEditLength(mCmeContent) > 0
                    || !DataUtils.isEmpty(mCustomEmojiKey));
        }

    }


}
