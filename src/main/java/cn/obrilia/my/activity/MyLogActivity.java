/*
 * Renders the user's summary log: the avatar, the nickname with role badges, a month range from
 * registration to now, and three styled text blocks of counts. initData loads the avatar from
 * stored user info and asks the presenter for the log. resultMyLog then fills every other view
 * from the returned MyLogBean. The screen has no interaction, so initEvent is empty.
 */
package cn.obrilia.my.activity;

import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.MyLogBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.SpanTextHelper;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.view.KolTextLayout;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.MyLogContract;
import cn.obrilia.my.presnter.MyLogPresenter;

/**
 * 我的日志
 */
public class MyLogActivity extends BaseActivity<MyLogPresenter> implements MyLogContract.View {

    private CircleImageView mCivHead;
    private AppCompatTextView mAtvContentTop;
    private AppCompatTextView mAtvContentCenter;
    private AppCompatTextView mAtvContentBottom;
    private AppCompatTextView mAtvTime;
    private KolTextLayout mKolName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_log;
    }

    @Override
    protected MyLogPresenter createPresenter() {
        return new MyLogPresenter(this);
    }

    @Override
    protected void initView() {
        mCivHead = findViewById(R.id.civ_head);
        mAtvContentTop = findViewById(R.id.atv_content_top);
        mAtvContentCenter = findViewById(R.id.atv_content_center);
        mAtvContentBottom = findViewById(R.id.atv_content_bottom);
        mAtvTime = findViewById(R.id.atv_time);
        mKolName = findViewById(R.id.ktl_name);
    }

    @Override
    protected void initData() {
        // The avatar comes from local user info, not from the log response, so it can show before
        // the request finishes.
        GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(UserInfoHelp.get().getHead()), mCivHead);
        mPresenter.loadMyLog();
    }


    @Override
    protected void initEvent() {

    }


    @Override
    public void resultMyLog(MyLogBean myLogBean) {

        // registrationDays is formatted here as a time value and is also given to getLeaveDayCount
        // for the day count. The label is two yyyy-MM values, registration and now, joined by a
        // hyphen.
        String regTime = DateUtils.getDateFormat(myLogBean.registrationDays, "yyyy-MM");
        String nowTime = DateUtils.getDateFormat(System.currentTimeMillis(), "yyyy-MM");
        UIUtils.setText(mAtvTime, regTime + "-" + nowTime);
        mKolName.setTextAndKolData(myLogBean.nickname, myLogBean.roleIds);

        // Each number is added as its own segment and directly followed by setColor and
        // setSize(23, true), so only the numbers are emphasised. appendLine breaks the line, and
        // crete writes the built text into the target view.
        SpanTextHelper.with()
                .append("你在Healer成长了")
                .append(DateUtils.getLeaveDayCount(myLogBean.registrationDays)+"").setColor(R.color.colorFF0F0F10).setSize(23, true)
                .append("天").appendLine()
                .append("留下了").append(myLogBean.contentNum+"").setColor(R.color.colorFF0F0F10).setSize(23, true)
                .append("个足迹")
                .crete(mAtvContentTop);
        SpanTextHelper.with()
                .append("已经获得了").append(myLogBean.receiveLikeNum>=10000?"9999+":myLogBean.receiveLikeNum +"")
                .setColor(R.color.colorFFFFB105).setSize(23, true)
                .append("个社区点赞").appendLine()
                .append("受欢迎的你").appendLine()
                .append("已经获得了").append(myLogBean.ccureSum>=10000?"9999+":myLogBean.ccureSum +"")
                .setColor(R.color.colorFFFFB105).setSize(23, true)
                .append("次治愈").appendLine()
                .append("被").append(myLogBean.ccurePersonSum>=10000?"9999+":myLogBean.ccurePersonSum +"")
                .setColor(R.color.colorFFFFB105).setSize(23, true)
                .append("个伙伴治愈")
                .crete(mAtvContentCenter);

        SpanTextHelper.with()
                .append("温暖的你").appendLine()
                .append("主动送出治愈").append(myLogBean.ucureSum>=10000?"9999+":myLogBean.ucureSum +"")
                .setColor(R.color.colorFFFFB105).setSize(23, true)
                .append("次").appendLine()
                .append("已有").append(myLogBean.ucurePersonSum<10000?myLogBean.ucurePersonSum +"":"9999+")
                .setColor(R.color.colorFFFFB105).setSize(23, true)
                .append("个伙伴被你治愈")
                .crete(mAtvContentBottom);
    }
}
