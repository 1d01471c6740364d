/*
 * Avatar with a status badge below it. The constructor inflates the children, wires the badge
 * click, reads the avatar size and border, the badge text size, top margin and size, and whether
 * to show the icon, then applies these values; onFinishInflate applies them a second time. Each
 * data setter loads the avatar and then decides the badge. The badge is hidden for an empty status
 * id, a status that StatusManager does not know, or anonymous content; otherwise it is filled from
 * the status found. Badge clicks go to IListener, and the anonymous setters also disable this
 * view.
 */
package cn.obrilia.comm.weight.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.CommunityCommentBean;
import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.bean.MsgNotificationBean;
import cn.obrilia.comm.bean.UserStatusBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.StatusManager;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.weight.CircleImageView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;

public class HeaderViewLayout extends ConstraintLayout {

    private CircleImageView mCivHeader;
    private LinearLayout mLlStatus;
    private AppCompatImageView mAivStatusIcon;
    private AppCompatTextView mAtvStatusContent;
    private int mCivWidth;    // 宽度
    private int mCivHeight;       // 高度
    private int mCivBorderColor;  // 边框颜色
    private int mCivBorderWidth;  // 边框宽度
    private int mStatusTextSize;   // 状态文字大小
    private int mTextMarginTop;  // 顶部距离的距离
    private int mStatusWidth; // Status的宽度
    private int mStatusHeight; // Status的高度
    private boolean mStatusIconShow; // 是否显示状态的icon

    /**
     * Null until setListener is called; until then badge clicks do nothing.
     */
    private IListener mListener;

    public void setListener(IListener listener) {
        this.mListener = listener;
    }

    public HeaderViewLayout(Context context) {
        this(context, null);
    }

    public HeaderViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The children must exist before initData at the end of the constructor writes the
        // attribute values into them, and initEvent needs mLlStatus.
        initView();
        initEvent();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeaderViewLayout);
        // Defaults: a 79dp square avatar, a 12dp status text, a 66dp top margin and a 73x23dp
        // badge.
        mCivWidth = typedArray.getDimensionPixelSize(R.styleable.HeaderViewLayout_hvl_civ_width, ConvertUtils.dp2px(79));
        mCivHeight = typedArray.getDimensionPixelSize(R.styleable.HeaderViewLayout_hvl_civ_height, ConvertUtils.dp2px(79));
        mCivBorderColor = typedArray.getColor(R.styleable.HeaderViewLayout_hvl_civ_border_color, ColorUtils.getColor(R.color.colorWhite));
        // The default width of 0 makes initData leave the avatar's border as the layout defines
        // it.
        mCivBorderWidth = typedArray.getDimensionPixelSize(R.styleable.HeaderViewLayout_hvl_civ_border_width, 0);

        mStatusTextSize = typedArray.getDimensionPixelSize(R.styleable.HeaderViewLayout_hvl_text_size, ConvertUtils.dp2px(12));
        mTextMarginTop = typedArray.getDimensionPixelSize(R.styleable.HeaderViewLayout_hvl_text_marginTop, ConvertUtils.dp2px(66));

        mStatusWidth = typedArray.getDimensionPixelSize(R.styleable.HeaderViewLayout_hvl_cl_status_width, ConvertUtils.dp2px(73));
        mStatusHeight = typedArray.getDimensionPixelSize(R.styleable.HeaderViewLayout_hvl_cl_status_height, ConvertUtils.dp2px(23));

        mStatusIconShow = typedArray.getBoolean(R.styleable.HeaderViewLayout_hvl_status_icon_show, false);
        LogUtils.i("mCivWidth=" + mCivWidth + ", mCivHeight=" + mCivHeight);
        typedArray.recycle();
        initData();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.weight_header_view_layout, this);
        // 头像
        mCivHeader = view.findViewById(R.id.civ_header);
        mLlStatus = view.findViewById(R.id.ll_status);
        mAivStatusIcon = view.findViewById(R.id.aiv_status_icon);
        mAtvStatusContent = view.findViewById(R.id.atv_status_content);
    }

    private void initEvent() {
        mLlStatus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickStatus();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Attribute values reach the children in the constructor and again here.
        initData();
    }


    private void initData() {
        // 设置宽高
        ViewGroup.LayoutParams headerParams = mCivHeader.getLayoutParams();
        headerParams.width = mCivWidth;
        headerParams.height = mCivHeight;
        mCivHeader.setLayoutParams(headerParams);
        // Only a positive width applies the border here, whereas setCivBorderColor and
        // setCivBorderWidth apply their values unconditionally.
        if (mCivBorderWidth > 0) {
            mCivHeader.setBorderColor(mCivBorderColor);
            mCivHeader.setBorderWidth(mCivBorderWidth);
        }

        // 文字的大小
        mAtvStatusContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mStatusTextSize);

        // The badge's margin, width and height replace whatever the layout file declared for it.
        ViewGroup.MarginLayoutParams statusParams = (MarginLayoutParams) mLlStatus.getLayoutParams();
        statusParams.topMargin = mTextMarginTop;
        statusParams.width = mStatusWidth;
        statusParams.height = mStatusHeight;
        mLlStatus.setLayoutParams(statusParams);

        // When shown, the icon is a 15dp square with a 2dp right margin; when hidden it is GONE,
        // so the badge shows only its text.
        if (mStatusIconShow) {
            mAivStatusIcon.setVisibility(View.VISIBLE);
            MarginLayoutParams statusIconParams = (MarginLayoutParams) mAivStatusIcon.getLayoutParams();
            statusIconParams.rightMargin = ConvertUtils.dp2px(2);
            statusIconParams.width = ConvertUtils.dp2px(15);
            statusIconParams.height = ConvertUtils.dp2px(15);
        } else {
            mAivStatusIcon.setVisibility(View.GONE);
        }
    }


    public void setData(String url, String userStatusId) {
        // The stored path goes through QiuNiuManger.getUrlPath before Glide loads it into the
        // avatar.
        GlideManger.get().loadImage(QiuNiuManger.getUrlPath(url), mCivHeader);

        // A null or empty id hides the badge without any lookup.
        if (TextUtils.isEmpty(userStatusId)) {
            mLlStatus.setVisibility(GONE);
        } else {
            showUserStatus(userStatusId);
        }
    }

    private void showUserStatus(String userStateId) {
        // A null result means the id is unknown, so the badge is hidden rather than shown half
        // filled.
        UserStatusBean userStatusBean = StatusManager.getInstance().queryUserStatus(userStateId);
        if (userStatusBean == null) {
            mLlStatus.setVisibility(GONE);
            return;
        }
        mLlStatus.setVisibility(VISIBLE);
        GlideManger.get().loadWarpImage(QiuNiuManger.getUrlPath(userStatusBean.url), mAivStatusIcon);
        mAtvStatusContent.setText(userStatusBean.content);
        // Type 0 gets the light background and type 1 the grey one; any other type leaves the
        // background unchanged.
        if (userStatusBean.type == 0) {
            mLlStatus.setBackgroundResource(R.drawable.shape_header_status_light);
        } else if (userStatusBean.type == 1) {
            mLlStatus.setBackgroundResource(R.drawable.shape_header_status_gary);
        }
    }


    public void setCommunityData(CommunityDynamicBean communityDynamicBean) {
        CommunityUtils.setHeadImage(mCivHeader, communityDynamicBean);
        // Anonymous content hides the badge and disables the whole layout; the other branch
        // re-enables it, so a reused view returns to enabled.
        if (communityDynamicBean.anon) {
            mLlStatus.setVisibility(GONE);
            setEnabled(false);
        } else {
            showUserStatus(communityDynamicBean.userStatusId);
            setEnabled(true);
        }
    }

    public void setCommentData(CommunityCommentBean communityCommentBean) {
        // Unlike the dynamic overload, the header path and the anon flag are passed to
        // CommunityUtils as separate fields.
        CommunityUtils.setHeadImage(mCivHeader, communityCommentBean.header, communityCommentBean.anon);
        if (communityCommentBean.anon) {
            mLlStatus.setVisibility(GONE);
            setEnabled(false);
        } else {
            showUserStatus(communityCommentBean.userStatusId);
            setEnabled(true);
        }
    }

    public void setMsgData(MsgNotificationBean msgNotificationBean) {
        // Same pattern as setCommentData, with the values read through the notification bean's
        // getters.
        CommunityUtils.setHeadImage(mCivHeader, msgNotificationBean.getHeader(), msgNotificationBean.isAnon());
        if (msgNotificationBean.isAnon()) {
            mLlStatus.setVisibility(GONE);
            setEnabled(false);
        } else {
            showUserStatus(msgNotificationBean.userStatusId);
            setEnabled(true);
        }
    }


    public interface IListener {
        void onClickStatus();
    }


    /**
     * Stores the value and applies it at once, so a later initData (from onFinishInflate) reuses
     * it.
     */
    public void setCivBorderColor(int civBorderColor) {
        mCivBorderColor = civBorderColor;
        mCivHeader.setBorderColor(mCivBorderColor);
    }

    public void setCivBorderWidth(int civBorderWidth) {
        mCivBorderWidth = civBorderWidth;
        mCivHeader.setBorderWidth(civBorderWidth);
    }
}
