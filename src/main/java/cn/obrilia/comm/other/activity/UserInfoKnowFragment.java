/*
 * Fills the user-detail "about" panel with constellation, growth, sex and tag rows from a
 * UserHeadBean pushed by the host through notifyInfoKnow. Each setter builds a styled span string
 * into its own text view, and the tags are rebuilt as chips. notifyInfoKnow needs initView to have
 * run first, because only setTag checks for a missing view.
 */
package cn.obrilia.comm.other.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.UserHeadBean;
import cn.obrilia.comm.manger.SpanTextHelper;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.other.contract.UserInfoKnowContract;
import cn.obrilia.comm.other.presenter.UserInfoKnowPresenter;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.UIViewCompat;

import com.google.android.material.chip.ChipGroup;

import java.util.List;

/**
 * 用户详情-了解她
 */
public class UserInfoKnowFragment extends BaseFragment<UserInfoKnowPresenter> implements UserInfoKnowContract.View {

    private AppCompatTextView mAtvConstellation;
    private AppCompatTextView mAtvGroupUp;
    private AppCompatTextView mAtvSex;
    private ChipGroup mCgTag;
    private AppCompatTextView mAtvNotTag;

    @Override
    protected UserInfoKnowPresenter createPresenter() {
        return new UserInfoKnowPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_info_know;
    }

    @Override
    protected void initView() {
        mAtvConstellation = findViewById(R.id.atv_constellation);
        mAtvGroupUp = findViewById(R.id.atv_group_up);
        mAtvSex = findViewById(R.id.atv_sex);
        mCgTag = findViewById(R.id.cg_tag);
        mAtvNotTag = findViewById(R.id.atv_not_tag);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    private void setConstellation(long birthday) {
        // The constellation is derived from the birthday timestamp, and its icon is looked up from
        // the derived name, so the text and the icon always agree.
        String constellation = DateUtils.getConstellation(birthday);
        SpanTextHelper.with()
                .append("星座：").setColor(R.color.colorFF5A5C5D)
                .append(constellation).setColor(R.color.colorFF46495C)
                .appendBlank()
                .appendDrawable(DateUtils.getConstellationDrawable(constellation))
                .crete(mAtvConstellation);

    }

    private void setGroupUp(long createTime, int count) {
        // The day count comes from the account creation time and is shown with the post count, so
        // 30 days and 12 posts read "30天，12条动态".
        int leaveDayCount = DateUtils.getLeaveDayCount(createTime);
        SpanTextHelper.with()
                .append("成长值").setColor(R.color.colorFF5A5C5D)
                .appendBlank()
                .appendDrawable(R.mipmap.icon_group_up)
                .append("：").setColor(R.color.colorFF5A5C5D)
                .append(leaveDayCount + "天，").setColor(R.color.colorFF46495C)
                .append(count + "条动态").setColor(R.color.colorFF46495C)
                .crete(mAtvGroupUp);
    }

    private void setSex(int sex) {
        SpanTextHelper.with()
                .append("性别：").setColor(R.color.colorFF5A5C5D)
                .append(UserInfoHelp.getSexContent(sex)).setColor(R.color.colorFF46495C)
                .appendBlank()
                .appendDrawable(sex == 2 ? R.mipmap.icon_my_sex_woman : R.mipmap.icon_my_sex_man)
                .crete(mAtvSex);
    }

    private void setTag(List<String> tags) {
        if (mCgTag != null) {
            // All old chips are removed first so repeated notifyInfoKnow calls do not stack up
            // duplicate tags.
            mCgTag.removeAllViews();

            if (DataUtils.isEmptyList(tags)){
                mAtvNotTag.setVisibility(View.VISIBLE);
            }else {
                mAtvNotTag.setVisibility(View.GONE);

                // Each tag is checked against the current user's own tags, and whether it matches
                // is passed to the chip builder.
                List<String> keys = UserInfoHelp.get().getTags();

                for (String tag : tags) {
                    TextView textView = UIViewCompat.createTagTextView(tag, keys.contains(tag));

                    mCgTag.addView(textView);
                }
            }
        }
    }

    /**
     * The bean must not be null; the fields are read without a null check.
     */
    public void notifyInfoKnow(UserHeadBean userHeadBean) {

        setConstellation(userHeadBean.birthday);

        setGroupUp(userHeadBean.createTime, userHeadBean.countContent);

        setSex(userHeadBean.sex);

        setTag(userHeadBean.tags);
    }
}
