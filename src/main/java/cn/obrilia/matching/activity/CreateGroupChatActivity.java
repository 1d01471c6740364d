/*
 * Builds a group chat room from a name typed into the edit box, one chosen chat type and one
 * chosen background. The type list arrives asynchronously from the presenter through
 * resultGroupTypeData, while backgrounds come synchronously from loadBackgroundData. Every edit,
 * type click or background click reruns updateSureText, which enables the title bar's sure button
 * only when all three inputs are present. Pressing the button may first show a confirmation
 * dialog, then sends the create request; on success the screen returns RESULT_OK and opens the new
 * room.
 */
package cn.obrilia.matching.activity;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.CreateGroupChatBackgroundBean;
import cn.obrilia.comm.bean.GroupChatTypeBean;
import cn.obrilia.comm.bean.RequestCreateGroupChatBean;
import cn.obrilia.comm.bean.ResultCreateGroupChatRoomBean;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterActivity;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.dialog.SureCreateGroupChatRoomDialog;
import cn.obrilia.matching.R;
import cn.obrilia.matching.adapter.CreateGroupChatBackgroundAdapter;
import cn.obrilia.matching.adapter.CreateGroupChatTypeAdapter;
import cn.obrilia.matching.contract.CreateGroupChatContract;
import cn.obrilia.matching.presenter.CreateGroupChatPresenter;

import com.blankj.utilcode.util.ColorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建聊天群
 */
public class CreateGroupChatActivity extends BaseActivity<CreateGroupChatPresenter> implements CreateGroupChatContract.View {
    private TitleView mTitleView;
    private AppCompatEditText mAetContent;
    private RecyclerView mRvType;
    private AppCompatTextView mAtvCountLength;
    private RecyclerView mRvBackground;
    /**
     * Backing list shared with mBackgroundAdapter; the selected index reported by the adapter is
     * read back against this list in createGroupChatRoom.
     */
    private List<CreateGroupChatBackgroundBean> mBackgroundData;
    private CreateGroupChatBackgroundAdapter mBackgroundAdapter;
    private CreateGroupChatTypeAdapter mTypeAdapter;
    /**
     * Starts empty and is filled in place by resultGroupTypeData, so mTypeAdapter, which was given
     * this same list, sees the new items after notifyDataSetChanged.
     */
    private List<GroupChatTypeBean> mTypeData;
    /**
     * Created once in initData and reused for every create request; each request overwrites its
     * four fields before it is sent.
     */
    private RequestCreateGroupChatBean mRequestCreateGroupChatBean;
    /**
     * 输入框输入监听
     */
    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Refreshes the length counter, e.g. three typed characters pass 3 into the
            // s_to_fifteen string, then re-evaluates the sure button since an empty name disables
            // it.
            int len = DataUtils.getTextLength(mAetContent);
            UIUtils.setText(mAtvCountLength, DataUtils.getResString(R.string.s_to_fifteen, len));
            updateSureText();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_group_chat;
    }

    @Override
    protected CreateGroupChatPresenter createPresenter() {
        return new CreateGroupChatPresenter(this);
    }

    @Override
    protected int getInActivityAnimationRes() {
        return R.anim.anim_bottom_to_center;
    }

    @Override
    protected int getOutActivityAnimationRes() {
        return R.anim.anim_center_to_bottom;
    }

    @Override
    protected boolean isStatusTextDark() {
        return false;
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        ScreenUtils.setMarginStatusView(mTitleView);
        mAetContent = findViewById(R.id.aet_content);
        mRvType = findViewById(R.id.rv_type);
        mRvType.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAtvCountLength = findViewById(R.id.atv_count_length);
        mRvBackground = findViewById(R.id.rv_party_background);
        mRvBackground.setLayoutManager(new GridLayoutManager(this, 3));

    }

    @Override
    protected void initData() {
        // Adapters are created here and initEvent attaches listeners to them, so initEvent depends
        // on initData having run; updateSureText reads mBackgroundAdapter and is therefore called
        // only after it exists, leaving the button disabled while the name is still empty.
        mRequestCreateGroupChatBean = new RequestCreateGroupChatBean();
        mTypeData = new ArrayList<>();
        mTypeAdapter = new CreateGroupChatTypeAdapter(this, mTypeData);
        mRvType.setAdapter(mTypeAdapter);
        // The type list is requested asynchronously; until resultGroupTypeData fills mTypeData no
        // type can be selected, so creation stays blocked.
        mPresenter.loadGroupChatType(true);
        mBackgroundData = mPresenter.loadBackgroundData();
        mBackgroundAdapter = new CreateGroupChatBackgroundAdapter(this, mBackgroundData);
        mRvBackground.setAdapter(mBackgroundAdapter);
        updateSureText();
        PhoneUtils.showSoftKeyboard(mAetContent);
    }

    @Override
    protected void initEvent() {
        // Each of the three inputs funnels into updateSureText so the button state follows the
        // current name, type and background selection.
        mBackgroundAdapter.setItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View view, int position) {
                updateSureText();
            }
        });
        mAetContent.addTextChangedListener(mTextWatcher);
        mTypeAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View view, int position) {
                updateSureText();
            }
        });
        mTitleView.setOnSureViewClickListener(new TitleView.OnSureViewClickListener() {
            @Override
            public void onSureClick(View v) {
                final UserInfoHelp userInfoHelp = UserInfoHelp.get();
                // When hasShowGroupChatRule returns true, a confirmation dialog stands between the
                // click and the request, and confirming stores putShowGroupChatRule before
                // creating the room; otherwise the room is created at once.
                if (userInfoHelp.hasShowGroupChatRule()) {
                    SureCreateGroupChatRoomDialog dialog = new SureCreateGroupChatRoomDialog(CreateGroupChatActivity.this);
                    dialog.show();
                    dialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                        @Override
                        public void onClickSureView(View view) {
                            userInfoHelp.putShowGroupChatRule();
                            createGroupChatRoom();
                            dialog.dismiss();
                        }
                    });
                } else {
                    createGroupChatRoom();
                }
            }
        });
    }

    /**
     * 创建群聊
     */
    private void createGroupChatRoom() {
        // Selections are checked again here: an empty type list or an index of -1 makes the method
        // return without sending anything.
        int typeIndex = GroupChatTypeBean.getSelectorIndex(mTypeData);
        int backgroundIndex = mBackgroundAdapter.getSelectorIndex();
        if (DataUtils.isEmptyList(mTypeData) || typeIndex == -1 || backgroundIndex == -1) {
            return;
        }
        // Example: with typeIndex 2 and backgroundIndex 0, the id and typeResource come from the
        // third type and drawableRes from the first background.
        mRequestCreateGroupChatBean.groupContentType = mTypeData.get(typeIndex).id;
        mRequestCreateGroupChatBean.groupName = DataUtils.getEditText(mAetContent);
        mRequestCreateGroupChatBean.typeResource = mTypeData.get(typeIndex).typeResource;
        mRequestCreateGroupChatBean.drawableRes = mBackgroundData.get(backgroundIndex).drawableRes;
        mPresenter.createGroupChat(mRequestCreateGroupChatBean);
        // The event carries the type id and the typed name; it is sent right after the request is
        // handed to the presenter, before any result arrives.
        Map<String, Object> param = new HashMap<>();
        param.put("room_type", mRequestCreateGroupChatBean.groupContentType);
        param.put("room_name", mRequestCreateGroupChatBean.groupName);
        UMengHelp.onCurTimeEvent("Qunliao_wcClick", param);
    }

    /**
     * 更新确定按钮状态
     */
    private void updateSureText() {
        int typeIndex = GroupChatTypeBean.getSelectorIndex(mTypeData);
        int backgroundIndex = mBackgroundAdapter.getSelectorIndex();
        // All three conditions must hold; e.g. a name and a type but no background leave isSure
        // false, so the button is greyed out and disabled.
        boolean isSure = typeIndex >= 0 && !DataUtils.isEditEmpty(mAetContent) && backgroundIndex >= 0;
        mTitleView.mTvSure.setBackgroundResource(isSure
                ? R.drawable.shape_click_button_view
                : R.drawable.shape_color_ffd8d8d8_view);
        mTitleView.mTvSure.setTextColor(ColorUtils.getColor(isSure
                ? R.color.colorWhite
                : R.color.colorFF46495C));
        mTitleView.mTvSure.setEnabled(isSure);
    }

    @Override
    public void resultGroupTypeData(List<GroupChatTypeBean> data) {
        // Appends rather than replaces; the list is requested once, from initData.
        mTypeData.addAll(data);
        mTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void resultCreateGroupChat(ResultCreateGroupChatRoomBean data) {
        // The result is set before finish so the launching screen receives RESULT_OK, and the new
        // room is then opened with the returned groupId.
        setResult(Activity.RESULT_OK);
        finish();
        ARouterActivity.startActivityToGroupChatRoom(data.groupId);
    }

    @Override
    protected void onDestroy() {
        // Detaches the watcher and reports how long the screen was open, measured from
        // mCreateTimestamp inherited from BaseActivity.
        mAetContent.removeTextChangedListener(mTextWatcher);
        UMengHelp.onDurationEvent("Qunliao_cjtime", mCreateTimestamp);
        super.onDestroy();
    }
}
