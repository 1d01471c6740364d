/*
 * A comment entry bar that inflates its layout into itself and holds a text area, an emoji icon
 * and a send button, each tap going to one listener. The constructor looks up the child views,
 * disables send and sets the hint, then wires the click handlers and text watcher. Callers fill
 * the text through setText, which also turns the send button on or off. Taps on the bar pass the
 * current text, while the send tap passes it only when it is not empty.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.R;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;

public class InputCommentTextView extends ConstraintLayout {

    private View mInflateView;
    public AppCompatTextView mAtvContent;
    private AppCompatImageView mAivSendMessage;
    private TextView mTvSend;


    private int mDefaultImageRes = R.mipmap.icon_message_chat_default_emoji;

    private int mClickImageRes = R.mipmap.icon_message_chat_default_emoji;

    /**
     * One listener shared by all three click handlers; each handler checks it for null, so taps
     * made before it is set are dropped.
     */
    private OnClickInputMessageListener onClickInputMessageListener;

    public void setOnClickInputMessageListener(OnClickInputMessageListener onClickInputMessageListener) {
        this.onClickInputMessageListener = onClickInputMessageListener;
    }

    public InputCommentTextView(Context context) {
        this(context, null);
    }

    public InputCommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initData and initEvent use the child views that initView looks up, so running either one
        // first would dereference null fields.
        initView();
        initData();
        initEvent();

    }

    private void initView() {
        // With this view as root the layout's children are attached here and the call returns this
        // view, so the click handler set on mInflateView covers the whole bar.
        mInflateView = View.inflate(getContext(), R.layout.weight_comment_text_view, this);
        mAtvContent = mInflateView.findViewById(R.id.atv_content);
        mAivSendMessage = mInflateView.findViewById(R.id.aciv_send_message);
        mTvSend = mInflateView.findViewById(R.id.tv_send);
    }

    private void initData() {
        // Only setText changes this state afterwards, so send stays disabled until text arrives
        // through it.
        mTvSend.setEnabled(false);
        mAtvContent.setHint(R.string.hint_input_comment);

    }

    private void initEvent() {


        mInflateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickInputMessageListener != null) {
                    onClickInputMessageListener.onClickText(v, DataUtils.getEditText(mAtvContent));
                }
            }
        });


        mTvSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                String editText = DataUtils.getEditText(mAtvContent);
                // The listener hears a send only when the text is non-empty by DataUtils.isEmpty;
                // with empty text the tap does nothing.
                if (onClickInputMessageListener != null && !DataUtils.isEmpty(editText)) {
                    onClickInputMessageListener.onClickSend(v, DataUtils.getEditText(mAtvContent));
                }
            }
        });

        mAivSendMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickInputMessageListener != null) {
                    onClickInputMessageListener.onClickEmoji(v);
                }
            }
        });

        // Added once at construction and removed in onDetachedFromWindow.
        mAtvContent.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        mAtvContent.removeTextChangedListener(mTextWatcher);
        super.onDetachedFromWindow();
    }

    public void setText(String text) {
        // The same checked string drives both the display and the send state: "hi" shows and
        // enables send, while an empty string disables it.
        UIUtils.setEmojiText(mAtvContent, DataUtils.getCheckString(text));
        mTvSend.setEnabled(!DataUtils.isEmpty(DataUtils.getCheckString(text)));
    }

    public void clearText() {
        // Hint and send-button state are left as they are.
        mAtvContent.setText(null);
    }

    public void setHint(String text) {
        mAtvContent.setHint(DataUtils.getCheckString(text));
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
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

    /**
     * Tap callbacks: text area with the current text, emoji icon, and send with non-empty text
     * only.
     */
    public interface OnClickInputMessageListener {
        void onClickText(View view, String msg);

        void onClickEmoji(View view);

        void onClickSend(View view, String msg);
    }
}
