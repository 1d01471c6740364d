/*
 * Lets the user pick a preset avatar during registration. initData builds the head images for the
 * sex stored in UserInfoHelp and shows them in a three-column grid. Tapping an item saves its
 * drawable name as the head photo and styles confirm active. Confirm opens the tag screen with
 * key_tag_flag set to 1.
 */
package cn.obrilia.my.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.SelectorHeadPhotoBean;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.my.R;
import cn.obrilia.my.adapter.UpdateHeadAdapter;
import cn.obrilia.my.contract.RegisterSelectorHeadContract;
import cn.obrilia.my.presnter.RegisterSelectorHeadPresenter;

import java.util.List;

public class RegisterSelectorHeadActivity extends BaseActivity<RegisterSelectorHeadPresenter>
        implements RegisterSelectorHeadContract.View {

    /**
     * Number of columns in the avatar grid.
     */
    public static final int LINE_COUNT = 3;
    private TitleView mTitleView;
    private TextView mTvSures;
    private RecyclerView mRvContent;
    private TextView mTvCompleteInfo;


    private UpdateHeadAdapter mHeadAdapter;
    private List<SelectorHeadPhotoBean> mData;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_selector_head;
    }

    @Override
    protected RegisterSelectorHeadPresenter createPresenter() {
        return new RegisterSelectorHeadPresenter(this);
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        mTvSures = findViewById(R.id.tv_sures);
        mRvContent = findViewById(R.id.rv_content);
        mRvContent.setLayoutManager(new GridLayoutManager(this, LINE_COUNT));
        mTvCompleteInfo = findViewById(R.id.tv_complete_info);
    }

    @Override
    protected void initData() {
        UIUtils.showRegisterTips(mTvCompleteInfo);
        // The images offered depend on the sex saved earlier through UserInfoHelp.putSex, so men
        // and women see different sets.
        mData = DataUtils.getHeadResPhotoData(UserInfoHelp.get().getSex());
        mHeadAdapter = new UpdateHeadAdapter(mData);
        mRvContent.setAdapter(mHeadAdapter);
    }

    @Override
    protected void initEvent() {
        // Relies on initData having created mHeadAdapter first. Each tap overwrites the stored
        // head photo, so the last tapped item is the one kept.
        mHeadAdapter.setOnRVItemClickListener((view, position) -> {
            UIUtils.setClickTextViewStyleRegister(mTvSures, true);
            UserInfoHelp.get().putHeadPhoto(mData.get(position).drawableName);
        });

        mTvSures.setOnClickListener(v -> {
            // Confirm routes whether or not an item was tapped; a selection only changes the
            // button's style.
            ARouterIntent.startActivity("/comm/activity/tag", "key_tag_flag", 1);
        });
    }
}
