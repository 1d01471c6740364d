/*
 * Fetches a music upload URL from the presenter on start and, once it arrives, reveals a copy
 * button. Tapping the button shows a success toast and copies the URL through PhoneUtils.copyText,
 * or copies an empty string when the result is null.
 */
package cn.obrilia.matching.activity;

import android.view.View;

import cn.obrilia.comm.base.MusicUploadUrlBean;
import cn.obrilia.comm.base.activity.BaseActivity;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.weight.BaseImageView;
import cn.obrilia.matching.R;
import cn.obrilia.matching.contract.TransferSongsContract;
import cn.obrilia.matching.presenter.TransferSongsPresenter;

public class TransferSongsActivity extends BaseActivity<TransferSongsPresenter> implements TransferSongsContract.View {
    private BaseImageView mBivCopy;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_songs;
    }

    @Override
    protected TransferSongsPresenter createPresenter() {
        return new TransferSongsPresenter(this);
    }

    @Override
    protected void initView() {
        mBivCopy = findViewById(R.id.biv_copy);
    }

    @Override
    protected void initData() {
        loadSmartPresenterData();
    }

    @Override
    public void loadSmartPresenterData() {
        mPresenter.loadMusicUploadUrl();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void resultMusicUploadUrl(final MusicUploadUrlBean bean) {
        // The button appears only after a result arrives; the click listener captures that bean,
        // so a later result replaces the listener and its bean.
        mBivCopy.setVisibility(View.VISIBLE);
        mBivCopy.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                showToast(R.string.copy_succeed);
                if (bean != null) {
                    PhoneUtils.copyText(DataUtils.getCheckString(bean.musicUpUrl));
                } else {
                    PhoneUtils.copyText("");
                }
            }
        });
    }
}
