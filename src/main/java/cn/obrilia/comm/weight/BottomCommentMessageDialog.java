/*
 * A bottom-sheet comment composer: it inflates a layout with a text box, an emoji toggle, a
 * one-page emoji pager, an anonymity icon, a preview of one picked custom emoji and a send button,
 * over a see-through window with no dimming. onActivityCreated runs initView, initData and
 * initEvent in that order, because initEvent hooks callbacks onto the views and the emoji fragment
 * the first two set up. Typing, emoji picks and sends go out through OnCommentClickListener.
 * mCustomEmojiKey holds the single picked emoji between a pick and the send. The delayed keyboard
 * task and the text watcher are both removed in onDestroyView.
 */
package cn.obrilia.comm.weight;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.EmojiBean;
import cn.obrilia.comm.bean.MyCollectEmojiBean;
import cn.obrilia.comm.chat.fragment.MessageChatEmojiPagerFragment;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.UIUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

/**
 * 评论区底部Dialog View
 */
public class BottomCommentMessageDialog extends BottomSheetDialogFragment {
    public static final String TAG = BottomCommentMessageDialog.class.getName();

    /**
     * 底部输入框 输入框
     */
    private ChatMessageEditText mCmeContent;
    /**
     * 底部表情包 切换按钮
     */
    private ImageView mIvEmoji;
    /**
     * 底部发送按钮
     */
    private TextView mTvSend;
    /**
     * 表情包 ViewPage
     */
    private ViewPager mVpEmoji;

    /**
     * 表情包Fragment
     */
    private MessageChatEmojiPagerFragment mEmojiFragment;

    /**
     * 评论类型：true-匿名，false-实名
     */
    private ImageView mIvCommentType;

    /**
     * 自定义表情
     */
    private RoundedImageView mRivCustomEmoji;
    /**
     * 自定义表情 布局
     */
    private ConstraintLayout mClCustomEmoji;
    /**
     * 自定义表情 删除按钮
     */
    private ImageView mIvDeleteCustomEmoji;

    /**
     * View  实例
     */
    private View mInflateView;

    /**
     * 延迟弹出软键盘 Handler
     */
    private Handler mHandler = new Handler();


    /**
     * 自定义表情Key
     */
    private String mCustomEmojiKey;

    /**
     * 点击 发送
     */
    private OnCommentClickListener onCommentClickListener;

    /**
     * 软键盘显示
     */
    private Runnable mSoftKeyRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs from mHandler 200 ms after initData, so the keyboard is asked for once the
            // sheet's views exist.
            PhoneUtils.showSoftKeyboard(mCmeContent);
        }
    };

    /**
     * 监听输入框
     */
    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 发送按钮颜色
            UIUtils.setClickTextColorStyle(mTvSend, DataUtils.getEditLength(mCmeContent) > 0 ? true : false);
            // 输入框背景
            UIUtils.setInputMessageBackground(mCmeContent, mCmeContent.getLineCount());
            // Fires on every change, after the send style and background have been updated, with
            // the whole current text rather than the changed slice.
            if (onCommentClickListener != null) {
                onCommentClickListener.onTextChanged(mCmeContent, DataUtils.getEditText(mCmeContent));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        this.onCommentClickListener = onCommentClickListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is kept in mInflateView so initView can look up its children later, in
        // onActivityCreated.
        mInflateView = inflater.inflate(R.layout.dialog_comment_message_view, container, false);
        // Title-less mode is requested here, before the dialog has shown any content.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A dim amount of 0 with a transparent window background leaves whatever is behind the
        // sheet fully visible.
        getDialog().getWindow().setDimAmount(0);
        return mInflateView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initEvent reads mEmojiFragment, which initData creates, so this order must be kept.
        initView();
        initData();
        initEvent();

        // The parent is the container that wraps the inflated layout; making it transparent leaves
        // only the layout's own background showing.
        View parent = (View) getView().getParent();
        parent.setBackgroundColor(Color.TRANSPARENT);

    }

    private void initView() {
        mCmeContent = mInflateView.findViewById(R.id.atv_content);
        mIvEmoji = mInflateView.findViewById(R.id.iv_emoji);
        mTvSend = mInflateView.findViewById(R.id.tv_send);
        mVpEmoji = mInflateView.findViewById(R.id.vp_emoji);
        mIvCommentType = mInflateView.findViewById(R.id.iv_comment_type);
        mRivCustomEmoji = mInflateView.findViewById(R.id.riv_custom_emoji);
        mClCustomEmoji = mInflateView.findViewById(R.id.cl_custom_emoji);
        mIvDeleteCustomEmoji = mInflateView.findViewById(R.id.iv_delete_custom_emoji);

        mVpEmoji.setVisibility(View.GONE);
        mTvSend.setEnabled(false);
        // The tag is the anonymity flag read back by the type toggle; it starts as false.
        mIvCommentType.setTag(false);
    }


    private void initData() {
        initEmojiFragment();
        mCmeContent.setCursorVisible(true);
        // 字号大小
        UIUtils.setTextSize(mCmeContent, 14);

        setCancelable(true);
        // Cancelled in onDestroyView, so a dialog closed within 200 ms never tries to open the
        // keyboard.
        mHandler.postDelayed(mSoftKeyRunnable, 200);
    }


    /**
     * 输入框 提示
     *
     * @param content 提示内容
     */
    public void setInputHint(CharSequence content) {
        // mCmeContent is set only in initView, so a hint set before onActivityCreated is ignored
        // rather than failing.
        if (mCmeContent == null) {
            return;
        }
        // A null or empty hint falls back to the string resource; anything else is passed through
        // getCheckNullString.
        if (DataUtils.isEmpty(content)) {
            mCmeContent.setHint(R.string.txt_anon_send_comment);
        } else {
            mCmeContent.setHint(DataUtils.getCheckNullString(content));
        }
    }

    /**
     * 初始化 表情Fragment布局
     */
    private void initEmojiFragment() {
        Fragment[] fragments = new Fragment[1];

        // The emoji page comes from the router by path and is cast, so the path must resolve to a
        // MessageChatEmojiPagerFragment.
        mEmojiFragment = (MessageChatEmojiPagerFragment) ARouterIntent.getFragment("/comm/fragment/chat/pager/emoji");
        fragments[0] = mEmojiFragment;

        // The child fragment manager attaches the emoji page to this dialog's lifecycle; with one
        // page, only that page ever reaches resumed.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int i) {
                return fragments[i];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        };
        mVpEmoji.setAdapter(fragmentPagerAdapter);
    }


    /**
     * 初始化点击事件
     */
    private void initEvent() {

        // 表情Fragment 回调
        mEmojiFragment.setOnClickEmojiListener(new MessageChatEmojiPagerFragment.OnClickEmojiListener() {
            @Override
            public void onDeleteEmoji(View view) {
                // Deleting goes through UIUtils so an emoji inside the text can be removed along
                // with ordinary characters.
                UIUtils.deleteEdit(mCmeContent);
            }

            @Override
            public void onInputEmoji(View view, EmojiBean emojiBean) {
                // Inline emojis go into the text itself, unlike the custom and collected emojis
                // below, which are held as a separate key.
                UIUtils.addEmojiText(mCmeContent, emojiBean.emojiRes, emojiBean.key);
            }

            @Override
            public void onSendCustomEmoji(View view, EmojiBean emojiBean) {
                LogUtils.i(emojiBean.toString());
                // Built-in custom emojis are keyed as their key plus ".png", while the preview
                // loads from the bare key; a later pick of any kind replaces this key.
                mCustomEmojiKey = emojiBean.key + ".png";
                mClCustomEmoji.setVisibility(View.VISIBLE);
                // 显示自定义表情
                GlideManger.get().loadImage(DataUtils.getStringDrawableRes(emojiBean.key), mRivCustomEmoji);
                // 文字颜色
                UIUtils.setClickTextColorStyle(mTvSend, true);
            }

            @Override
            public void onSendDownloadEmoji(View view, File file) {
                // Downloaded emojis use the file name as their key, and the preview is loaded from
                // the URL built from that name.
                mCustomEmojiKey = file.getName();
                mClCustomEmoji.setVisibility(View.VISIBLE);
                UIUtils.setClickTextColorStyle(mTvSend, true);
                GlideManger.get().loadImage(QiuNiuManger.getUrlPath(mCustomEmojiKey), mRivCustomEmoji);
            }

            @Override
            public void onSendCollectEmoji(MyCollectEmojiBean emojiBean) {
                // Collected emojis use the resource string directly as the key and the URL source.
                mCustomEmojiKey = emojiBean.getResource();
                mClCustomEmoji.setVisibility(View.VISIBLE);
                // 文字颜色
                UIUtils.setClickTextColorStyle(mTvSend, true);
                GlideManger.get().loadImage(QiuNiuManger.getUrlPath(mCustomEmojiKey), mRivCustomEmoji);
            }
        });

        // 表情包切换按钮
        mIvEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the pager is toggled, so the two are never shown
                // together.
                PhoneUtils.hideSoftKeyboard(mIvEmoji);
                if (mVpEmoji.getVisibility() == View.VISIBLE) {
                    mVpEmoji.setVisibility(View.GONE);
                } else {
                    mVpEmoji.setVisibility(View.VISIBLE);
                }
            }
        });
        // 输入框 获取焦点
        mCmeContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the text box, and any focus change on it (gained or lost), closes the
                // pager so the keyboard can take its place.
                mVpEmoji.setVisibility(View.GONE);
            }
        });
        mCmeContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mVpEmoji.setVisibility(View.GONE);
            }
        });
        // 监听输入框
        mCmeContent.addTextChangedListener(mTextWatcher);
        // 发送消息
        mTvSend.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                // 点击发送
                if (onCommentClickListener != null) {
                    // Sends the current text plus the emoji key, which is null when no emoji is
                    // picked or the last one was deleted.
                    onCommentClickListener.onClickSend(v, DataUtils.getEditText(mCmeContent), mCustomEmojiKey);
                    // The text is cleared only when a listener is set; the picked emoji key and
                    // its preview stay as they are.
                    clearText();
                }
            }
        });

        // 匿名 非匿名
        mIvCommentType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag starts as false, so the first tap shows the anonymous icon and stores
                // true, and the next tap restores the default icon and stores false.
                boolean isNoAnon = (boolean) mIvCommentType.getTag();
                if (!isNoAnon) {
                    // 匿名
                    mIvCommentType.setImageResource(R.mipmap.icon_comment_anon);
                } else {
                    // 非匿名
                    mIvCommentType.setImageResource(R.mipmap.icon_comment_default);
                }
                mIvCommentType.setTag(!isNoAnon);
            }
        });

        // 删除自定义表情
        mIvDeleteCustomEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the key means the next send passes null as its emoji.
                mCustomEmojiKey = null;
                mClCustomEmoji.setVisibility(View.GONE);
                UIUtils.setClickTextColorStyle(mTvSend, false);
            }
        });

    }


    /**
     * 清空输入框的值
     */
    public void clearText() {
        if (mCmeContent != null) {
            // Setting null text also fires the watcher, which updates the send style and informs
            // the listener with the now empty text.
            mCmeContent.setText(null);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The watcher and the pending keyboard task are dropped here, because both keep references
        // to views that are being destroyed.
        mCmeContent.removeTextChangedListener(mTextWatcher);
        mHandler.removeCallbacks(mSoftKeyRunnable);
    }

    public interface OnCommentClickListener {

        /**
         * 点击发送
         *
         * @param content 输入框内容
         * @param emoji   表情包Key(为空表示 无表情包)
         */
        void onClickSend(View view, String content, String emoji);

        /**
         * Called on every edit with the text box and its full current text.
         */
        void onTextChanged(View view, String content);

    }
}
