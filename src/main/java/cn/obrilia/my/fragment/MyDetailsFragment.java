/*
 * Profile details tab that renders constellation, growth value, sex and tags as styled text read
 * from UserInfoHelp. onResume rebuilds constellation, sex and tags each time the fragment becomes
 * visible, so changes made on other screens, such as the tag page, show up on return. The growth
 * value only changes when the host calls notifyDetails, because it needs the post count from a
 * UserHeadBean. Both the standalone add-tag view and the add chip placed after the existing tags
 * open the tag page.
 */
package cn.obrilia.my.fragment;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.base.activity.BaseFragment;
import cn.obrilia.comm.bean.UserHeadBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.manger.SpanTextHelper;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.GradientDrawableCompat;
import cn.obrilia.comm.utils.UIViewCompat;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.MyDetailsContract;
import cn.obrilia.my.presnter.MyDetailsPresenter;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

public class MyDetailsFragment extends BaseFragment<MyDetailsPresenter> implements MyDetailsContract.View {
    private AppCompatTextView mAtvConstellation;
    private AppCompatTextView mAtvGroupUp;
    private AppCompatTextView mAtvSex;
    private AppCompatTextView mAtvAddTag;
    private ChipGroup mCgTag;

    @Override
    protected MyDetailsPresenter createPresenter() {
        return new MyDetailsPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_details;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mAtvConstellation = (AppCompatTextView) findViewById(R.id.atv_constellation);
        mAtvGroupUp = (AppCompatTextView) findViewById(R.id.atv_group_up);
        mAtvSex = (AppCompatTextView) findViewById(R.id.atv_sex);
        mAtvAddTag = (AppCompatTextView) findViewById(R.id.atv_add_tag);
        mCgTag = (ChipGroup) findViewById(R.id.cg_tag);
    }

    @Override
    protected void initEvent() {
        mAtvAddTag.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                UMengHelp.onEvent("My-label");
                ARouterIntent.startActivity("/comm/activity/tag");
            }
        });
    }

    /**
     * A null bean is ignored, so the growth line keeps its previous text.
     */
    public void notifyDetails(UserHeadBean bean) {
        if (bean == null) return;
        setGroupUp(bean.countContent);
    }

    @Override
    public void onResume() {
        super.onResume();
        setConstellation();
        setSex();
        setTag();
    }

    //设置星座
    private void setConstellation() {
        long birthday = UserInfoHelp.get().getBirthday();
        String constellation = DateUtils.getConstellation(birthday);
        SpanTextHelper.with()
                .append("星座：").setColor(R.color.colorFF5A5C5D)
                .append(constellation).setColor(R.color.colorFF46495C)
                .appendBlank()
                .appendDrawable(DateUtils.getConstellationDrawable(constellation))
                .crete(mAtvConstellation);
    }

    //设置成长值
    private void setGroupUp(int dynamicCount) {
        // The day count comes from the account creation time; with 30 days and 5 posts the line
        // reads "成长值 [icon]：30天，5条动态".
        long time = UserInfoHelp.get().getCreateTime();
        int day = DateUtils.getLeaveDayCount(time);
        SpanTextHelper.with().append("成长值").setColor(R.color.colorFF5A5C5D)
                .appendBlank().appendDrawable(R.mipmap.icon_group_up)
                .append("：").setColor(R.color.colorFF5A5C5D)
                .append(day + "天，").setColor(R.color.colorFF46495C)
                .append(dynamicCount + "条动态").setColor(R.color.colorFF46495C)
                .crete(mAtvGroupUp);
    }

    //设置性别
    private void setSex() {
        // Any sex value other than WOMEN gets the man icon, while the text comes from
        // getSexContent.
        int sex = UserInfoHelp.get().getSex();
        SpanTextHelper.with().append("性别：").setColor(R.color.colorFF5A5C5D)
                .append(UserInfoHelp.getSexContent(sex)).setColor(R.color.colorFF46495C)
                .appendBlank()
                .appendDrawable(sex == UserInfoHelp.WOMEN ? R.mipmap.icon_my_sex_woman : R.mipmap.icon_my_sex_man)
                .crete(mAtvSex);
    }

    //设置标签
    private void setTag() {
        ArrayList<String> tags = UserInfoHelp.get().getTags();
        GradientDrawable drawable = GradientDrawableCompat.getTagShape();
        // The group is cleared first so that repeated onResume calls do not stack duplicate chips.
        mCgTag.removeAllViews();
        // An empty list shows only mAtvAddTag; otherwise that view is hidden and an add chip is
        // appended after the tag chips.
        if (DataUtils.isEmptyList(tags)) {//没有标签时，显示“添加标签”按钮
            mAtvAddTag.setBackgroundDrawable(drawable);
            mAtvAddTag.setVisibility(View.VISIBLE);
        } else {//有标签时
            mAtvAddTag.setVisibility(View.GONE);
            for (String tag : tags) {
                TextView tagTextView = UIViewCompat.createTagTextView(tag, false);
                mCgTag.addView(tagTextView);
            }

            View tagTextView = UIViewCompat.createAddTageView();
            tagTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMengHelp.onEvent("My-label");
                    // This path passes the current tag list under key_tag_names, which the
                    // standalone add-tag click does not do.
                    ARouterIntent.startActivity("/comm/activity/tag", "key_tag_names", tags);
                }
            });
            mCgTag.addView(tagTextView);
        }
    }
}
