/*
 * Presents a compose screen for a group chat message, with a text field and a horizontally paged
 * emoji panel whose height is animated open or shut. It reads the starting text and whether the
 * emoji panel was asked for from the launching intent. Sending, picking a sendable emoji or
 * tapping the empty area packs the current text, a type code, an optional emoji key and a send
 * flag into an Intent given to mViewModel.clickBackSetResult. The shared isShowEmoji flag decides
 * the panel state: the emoji button toggles it and updates the panel after a delay, while focusing
 * or clicking the text field clears it at once. initEvent relies on initData having run first,
 * because the emoji fragment it attaches a listener to is created in initEmojiPager.
 */
package cn.obrilia.matching.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.EmojiBean;
import cn.obrilia.comm.bean.MyCollectEmojiBean;
import cn.obrilia.comm.chat.fragment.MessageChatEmojiPagerFragment;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.matching.R;
import cn.obrilia.matching.contract.GroupChatSendMessageContract;
import cn.obrilia.matching.presenter.GroupChatSendMessagePresenter;

import java.io.File;

/**
 * 功能：群聊文本信息发送Activity<br><br>
 */
public class GroupChatSendMessageActivity extends BaseActivity<GroupChatSendMessagePresenter> implements GroupChatSendMessageContract.View {

    private AppCompatTextView mAtvSend;
    private AppCompatImageView mAivEmoji;
    private ViewPager2 mVpEmoji;
    private AppCompatEditText mAetContent;

    //点击了表情还是文字
    private boolean isShowEmoji;
    private MessageChatEmojiPagerFragment mEmojiFragment;
    /**
     * Tags the delayed panel update so that onDestroy can remove it from the queue.
     */
    private static final int EMOJI_MESSAGE_WHAT = 100;
    private String mText;
    /**
     * Bound to the main looper so updatePagerHeight touches views on the UI thread; returning
     * false lets the message pass on to the Handler's own handleMessage as well.
     */
    private final Handler mSoftKeyHandle = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            if (msg.what == EMOJI_MESSAGE_WHAT) {
                updatePagerHeight();
            }
            return false;
        }
    });
    /**
     * Tapping this area closes the screen without sending (see the listener in initEvent).
     */
    private View mEmptyView;


    /**
     * Posts the panel update 300 ms later rather than running it now, so it lands after the
     * keyboard hide that the emoji click handler requests just before.
     */
    private void sendEmojiMessage() {
        mSoftKeyHandle.sendEmptyMessageDelayed(EMOJI_MESSAGE_WHAT, 300);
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
    protected int getWindowsBackgroundRes() {
        return R.color.Transparent;
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_chat_send_message;
    }

    @Override
    protected GroupChatSendMessagePresenter createPresenter() {
        return new GroupChatSendMessagePresenter(this);
    }

    @Override
    protected void initView() {
        mAtvSend = findViewById(R.id.atv_send);
        mAivEmoji = findViewById(R.id.aiv_emoji);
        mVpEmoji = findViewById(R.id.vp_emoji);
        mAetContent = findViewById(R.id.aet_content);
        mVpEmoji.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Keeps one page on each side of the current one alive.
        mVpEmoji.setOffscreenPageLimit(1);
        mEmptyView = findViewById(R.id.empty_view);
    }

    @Override
    protected void initData() {
        // With the default false, the screen opens in text mode: keyboard shown and panel
        // collapsed.
        isShowEmoji = mIntent.getBooleanExtra("key_is_click_emoji", false);
        final String stringExtra = mIntent.getStringExtra("key_group_chat_message");
        LogUtils.w("text---", stringExtra + "--");
        if (!isShowEmoji) {
            PhoneUtils.showSoftKeyboard(mAetContent);
        }
        UIUtils.setEmojiText(mAetContent, stringExtra);
        UIUtils.editTextSelector(mAetContent);
        // Sets the initial send button style, because the text set just above arrives before
        // mTextWatcher is attached in initEvent.
        UIUtils.setClickTextViewStyle(mAtvSend, !DataUtils.isEditEmpty(mAetContent));

        // Runs the panel animation once for the starting mode, from 0 up to emoji_pager_height
        // when emoji was requested, otherwise down to 0 with the pager hidden.
        updatePagerHeight();
        // Also assigns mEmojiFragment, which initEvent needs to be non-null.
        initEmojiPager();
    }

    @Override
    protected void initEvent() {
        mEmojiFragment.setOnClickEmojiListener(new MessageChatEmojiPagerFragment.OnClickEmojiListener() {

            @Override
            public void onDeleteEmoji(final View view) {
                UIUtils.deleteEdit(mAetContent);
            }

            @Override
            public void onInputEmoji(final View view, final EmojiBean emojiBean) {
                UIUtils.addEmojiText(mAetContent, emojiBean.emojiRes, emojiBean.key);
            }

            @Override
            public void onSendCustomEmoji(final View view, final EmojiBean emojiBean) {
                // Type 2 carries the custom emoji key alongside the current text.
                sendMessageSetResult(DataUtils.getEditText(mAetContent), 2, emojiBean.key, true);
            }

            @Override
            public void onSendDownloadEmoji(final View view, final File emojiFile) {
                // Type 3 carries the downloaded emoji file name; the collected-emoji case below
                // uses the same type with its resource string.
                sendMessageSetResult(DataUtils.getEditText(mAetContent), 3, emojiFile.getName(), true);
            }

            @Override
            public void onSendCollectEmoji(MyCollectEmojiBean emojiBean) {
                sendMessageSetResult(DataUtils.getEditText(mAetContent), 3, emojiBean.getResource(), true);
            }
        });
        //首先表情点击
        mAivEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Toggling means a second tap closes the panel again.
                isShowEmoji = !isShowEmoji;
                PhoneUtils.hideSoftKeyboard(mAetContent);
                sendEmojiMessage();
                LogUtils.w("mAetContent--", "mAivEmojiClick" + isShowEmoji);
            }
        });
        mAetContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                LogUtils.w("mAetContent--", "onFocusChange" + focus);
                // Only gaining focus switches back to text mode; losing focus leaves the panel as
                // it is.
                if (focus) {
                    //文字
                    isShowEmoji = false;
                    updatePagerHeight();
                }
            }
        });
        // Needed in addition to the focus listener: when the field already has focus, a tap fires
        // no focus change, so only this handler returns it to text mode.
        mAetContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.w("mAetContent--", "onClick");
                //文字
                isShowEmoji = false;
                updatePagerHeight();
            }
        });
        mAetContent.addTextChangedListener(mTextWatcher);
        mAtvSend.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(final View v) {
                // Type 1 is plain text with no emoji key.
                sendMessageSetResult(DataUtils.getEditText(mAetContent), 1, null, true);
            }
        });
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Carries the current text back with isSend false even though nothing is sent.
                sendMessageSetResult(DataUtils.getEditText(mAetContent), 1, null, false);
            }
        });
    }

    /**
     * Builds the result Intent; messageType is 1 for text, 2 for a custom emoji and 3 for a
     * downloaded or collected emoji, and emojiCode is null for text.
     */
    private void sendMessageSetResult(final String message, final int messageType, final String emojiCode, final boolean isSend) {
        final Intent intent = new Intent();
        intent.putExtra("key_group_chat_message", message);
        intent.putExtra("key_group_chat_message_type", messageType);
        intent.putExtra("key_group_chat_key", emojiCode);
        intent.putExtra("key_group_chat_message_is_send", isSend);
        mViewModel.clickBackSetResult(intent);
    }

    /**
     * Visibility changes at once, before the animation starts. When opening, the height runs from
     * 0 to emoji_pager_height over 500 ms; the overshoot interpolator carries values past the end
     * value before they settle on it.
     */
    private void updatePagerHeight() {
        final ValueAnimator valueAnimator;
        if (isShowEmoji) {
            valueAnimator = ValueAnimator.ofInt(0, DataUtils.getDimensionPixelSize(R.dimen.emoji_pager_height));
            mVpEmoji.setVisibility(View.VISIBLE);
        } else {
            valueAnimator = ValueAnimator.ofInt(DataUtils.getDimensionPixelSize(R.dimen.emoji_pager_height), 0);
            mVpEmoji.setVisibility(View.GONE);
        }
        valueAnimator.setInterpolator(new OvershootInterpolator());
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                final Object animatedValue = animation.getAnimatedValue();
                // getAnimatedValue returns Object; ofInt produces Integer values, and the check
                // keeps the cast from throwing.
                if (animatedValue instanceof Integer) {
                    final Integer mAnimatedValue = (Integer) animatedValue;
                    LogUtils.w("onAnimationUpdate--", mAnimatedValue + "--");
                    final ViewGroup.LayoutParams layoutParams = mVpEmoji.getLayoutParams();
                    layoutParams.height = mAnimatedValue;
                    // Setting the params again is what asks the pager to lay out at the new
                    // height.
                    mVpEmoji.setLayoutParams(layoutParams);
                }
            }
        });
        valueAnimator.start();
        LogUtils.w("updatePagerHeight", isShowEmoji + "---");
    }

    private void initEmojiPager() {
        // A one-element page array; the assignment inside the initializer also stores the fragment
        // in mEmojiFragment for initEvent.
        final Fragment[] fragments = {mEmojiFragment = (MessageChatEmojiPagerFragment) ARouterIntent.getFragment("/comm/fragment/chat/pager/emoji")};
        // Hands back the same pre-built fragment instance for the single position rather than
        // creating a new one.
        final FragmentStateAdapter fragmentStateAdapter = new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return fragments.length;
            }

            @Override
            public Fragment createFragment(final int position) {
                return fragments[position];
            }
        };
        mVpEmoji.setAdapter(fragmentStateAdapter);
    }

    /**
     * 文本监听
     */
    private final TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            // Re-evaluated on every edit so the send button style follows whether the field is
            // empty.
            UIUtils.setClickTextViewStyle(mAtvSend, !DataUtils.isEditEmpty(mAetContent));
            LogUtils.w("onTextChanged--", s + "--" + DataUtils.getEditText(mAetContent));
        }

        @Override
        public void afterTextChanged(final Editable s) {

        }
    };

    @Override
    protected void onDestroy() {
        // Drops any pending delayed panel update so it cannot run on views of a destroyed screen.
        mSoftKeyHandle.removeMessages(EMOJI_MESSAGE_WHAT);
        mAetContent.removeTextChangedListener(mTextWatcher);
        super.onDestroy();
    }
}
