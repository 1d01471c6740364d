/*
 * Shows the head images that DataUtils.getHeadResPhotoData returns for the user's sex in a
 * three-column grid, and pre-selects the one matching the stored head. Tapping a cell copies its
 * drawableName into mRequestBean and restyles the confirm text. Tapping confirm passes that bean
 * to the presenter's updateUserInfo. When the presenter reports success, resultUpdateUserInfo
 * stores the new head locally and closes with a result.
 */
package cn.obrilia.my.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.bean.RequestUpdateUserInfoBean;
import cn.obrilia.comm.bean.SelectorHeadPhotoBean;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.my.R;
import cn.obrilia.my.adapter.UpdateHeadAdapter;
import cn.obrilia.my.contract.UpdateHeadContract;
import cn.obrilia.my.presnter.UpdateHeadPresenter;

import java.util.List;

public class UpdateHeadActivity extends BaseActivity<UpdateHeadPresenter> implements UpdateHeadContract.View {

    private static final int IMAGE_LINE_COUNT = 3;
    private TitleView mTitleView;
    private RecyclerView mRvContent;
    private TextView mTvSures;
    private List<SelectorHeadPhotoBean> mData;
    private UpdateHeadAdapter mHeadAdapter;
    private RequestUpdateUserInfoBean mRequestBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_head;
    }

    @Override
    protected UpdateHeadPresenter createPresenter() {
        return new UpdateHeadPresenter(this);
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        mTvSures = findViewById(R.id.tv_sures);
        mRvContent = findViewById(R.id.rv_content);
        mRvContent.setLayoutManager(new GridLayoutManager(this,IMAGE_LINE_COUNT));
    }

    @Override
    protected void initData() {
        mData = DataUtils.getHeadResPhotoData(UserInfoHelp.get().getSex());
        mHeadAdapter = new UpdateHeadAdapter(mData);
        mRvContent.setAdapter(mHeadAdapter);

        // The bean is created here so the item listener has something to write into; header stays
        // unset until a cell is tapped.
        mRequestBean = new RequestUpdateUserInfoBean();
        selectDefaultHead();
    }

    @Override
    protected void initEvent() {
        // Relies on mHeadAdapter and mData, so initData must run before this.
        mHeadAdapter.setOnRVItemClickListener((view, position) -> {
            mRequestBean.header = mData.get(position).drawableName;
            UIUtils.setClickTextViewStyle(mTvSures,true);
        });
        mTvSures.setOnClickListener(view -> mPresenter.updateUserInfo(mRequestBean));
    }

    private void selectDefaultHead(){
        // Expects the stored head to have at least three underscore-separated parts, with the
        // third part non-empty. The first character of the third part is the index, counting 'a'
        // as 0. For example, a third part starting with 'c' stops the loop at curIndex 2. A first
        // character outside 'a' to 'z' marks no cell.
        String[] headPhotos = UserInfoHelp.get().getHead().split("_");
        String key = headPhotos[2];
        int curIndex = -1;
        for (char i = 'a'; i <= 'z'; i++) {
            curIndex++;
            if (key.toCharArray()[0] == i) {
                LogUtils.d(TAG,"curIndex="+curIndex);
                mHeadAdapter.notifyCheckMap(curIndex);
                break;
            }
        }
    }

    @Override
    public void resultUpdateUserInfo() {
        // Saves the chosen name locally before closing with -1, which is Activity.RESULT_OK.
        UserInfoHelp.get().putHeadPhoto(mRequestBean.header);
        mViewModel.clickBackSetResult(-1);
    }
}
