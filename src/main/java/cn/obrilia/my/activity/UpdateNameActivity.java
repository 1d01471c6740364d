/*
 * Edits the user's nickname. The field starts with the text that DataUtils.getCheckNullString
 * picks from illegalNickname and nickname. Each change refreshes a length counter and the style of
 * the title's commit text. Tapping commit sends the field's current text to the presenter. On
 * success, resultUpdateUserInfo saves the nickname locally, clears the stored illegal nickname and
 * closes with a result. Tapping the layout background hides the soft keyboard.
 */
package cn.obrilia.my.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.RequestUpdateUserInfoBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.UpdateNamedContract;
import cn.obrilia.my.presnter.UpdateNamedPresenter;

public class UpdateNameActivity extends BaseActivity<UpdateNamedPresenter> implements UpdateNamedContract.View {

    private TextView mTvCount;
    private AppCompatEditText mAcetContent;
    private TitleView mTitleView;
    private ImageView mIvClear;
    private RequestUpdateUserInfoBean mUpdateUserInfoBean;
    private ConstraintLayout mClParent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_named;
    }

    @Override
    protected UpdateNamedPresenter createPresenter() {
        return new UpdateNamedPresenter(this);
    }

    @Override
    protected void initView() {
        mTvCount = findViewById(R.id.tv_count);
        mAcetContent = findViewById(R.id.acet_content);
        mTitleView = findViewById(R.id.title_view);
        mIvClear = findViewById(R.id.iv_clear);
        mClParent = findViewById(R.id.cl_parent);
    }

    @Override
    protected void initData() {
        // Only nickname is ever filled in, and only at commit time, from whatever the field holds
        // then.
        mUpdateUserInfoBean = new RequestUpdateUserInfoBean();
        UserInfoBean userInfo = UserInfoHelp.get().getUserInfo();
        UIUtils.setText(mAcetContent, DataUtils.getCheckNullString(userInfo.illegalNickname, userInfo.nickname));
        UIUtils.editTextSelectorAndFocusable(mAcetContent);
        // The counter and commit style are set here for the initial text, and again by the text
        // watcher on each later edit.
        UIUtils.setText(mTvCount, getStrings(R.string.txt_edit_nickname_hint, DataUtils.getEditLength(mAcetContent)));
        updateClickText();
    }

    @Override
    protected void initEvent() {
        mAcetContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This also runs for the clear button's setText(""), so the counter follows every
                // edit, not only typing.
                UIUtils.setText(mTvCount, getStrings(R.string.txt_edit_nickname_hint, DataUtils.getEditLength(mAcetContent)));
                updateClickText();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mTitleView.mTvSure.setOnClickListener(view -> {
            // The text is read when commit is tapped, not kept in sync on each keystroke.
            mUpdateUserInfoBean.nickname = DataUtils.getEditText(mAcetContent);
            mPresenter.updateUserInfo(mUpdateUserInfoBean);
        });
        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires onTextChanged, which refreshes the counter;
                // updateClickText then repeats the style update.
                mAcetContent.setText("");
                updateClickText();
            }
        });
        mClParent.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                PhoneUtils.hideSoftKeyboard(mAcetContent);
            }
        });
    }


    /**
     * 更新提交按钮信息
     */
    private void updateClickText() {
        // Active only when the field is non-empty and differs from the stored nickname, so an
        // empty name or the current one shows as inactive. For example, with stored nickname
        // "abc", typing "abc" gives false and "abcd" gives true.
        boolean isClick = !DataUtils.isEditEmpty(mAcetContent)
                && !DataUtils.editObjectEquals(mAcetContent, UserInfoHelp.get().getNickName());
        UIUtils.setClickCommitTextColorStyle(mTitleView.mTvSure, isClick);

    }

    @Override
    public void resultUpdateUserInfo() {
        // The illegal nickname is cleared as the new one is saved, then the screen closes with -1
        // (Activity.RESULT_OK).
        UserInfoHelp.get().putNickName(mUpdateUserInfoBean.nickname);
        UserInfoHelp.get().putIllegalNickname(null);
        mViewModel.clickBackSetResult(-1);
    }
}
