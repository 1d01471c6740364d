/*
 * Shows a bottom-sheet dialog for typing a text message, with an emoji panel in a vertical
 * ViewPager2 that takes turns with the soft keyboard. After the view is inflated,
 * onActivityCreated first sets up the views, then builds the emoji page, then binds the listeners.
 * That order matters because the listeners register on the emoji fragment that the page step
 * creates. The isShowEmoji flag is shared by all the handlers: the emoji button flips it and
 * applies it after a delay, while focusing or tapping the input clears it at once. Typed text goes
 * out through OnClickSendTextListener, and the input is then cleared.
 */
package cn.obrilia.matching.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.obrilia.comm.bean.EmojiBean;
import cn.obrilia.comm.bean.MyCollectEmojiBean;
import cn.obrilia.comm.chat.fragment.MessageChatEmojiPagerFragment;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.RoundRadiusLayout;
import cn.obrilia.matching.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;

/**
 * 一对多 聊天发送消息弹窗
 */
public class GroupChatSendMessageFragment extends BottomSheetDialogFragment {

  public static final String TAG = GroupChatSendMessageFragment.class.getSimpleName();
  private static final int EMOJI_MESSAGE_WHAT = 100;
  /**
   * Whether the emoji panel should be visible; this only takes effect when updatePagerHeight runs.
   */
  private boolean isShowEmoji;
  private String mText;
  private ViewPager2 mVpEmoji;
  private MessageChatEmojiPagerFragment mEmojiFragment;
  private AppCompatEditText mAetContent;
  private AppCompatTextView mAtvSend;
  private AppCompatImageView mAivEmoji;
  private View mRootView;

  /**
   * May be null; the send button then only clears the input.
   */
  private OnClickSendTextListener onClickSendTextListener;

  public void setOnClickSendTextListener(OnClickSendTextListener onClickSendTextListener) {
    this.onClickSendTextListener = onClickSendTextListener;
  }

  /**
   * Used by the framework when it recreates the dialog.
   */
  public GroupChatSendMessageFragment() {
  }

  /**
   * Callers use create(); the flag sets whether the emoji panel is visible on first layout.
   */
  private GroupChatSendMessageFragment(String text, boolean showEmoji) {
    mText = text;
    isShowEmoji = showEmoji;
  }

  /**
   * Runs on the main looper so updatePagerHeight touches views on the UI thread; messages with any
   * other code are ignored.
   */
  private final Handler mSoftKeyHandle = new Handler(Looper.getMainLooper(), new Handler.Callback() {
    @Override
    public boolean handleMessage(@NonNull Message msg) {
      if (msg.what == EMOJI_MESSAGE_WHAT) {
        updatePagerHeight();
      }
      return false;
    }
  });

  /**
   * Applies the new panel state 300 ms later instead of at once, after the soft keyboard hide
   * request made just before; onDestroy drops the pending message.
   */
  private void sendEmojiMessage() {
    mSoftKeyHandle.sendEmptyMessageDelayed(EMOJI_MESSAGE_WHAT, 300);
  }

  /**
   * The second argument is stored as isShowEmoji, so true makes the first updatePagerHeight show
   * the emoji panel; the keyboard is still requested 200 ms after setup either way.
   */
  public static GroupChatSendMessageFragment create(String title, boolean showKeyboard) {
    return new GroupChatSendMessageFragment(title, showKeyboard);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    mRootView = LayoutInflater.from(getContext())
        .inflate(R.layout.fragment_group_chat_send_message, container, false);

    return mRootView;
  }


  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    // Views are set up here rather than in onCreateView; initEvent must come after initData
    // because it registers on mEmojiFragment, which initEmojiPager creates.
    super.onActivityCreated(savedInstanceState);
    initView();
    initData();
    initEvent();
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    LogUtils.w("onCreateDialog--", "我是dialog被创建了");
    Dialog dialog = UIUtils.createBottomSheetDialog(
        DataUtils.checkNull(getContext()));
    // A transparent window background and zero dim leave only the rounded sheet visible, with the
    // screen behind it undimmed.
    Window window = dialog.getWindow();
    window.setBackgroundDrawableResource(R.color.Transparent);
    window.setDimAmount(0);
    return dialog;
  }


  private void initView() {
    mAtvSend = mRootView.findViewById(R.id.atv_send);
    mAivEmoji = mRootView.findViewById(R.id.aiv_emoji);
    mVpEmoji = mRootView.findViewById(R.id.vp_emoji);
    mAetContent = mRootView.findViewById(R.id.aet_content);

    RoundRadiusLayout parentLayout = mRootView.findViewById(R.id.rrl_parent);
    // Only the top corners are rounded, by 16 dp converted to pixels for the current density.
    parentLayout.setRoundMode(RoundRadiusLayout.MODE_TOP);
    parentLayout.setCornerRadius(ScreenUtils.dp2px(DataUtils.checkNull(getContext()), 16));
    mVpEmoji.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
    mVpEmoji.setOffscreenPageLimit(1);
    // The keyboard is requested 200 ms after setup rather than immediately; onDestroy removes this
    // callback so it cannot fire after the view is gone.
    mAetContent.postDelayed(mRunnable, 200);
  }

  private final Runnable mRunnable = new Runnable() {
    @Override
    public void run() {
      PhoneUtils.showSoftKeyboard(mAetContent);
    }
  };

  private void initData() {
    // Runs first so the panel starts in the state passed to create().
    updatePagerHeight();
    initEmojiPager();
  }

  @Override
  public void showNow(
      @NonNull FragmentManager manager, @Nullable String tag) {
    super.showNow(manager, tag);
  }

  /**
   * 更新表情面板的显示状态
   */
  private void updatePagerHeight() {
    // Despite the method name, only visibility changes: GONE removes the panel from layout so the
    // sheet shrinks to the input row.
    if (isShowEmoji) {
      mVpEmoji.setVisibility(View.VISIBLE);
    } else {
      mVpEmoji.setVisibility(View.GONE);
    }
    LogUtils.w("updatePagerHeight", isShowEmoji + "---");
  }

  private void initEmojiPager() {
    mEmojiFragment = (MessageChatEmojiPagerFragment) ARouterIntent
        .getFragment("/comm/fragment/chat/pager/emoji");
    // One-page pager: the adapter hands back this same routed instance for position 0, and the
    // cast assumes the route resolves to a MessageChatEmojiPagerFragment.
    Fragment[] fragments = {
        mEmojiFragment
    };
    // Passing this fragment ties the page to this dialog fragment's child fragment manager and
    // lifecycle.
    FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
      @Override
      public int getItemCount() {
        return fragments.length;
      }

      @NonNull
      @Override
      public Fragment createFragment(int position) {
        return fragments[position];
      }
    };
    mVpEmoji.setAdapter(adapter);
  }

  /**
   * 事件绑定
   */
  private void initEvent() {
    // Only emoji input and delete are handled; the three send callbacks are empty, so picking
    // custom, collected or downloaded emoji has no effect here.
    mEmojiFragment.setOnClickEmojiListener(new MessageChatEmojiPagerFragment.OnClickEmojiListener() {
      @Override
      public void onSendCustomEmoji(View view, EmojiBean emojiBean) {

      }

      @Override
      public void onSendCollectEmoji(MyCollectEmojiBean item) {

      }

      @Override
      public void onSendDownloadEmoji(View view, File file) {

      }

      @Override
      public void onInputEmoji(View view, EmojiBean emojiBean) {
        UIUtils.addEmojiText(mAetContent, emojiBean.emojiRes, emojiBean.key);
      }

      @Override
      public void onDeleteEmoji(View view) {
        UIUtils.deleteEdit(mAetContent);
      }
    });

    mAivEmoji.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Hides the keyboard now, but the panel only changes when the delayed message runs. Two
        // taps within 300 ms leave the flag as it was, and both pending messages apply that same
        // value.
        isShowEmoji = !isShowEmoji;
        PhoneUtils.hideSoftKeyboard(mAetContent);
        // 发送延迟消息
        sendEmojiMessage();
        LogUtils.w("mAetContent--", "mAivEmojiClick" + isShowEmoji);
      }
    });

    mAetContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        LogUtils.w("mAetContent--", "onFocusChange" + hasFocus);
        // Gaining focus hides the panel at once, with no delay; losing focus changes nothing.
        if (hasFocus) {
          isShowEmoji = false;
          updatePagerHeight();
        }
      }
    });

    mAetContent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        LogUtils.w("mAetContent--", "onClick");
        // Covers taps while the input already has focus, when onFocusChange does not fire.
        isShowEmoji = false;
        updatePagerHeight();
      }
    });

    mAetContent.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The send button's style follows whether the input is non-empty, so deleting the last
        // character switches it back.
        UIUtils
            .setClickTextViewStyle(mAtvSend, !DataUtils.isEditEmpty(mAetContent));
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    mAtvSend.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The text is read before clearing; the input is cleared even when no listener is set.
        if (onClickSendTextListener != null) {
          onClickSendTextListener.onClickSend(v, DataUtils.getEditText(mAetContent));
        }
        UIUtils.textViewClear(mAetContent);
      }
    });
  }

  private final TextWatcher mTextWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };


  @Override
  public void onDestroy() {
    // 100 is EMOJI_MESSAGE_WHAT; dropping it and the keyboard runnable stops either from touching
    // views after destroy.
    mSoftKeyHandle.removeMessages(100);
    mAetContent.removeTextChangedListener(mTextWatcher);
    mAetContent.removeCallbacks(mRunnable);
    super.onDestroy();
  }


  /**
   * 发送文本回调
   */
  public interface OnClickSendTextListener {

    /**
     * 发送
     */
    void onClickSend(View view, String text);
  }
}
