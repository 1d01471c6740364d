/*
 * A display-only comment bar for detail screens that inflates its layout into itself and makes its
 * container and comment text views public for callers to fill. Construction runs initView,
 * initData and initEvent in that order, so the container is found before its click handler is
 * attached. A tap on the container goes to the listener.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.R;

public class InputCommentTextViewDetail extends ConstraintLayout {

    private View mInflateView;
    public AppCompatTextView mAtvComment;
    public ConstraintLayout mClContent;


    private int mDefaultImageRes = R.mipmap.icon_message_chat_default_emoji;

    private int mClickImageRes = R.mipmap.icon_message_chat_default_emoji;

    private OnClickInputMessageListener onClickInputMessageListener;

    public void setOnClickInputMessageListener(OnClickInputMessageListener onClickInputMessageListener) {
        this.onClickInputMessageListener = onClickInputMessageListener;
    }

    public InputCommentTextViewDetail(Context context) {
        this(context, null);
    }

    public InputCommentTextViewDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initData();
        initEvent();

    }

    private void initView() {
        mInflateView = View.inflate(getContext(), R.layout.weight_comment_text_view_detail, this);
        mClContent = mInflateView.findViewById(R.id.cl_content);
        mAtvComment = mInflateView.findViewById(R.id.atv_comment);
    }

    private void initEvent() {
        mClContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickInputMessageListener != null) {
                    // The message passed is always empty, so a listener that needs text must get
                    // it from somewhere else.
                    onClickInputMessageListener.onClickText(v, "");
                }
            }
        });

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void initData() {

    }


    public interface OnClickInputMessageListener {
        void onClickText(View view, String msg);

        /**
         * Default does nothing, so implementers need only onClickText; this class never calls it.
         */
        default void onClickLikeType(int type) {

        }
    }
}
