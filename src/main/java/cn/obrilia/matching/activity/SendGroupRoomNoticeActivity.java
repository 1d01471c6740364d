/*
 * Edits a group's notice: the group id comes from the launching intent, the presenter loads the
 * group's current notice into the input, and a watcher keeps a character counter and the confirm
 * button's style in step with the text. Confirming goes through two presenter round trips in
 * order: first a text violation check, whose callback builds the updated group info, then the
 * update itself, whose success callback closes the screen.
 */
package cn.obrilia.matching.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.tencentim.activity.TencentActivity;
import cn.obrilia.comm.tencentim.utils.TencentIMUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.matching.R;
import cn.obrilia.matching.contract.SendGroupRoomNoticeContract;
import cn.obrilia.matching.presenter.SendGroupRoomNoticePresenter;

import com.tencent.imsdk.v2.V2TIMGroupInfo;

/**
 * 房间公告
 */
public class SendGroupRoomNoticeActivity extends TencentActivity<SendGroupRoomNoticePresenter> implements SendGroupRoomNoticeContract.View {

    private TitleView mTitleView;
    private AppCompatEditText mAetContent;
    private AppCompatTextView mAtvCount;

    private String mGroupId;

    /**
     * Only onTextChanged does work; once registered it fires for typing and for programmatic text
     * changes alike, so the counter stays correct after the loaded notice is filled in.
     */
    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateTextCount();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_group_room_notice;
    }

    @Override
    protected SendGroupRoomNoticePresenter createPresenter() {
        return new SendGroupRoomNoticePresenter(this);
    }

    @Override
    public int getStatusColor() {
        return R.color.colorFF1E1D32;
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);

        mAetContent = findViewById(R.id.aet_content);
        mAtvCount = findViewById(R.id.atv_count);

    }

    @Override
    protected void initData() {

        // Passed through unchanged to both the load and the later update, so a missing extra
        // reaches both as null.
        mGroupId = mIntent.getStringExtra("key_group_id");

        // Posting queues the keyboard request on the view's message queue, so it runs after the
        // current setup call returns instead of in the middle of it.
        mAetContent.post(new Runnable() {
            @Override
            public void run() {
                PhoneUtils.showSoftKeyboard(mAetContent);
            }
        });

        mPresenter.loadGroupInfo(mGroupId);

        // Sets the counter and button state from whatever the field holds before the group info
        // arrives, so they are not left unset while the load is pending.
        updateTextCount();

    }

    @Override
    protected void initEvent() {

        mAetContent.addTextChangedListener(mTextWatcher);

        mTitleView.setOnSureViewClickListener(new TitleView.OnSureViewClickListener() {
            @Override
            public void onSureClick(View v) {
                String content = DataUtils.getEditText(mAetContent);
                // Nothing is sent here; the update only proceeds if the presenter calls back
                // resultTextViolation with the checked text.
                mPresenter.checkTextViolation(content);
            }
        });

    }

        @Override
    public void onLoadGroupInfoSucceed(V2TIMGroupInfo groupInfo) {
        String notification = groupInfo.getNotification();
        UIUtils.setText(mAetContent, notification);
        UIUtils.editTextFocusSelector(mAetContent);

    }

    @Override
    public void onUpdateGroupInfoSucceed() {
        // Leaves the screen only after the server confirms the update; a failed update keeps the
        // user on the edited text.
        mViewModel.clickBack();
    }

    @Override
    public void resultTextViolation(String content) {

        // The notice is taken from the text that passed the check.
        V2TIMGroupInfo v2TIMGroupInfo = TencentIMUtils.createGroupInfoNotice(mGroupId,content);
        mPresenter.updateGroupInfo(v2TIMGroupInfo);

    }


    /**
     * With 15 characters typed, the string resource is formatted with "15"; the confirm button
     * gets the active style only for a count above 0.
     */
    private void updateTextCount() {
        int count = DataUtils.getEditLength(mAetContent);
        String content = DataUtils.getResString(R.string.how_long_to_two_hundred, "" + count);
        UIUtils.setText(mAtvCount, content);

        UIUtils.setClickTextColorStyle(mTitleView.mTvSure, count > 0);

    }

    @Override
    protected void onDestroy() {
        // Detaches the watcher before the base teardown runs.
        mAetContent.removeTextChangedListener(mTextWatcher);
        super.onDestroy();
    }

    @Override
    protected boolean isStatusTextDark() {
        return false;
    }
}
