/*
 * Name text followed by a row of role badges. The constructor inflates both children and reads the
 * text color, size and hint color; the hint color applies at once, while color and size apply in
 * onFinishInflate. The setters write the name through UIUtils or CommunityUtils and fill the row
 * through KolManager. When there are no role ids, a gender icon is shown instead. For anonymous
 * content the row is hidden.
 */
package cn.obrilia.comm.weight.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.CommunityCommentBean;
import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.bean.MsgNotificationBean;
import cn.obrilia.comm.manger.KolManager;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.CommunityUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.List;

public class KolTextLayout extends ConstraintLayout {

    private AppCompatTextView mAtvKolContent;
    private LinearLayout mLlKol;

    /**
     * Read once from attributes; the public setTextColor and setTextSize change the text view
     * directly and leave these fields as they are.
     */
    private final int mTextColor;
    private final int mTextSize;


    public KolTextLayout(Context context) {
        this(context, null);
    }

    public KolTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The views are inflated first because the hint-color default below is read from the
        // inflated text view.
        initView();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KolTextLayout);
        mTextColor = typedArray.getColor(R.styleable.KolTextLayout_ktl_text_color, UIUtils.getColor(R.color.colorWhite));
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.KolTextLayout_ktl_text_size, ScreenUtils.dp2px(getContext(), 14));

        // The default is the hint color from the layout file, so leaving out ktl_text_hint_color
        // keeps it.
        int defaultColor = mAtvKolContent.getHintTextColors().getDefaultColor();
        int textHintColor = typedArray.getColor(R.styleable.KolTextLayout_ktl_text_hint_color, defaultColor);
        mAtvKolContent.setHintTextColor(textHintColor);

        LogUtils.w("KolTextLayout--", mTextSize + "-----0-00-");
        typedArray.recycle();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Color and size are applied only here, which the framework calls after inflating this
        // view from XML.
        initData();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.weight_kol_text_layout_view, this);
        mAtvKolContent = view.findViewById(R.id.atv_kol_content);
        mLlKol = view.findViewById(R.id.ll_kol);
    }


    private void initData() {
        // 初始化颜色
        mAtvKolContent.setTextColor(mTextColor);
        // 设置大小
        mAtvKolContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

    }

    public void addKolData(List<String> roleIds) {
        // KolManager decides which badge views go into the row.
        KolManager.getInstance().addKol(mLlKol, roleIds);
    }

    public void addKolData(List<String> roleIds, boolean isAnon, boolean isChoiceness) {
        KolManager.getInstance().addKol(mLlKol, roleIds, isAnon, isChoiceness);
    }

    /*---------------- 提供一个开发接口，方便使用 -----------------------*/

    public void setText(CharSequence text) {
        UIUtils.setText(mAtvKolContent, text);
    }

    public void setTextAndKolData(CharSequence text, List<String> roleIds) {
        setText(text);
        addKolData(roleIds);
    }

    public void setTextColor(int color) {
        UIUtils.setTextColor(mAtvKolContent, color);
    }

    public void setTextSize(int size) {
        UIUtils.setTextSize(mAtvKolContent, size);
    }

    public void addKolView(View view) {
        mLlKol.addView(view);
    }

    public void removeKolView() {
        mLlKol.removeAllViews();
    }

    public void setTextHint(CharSequence text) {
        mAtvKolContent.setHint(text);
    }


    public void setTextAndKolDataAnon(CommunityDynamicBean communityDynamicBean) {
        // Only this overload ignores a null bean; the others dereference their argument right
        // away.
        if (communityDynamicBean == null) return;

        CommunityUtils.setNameText(mAtvKolContent, communityDynamicBean);
        if (communityDynamicBean.anon) {
            mLlKol.setVisibility(GONE);
        } else {
            mLlKol.setVisibility(VISIBLE);
        }
        // Unlike the other overloads, this one adds the roles even when the content is anonymous,
        // passing the anon flag on; bestType 1 is passed as the choiceness flag.
        addKolData(communityDynamicBean.roleIds, communityDynamicBean.anon, communityDynamicBean.bestType == 1);
    }

    public void setTextAndKolDataAnon(CommunityCommentBean communityCommentBean) {
        CommunityUtils.setNameText(mAtvKolContent, communityCommentBean);
        if (communityCommentBean.anon) {
            mLlKol.setVisibility(GONE);
        } else {
            mLlKol.setVisibility(VISIBLE);
            // Roles are added only for non-anonymous comments; an anonymous one just hides the
            // row.
            addKolData(communityCommentBean.roleIds);
        }
    }

    public void setTextAndKolDataAnon(MsgNotificationBean userNewsBean, boolean isHistory) {
        // isHistory is passed through to CommunityUtils for the name text.
        CommunityUtils.setNameText(mAtvKolContent, userNewsBean, isHistory);
        if (userNewsBean.isAnon()) {
            mLlKol.setVisibility(GONE);
        } else {
            mLlKol.setVisibility(VISIBLE);
            addKolData(userNewsBean.roleIds);
        }
    }

    public void setTextAndKolData(CharSequence text, List<String> roleIds, int gender) {
        setText(text);
        // 没有角色时显示性别图标
        if (DataUtils.isEmptyList(roleIds)){
            addSexImg(gender);
        }else {
            KolManager.getInstance().addKol(mLlKol, roleIds,gender);
        }
    }

    /**
     * 通过性别显示icon
     * @param gender
     */
    private void addSexImg(int gender){
        // Clearing the row first leaves the gender icon as its only child: a 16dp square with a
        // 2dp left margin.
        mLlKol.removeAllViews();
        ImageView imageView = new ImageView(mLlKol.getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ConvertUtils.dp2px(16), ConvertUtils.dp2px(16));
        layoutParams.setMargins(ConvertUtils.dp2px(2), 0, 0, 0);

        imageView.setLayoutParams(layoutParams);
        // A gender matching neither constant still adds an ImageView, but with no image set.
        if (gender == UserInfoHelp.WOMEN){
            imageView.setImageResource(R.mipmap.icon_my_sex_woman);
        }else if (gender == UserInfoHelp.MAN){
            imageView.setImageResource(R.mipmap.icon_my_sex_man);
        }

        mLlKol.addView(imageView);
    }


    public void addClickKolListener(IListener listener){
        // The listener is set on the whole row, and each call replaces the previous one.
        mLlKol.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickKol();
            }
        });
    }

    /**
     * 添加精选标签
     */
    private void addChoicenessIcon(LinearLayout layout){
        // Makes the given layout visible and appends a wrap-content choiceness icon with a 2dp
        // left margin, after any existing children.
        layout.setVisibility(VISIBLE);
        ImageView imageView = new ImageView(layout.getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.setMargins(ConvertUtils.dp2px(2), 0, 0, 0);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.mipmap.icon_comm_choiceness);
        layout.addView(imageView);
    }

    public interface IListener{
        void onClickKol();
    }
}
