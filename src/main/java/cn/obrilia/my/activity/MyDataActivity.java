/*
 * Shows the signed-in user's profile: age and constellation worked out from the stored birthday, a
 * signature line, and a row of tag chips loaded through the presenter. Edits open other screens.
 * Nickname, signature and tag screens return through onActivityResult by request code, while the
 * birthday screen is opened without a result and the change arrives as an UpdateBirthdayEvent.
 * After an edit the screen reloads from the presenter or reads UserInfoHelp again.
 * resultUpdateUserInfo stores the nickname from mUpdateUserInfoBean and closes the screen.
 */
package cn.obrilia.my.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.RequestUpdateUserInfoBean;
import cn.obrilia.comm.bean.UpdateBirthdayEvent;
import cn.obrilia.comm.bean.UserHeadBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterConfig;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.ScreenUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.ItemView;
import cn.obrilia.comm.weight.TagFlowLayout;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.MyDataContract;
import cn.obrilia.my.presnter.MyDataPresenter;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDataActivity extends BaseActivity<MyDataPresenter> implements MyDataContract.View, View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_data;
    }

    /**
     * Request codes tell returning screens apart in onActivityResult; 125 and 126 are public, the
     * others private.
     */
    private static final int REQUEST_CODE_UPDATE_NAMED = 123;
    private static final int REQUEST_CODE_UPDATE_HEAD = 124;

    public static final int REQUEST_CODE_UPDATE_SIGNATURE = 125;
    public static final int REQUEST_CODE_UPDATE_PERSONAL_TAG = 126;
    public static final int NICKNAME_MAX_LENGTH = 15;

    private TitleView mTitleView;

    private ItemView mItemNamed;
    private ItemView mItemSexBirthday;
    private ItemView mItemOld;
    private ItemView mItemSign;
    private ItemView mItemTag;
    private TagFlowLayout mTagFlowLayout;
    private ItemView mItemSignatureContent;
    /**
     * 添加标签
     */
    private ImageView mIvAddTag;

    /**
     * Request bean created in initData; resultUpdateUserInfo saves its nickname into UserInfoHelp.
     */
    private RequestUpdateUserInfoBean mUpdateUserInfoBean;
    /**
     * Snapshot of the cached user taken in initData; its id is reused when tags are reloaded.
     */
    private UserInfoBean userInfoBean;

    @Override
    protected MyDataPresenter createPresenter() {
        return new MyDataPresenter(this);
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        mItemNamed = findViewById(R.id.item_named);
        mItemSexBirthday = findViewById(R.id.item_birthday);
        mItemOld = findViewById(R.id.item_old);
        mItemSign = findViewById(R.id.item_sign);
        mItemTag = findViewById(R.id.item_tag);
        mTagFlowLayout = findViewById(R.id.tfl_tag);
        mItemSignatureContent = findViewById(R.id.item_signature_content);
        mIvAddTag = findViewById(R.id.iv_add_tag);
    }

    @Override
    protected void initData() {
        //保存的数据
        mUpdateUserInfoBean = new RequestUpdateUserInfoBean();

        userInfoBean = UserInfoHelp.get().getUserInfo();
        // Age and constellation both come from the same birthday value and are set only here;
        // updateBirthday refreshes the birthday row, not these two.
        mItemOld.setContentText(String.valueOf(DateUtils.getAge(userInfoBean.birthday)));//年龄
        UIUtils.setTextSize(mItemOld.mTvRight, 12);
        mItemSign.setContentText(DateUtils.getConstellation(userInfoBean.birthday));//星座
        UIUtils.setTextSize(mItemSign.mTvRight, 12);

        // The request returns through resultUserHeadDetails, which builds the tag chips.
        mPresenter.loadUserHeadDetails(userInfoBean.id);

        // With no stored signature the row keeps the title from its layout.
        if (!TextUtils.isEmpty(UserInfoHelp.get().getSignature())) {
            mItemSignatureContent.setTitleText(UserInfoHelp.get().getSignature());
        }
        LogUtils.i("userId=" + UserInfoHelp.get().getUserId());
    }

    @Override
    protected void initEvent() {
        // The nickname screen returns with code 123.
        mItemNamed.setOnItemClickListener(v -> ARouterIntent.startActivityForResult("/my/activity/update/named", this, REQUEST_CODE_UPDATE_NAMED));

        mItemSexBirthday.setOnItemClickListener(new ItemView.OnItemClickListener() {
            @Override
            public void onClickItem(View v) {
                toChangeBirthday();

            }
        });
        // A tap on the whole row or on its right text both open the birthday screen.
        mItemSexBirthday.mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toChangeBirthday();

            }
        });

        mItemSignatureContent.setOnItemClickListener(new ItemView.OnItemClickListener() {
            @Override
            public void onClickItem(View v) {
                UMengHelp.onEvent("My-signature");
                // The signature screen returns with code 125, which rereads the signature from
                // UserInfoHelp.
                ARouterIntent.startActivityForResult("/my/activity/personal/signature", MyDataActivity.this, REQUEST_CODE_UPDATE_SIGNATURE);
            }
        });
    }

    private void toChangeBirthday() {
        // Started without a result; the new birthday comes back through updateBirthday.
        ARouterIntent.startActivity("/my/activity/change/birthday");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only a click from the view with id civ_head acts; any other id is ignored.
        if (id == R.id.civ_head) {//更换头像
            mViewModel.startActivityToCustomActivityForResult();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as backing out, change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_UPDATE_NAMED //更改昵称
                    || requestCode == REQUEST_CODE_UPDATE_HEAD //更换头像
                    || requestCode == ARouterConfig.RequestCode.CUSTOM_HEAD) {
            } else if (requestCode == REQUEST_CODE_UPDATE_PERSONAL_TAG) {
                //更新标签
                LogUtils.i("更新标签");
                // Tags are fetched again through the presenter, not read from the returned intent.
                mPresenter.loadUserHeadDetails(userInfoBean.id);
            } else if (requestCode == REQUEST_CODE_UPDATE_SIGNATURE) {
                //更新个性签名
                mItemSignatureContent.setTitleText(UserInfoHelp.get().getSignature());

            }
        }
    }


    @Override
    public void resultUpdateUserInfo() {
        // The nickname comes from mUpdateUserInfoBean, so that bean must hold it before this
        // callback runs.
        UserInfoHelp.get().putNickName(mUpdateUserInfoBean.nickname);

        mTitleView.mTvSure.requestFocus();
        mTitleView.mTvSure.requestFocusFromTouch();

        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBirthday(UpdateBirthdayEvent event) {
        // Passing 0 to all four slots removes any icon before the date text is shown.
        mItemSexBirthday.setContentIcon(0, 0, 0, 0);
        // The new birthday is read back from UserInfoHelp; nothing is taken from the event itself.
        UserInfoBean userInfoBean = UserInfoHelp.get().getUserInfo();
        mItemSexBirthday.setContentText(DateUtils.timestampToYearMonthDay(userInfoBean.birthday));
    }

    @Override
    public void resultUserHeadDetails(UserHeadBean headBean) {

        loadTags(headBean);

    }

    private void loadTags(UserHeadBean headBean) {
        // Old chips are removed first, so a reload after a tag edit does not stack duplicates.
        mTagFlowLayout.removeAllViews();

        //设置标签
        if (DataUtils.getListSize(headBean.tags) > 0) {
            // With at least one tag the flow shows and the add icon hides; with no tags or a null
            // list it is the other way round.
            mTagFlowLayout.setVisibility(View.VISIBLE);
            mIvAddTag.setVisibility(View.GONE);

            List<View> viewList = new ArrayList<>();
            for (String tag : headBean.tags) {
                TextView textView = new TextView(this);
                // Each chip wraps its text in width and is 30dp high, with 10dp padding left and
                // right, and is centred in the flow.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(this, 30));
                layoutParams.gravity = Gravity.CENTER;
                textView.setLayoutParams(layoutParams);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.shape_my_head_tag_view);
                textView.setPadding(ScreenUtils.dp2px(this, 10), 0, ScreenUtils.dp2px(this, 10), 0);
                textView.setTextColor(UIUtils.getColor(R.color.colorFFE28E54));
                UIUtils.setTextSize(textView, 13);

                UIUtils.setText(textView, tag);
                viewList.add(textView);
            }
            // All chips are handed to the flow in one batch.
            mTagFlowLayout.addFlowView(viewList);
        } else {
            mTagFlowLayout.setVisibility(View.GONE);
            mIvAddTag.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on every load and replace the earlier ones; the add icon and the
        // flow's own add element both lead to toAddTag.
        mIvAddTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAddTag();

            }
        });

        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onClickAdd(View v) {
                toAddTag();
            }

            // Taps on a tag and expand toggles do nothing here.
            @Override
            public void onClickTag(View view, String tagName) {


            }

            @Override
            public void onClickExpand(View v, boolean isExpand) {

            }
        });

    }

    private void toAddTag() {
        UMengHelp.onEvent("My-label");
        // Sends the current tags under key_tag_names; the screen returns with code 126, which
        // reloads the chips.
        ARouterIntent.startActivityForResult("/comm/activity/tag", this, REQUEST_CODE_UPDATE_PERSONAL_TAG, "key_tag_names", UserInfoHelp.get().getTags());
    }
}
