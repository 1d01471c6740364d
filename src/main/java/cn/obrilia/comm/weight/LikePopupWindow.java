/*
 * Shows a small popup of three reaction buttons beside an anchor view for one comment, and each
 * tap reports a reaction type to an IListener. The create factory inflates the layout, binds the
 * views, wires the clicks and fills the counts from LikeManager before the PopupWindow is built.
 * The two show methods place the popup left of the anchor and level with it. dismissDelayed
 * refreshes the counts and closes the popup half a second later through a main-looper Handler, and
 * closing clears the PopupWindow reference.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.CommunityCommentBean;
import cn.obrilia.comm.manger.LikeManager;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.UIUtils;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;

public class LikePopupWindow {
    /**
     * Message code the handler answers by closing the popup; dismissDelayed is its only sender
     * here.
     */
    private static final int WHAT_DISMISS = 100;
    private PopupWindow mPopupWindow;

    private ConstraintLayout mClHug;
    private ConstraintLayout mClOk;
    private ConstraintLayout mClLike;

    private TextView mTvHug;
    private TextView mTvOk;
    private TextView mTvLike;
    /**
     * 宽度
     */
    private int mPopupWindowWidth = 0;

    /**
     * 高度
     */
    private int mPopupWindowHeight = 0;

    private IListener mListener;

    /**
     * Bound to the main looper, so the delayed close runs on the UI thread whichever thread called
     * dismissDelayed; returning false lets the Handler's own empty handleMessage run as well.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case WHAT_DISMISS:
                    if (mContext != null) {
                        dismiss();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private final CommunityCommentBean mCommunityCommentBean;

    private Context mContext;
    private LikePopupWindow(Context context, CommunityCommentBean communityBean) {
        this.mCommunityCommentBean = communityBean;
        this.mContext = context;
        createPopupWindow(context);
    }

    public void setListener(IListener mListener) {
        this.mListener = mListener;
    }

    public static LikePopupWindow create(Context context, CommunityCommentBean commentBean) {
        return new LikePopupWindow(context, commentBean);
    }

    private void createPopupWindow(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_like_view, null, false);
        initView(contentView);
        initEvent();
        initData();
        // The same pixel sizes are cached in the fields below for the position arithmetic in the
        // show methods.
        mPopupWindow = new PopupWindow(contentView, ConvertUtils.dp2px(246f), ConvertUtils.dp2px(33f));
        mPopupWindowWidth = ConvertUtils.dp2px(246f);
        mPopupWindowHeight = ConvertUtils.dp2px(33f);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
    }

    private void initView(View contentView) {
        this.mClHug = contentView.findViewById(R.id.cl_hug);
        this.mClOk = contentView.findViewById(R.id.cl_ok);
        this.mClLike = contentView.findViewById(R.id.cl_like);
        this.mTvHug = contentView.findViewById(R.id.tv_like_hug);
        this.mTvOk = contentView.findViewById(R.id.tv_like_ok);
        this.mTvLike = contentView.findViewById(R.id.tv_like_normal);
    }

    /**
     * Each reaction area reports a fixed type code: hug 3, ok 2, like 1, matching IListener; taps
     * with no listener set are ignored, and none of them close the popup.
     */
    private void initEvent() {
        mClHug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onClickLike(3);
            }
        });

        mClOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onClickLike(2);
            }
        });

        mClLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onClickLike(1);
            }
        });

    }

    /**
     * Reads this comment's like state from LikeManager, passes the bean and that state to
     * initLikeCount, then styles the three labels; a count above zero then replaces its label
     * text, while a zero count keeps whatever CommunityUtils set.
     */
    private void initData() {
        int likeState = LikeManager.getInstance().getLikeState(1, mCommunityCommentBean.id);
        LikeManager.getInstance().initLikeCount(mCommunityCommentBean, likeState);
        CommunityUtils.setCommentLikeTextPopup(mTvLike, mCommunityCommentBean.like, mTvOk, mCommunityCommentBean.okLike, mTvHug, mCommunityCommentBean.hugLike, likeState);
        if (mCommunityCommentBean.like > 0) {
            UIUtils.setText(mTvLike, String.valueOf(mCommunityCommentBean.like));
        }
        if (mCommunityCommentBean.okLike > 0) {
            UIUtils.setText(mTvOk, String.valueOf(mCommunityCommentBean.okLike));
        }
        if (mCommunityCommentBean.hugLike > 0) {
            UIUtils.setText(mTvHug, String.valueOf(mCommunityCommentBean.hugLike));
        }
    }

    public void showPopupWindow(View view) {
        if (view == null) {
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Puts the popup's right edge 40 dp right of the anchor's left edge and centres it on the
        // anchor's height, then moves it 30 dp lower; at density 3, with an anchor at (900, 1200)
        // that is 99 px tall, x = 900 - 738 + 120 = 282 and y = 1200 + 0 + 90 = 1290.
        int x = location[0] - mPopupWindowWidth + ConvertUtils.dp2px(40f);
        int y = location[1] + (view.getHeight() - mPopupWindowHeight) / 2 + ConvertUtils.dp2px(30f);
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
    }

    public void showPopupWindowByDialog(View view) {
        if (view == null) {
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0] - mPopupWindowWidth + ConvertUtils.dp2px(40f);
        // Same arithmetic as showPopupWindow, but the popup sits a further 245 dp higher, which is
        // 735 px at density 3.
        int y = location[1] - ConvertUtils.dp2px(245f) + (view.getHeight() - mPopupWindowHeight) / 2 + ConvertUtils.dp2px(30f);
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Describe: 延时500ms
     */
    public void dismissDelayed() {
        LogUtils.d();
        // Refreshes the counts first, so the popup shows the updated numbers for 500 ms before the
        // handler closes it.
        initData();
        mHandler.sendEmptyMessageDelayed(WHAT_DISMISS, 500L);
    }

    private void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            LogUtils.d();
            // Clearing the reference makes later delayed dismiss messages a no-op because of the
            // null check above.
            mPopupWindow = null;
        }
    }

    public interface IListener {
        /**
         * Describe : 1 = 赞 ， 2 = 好， 3 = 抱抱
         */
        void onClickLike(int type);
    }
}
