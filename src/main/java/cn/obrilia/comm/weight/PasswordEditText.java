/*
 * Composite password field made of an inflated layout with an edit text, a toggle icon and a label
 * over it. The constructor inflates the views, reads the background, hint and left-margin
 * attributes, and wires the toggle. The attribute values are applied only in onFinishInflate.
 * Tapping the icon switches between masked and plain text, updates the icon and label, and keeps
 * the cursor at the end. The public setters and getters forward to the inner views and return
 * early if a view is missing.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.R;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;

/**
 * 密码输入框
 *
 */
public class PasswordEditText extends ConstraintLayout {
    /**
     * mClRoot takes the background, and mAetPassword holds the actual text.
     */
    private ConstraintLayout mClRoot;
    private AppCompatEditText mAetPassword;
    private AppCompatImageView mAivIsShow;
    private TextView mAtvIsShow;//the word over mAivIsShow

    /**
     * 密码默认不可见
     */
    private boolean mIsShowPassword = false;

    /**
     * These cache attribute values between construction and onFinishInflate, where initData
     * applies them.
     */
    private int mEditTextBg;
    private String mHintText;
    private int mMarginLeft;

    public PasswordEditText(@NonNull Context context) {
        this(context, null);
    }

    public PasswordEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Has to run before initEvent, which sets a listener on mAivIsShow.
        initView();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText);
        // Falls back to the default input shape when the pet_background attribute is absent.
        mEditTextBg = typedArray.getResourceId(R.styleable.PasswordEditText_pet_background, R.drawable.shape_change_password_input);
        // This is null when pet_hint is absent; setHint accepts null and leaves the field without
        // a hint.
        mHintText = typedArray.getString(R.styleable.PasswordEditText_pet_hint);
        // Defaults to 18dp converted to pixels when pet_marginLeft is absent.
        mMarginLeft = typedArray.getDimensionPixelSize(R.styleable.PasswordEditText_pet_marginLeft, ConvertUtils.dp2px(18));
        typedArray.recycle();

        initEvent();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Android calls onFinishInflate only when the view is inflated from XML, so a view created
        // with new never applies the cached hint, background or margin.
        initData();
    }

    private void initView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.weight_password_edit_text, this);
        mClRoot = inflate.findViewById(R.id.cl_root);
        mAetPassword = inflate.findViewById(R.id.aet_password);
        mAivIsShow = inflate.findViewById(R.id.aiv_is_show);
        mAtvIsShow = inflate.findViewById(R.id.atv_is_show);
    }

    private void initData() {
        setHint(mHintText);
        setEditTextBg(mEditTextBg);
        // The cast requires the edit text's layout params to be MarginLayoutParams, or it throws.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mAetPassword.getLayoutParams();
        marginLayoutParams.leftMargin = mMarginLeft;
        mAetPassword.setLayoutParams(marginLayoutParams);
    }

    private void initEvent() {
        // Enlarges the toggle icon's touch area by 30dp so the small icon is easier to hit.
        ClickUtils.expandClickArea(mAivIsShow, ConvertUtils.dp2px(30));

        mAivIsShow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A true value means the text is currently shown, so this branch masks it again
                // and switches the icon and label to "show".
                if (mIsShowPassword) {
                    // 可见
                    mAetPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIsShowPassword = false;
                    mAivIsShow.setImageResource(R.mipmap.icon_change_password_gone);
                    mAtvIsShow.setText(R.string.txt_show_password);
                    LogUtils.i("隐藏密码");
                } else {
                    // 密码不可见
                    //显示密码可见
                    mAetPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIsShowPassword = true;
                    mAivIsShow.setImageResource(R.mipmap.icon_change_password_visible);
                    mAtvIsShow.setText(R.string.txt_hide_password);
                    LogUtils.i("显示密码");
                }

                // Puts the cursor after the last character, for example at index 3 for "abc", and
                // refocuses the field so typing continues at the end after the switch.
                mAetPassword.setSelection(mAetPassword.length());
                mAetPassword.requestFocus();
                mAetPassword.requestFocusFromTouch();
            }
        });

    }

    /**
     * Can run before the views exist, so a missing edit text makes the call a no-op.
     */
    public void setHint(@Nullable String hint) {
        if (mAetPassword == null) {
            return;
        }
        mAetPassword.setHint(hint);
    }

    public void setEditTextBg(@DrawableRes int editTextBg){
        if (mClRoot == null){
            return;
        }
        mClRoot.setBackgroundResource(editTextBg);
    }

    @NonNull
    public String getText() {
        if (mAetPassword == null) {
            return "";
        }
        return mAetPassword.getText().toString();
    }

    /**
     * The watcher is attached to the inner edit text, so it sees every change to the password,
     * including a toggle that reapplies the text.
     */
    public void addTextChangedListener(TextWatcher watcher) {
        if (mAetPassword == null) {
            return;
        }
        mAetPassword.addTextChangedListener(watcher);
    }
}
