/*
 * Lets the user change their personal background, either by picking one of the official images
 * shown in a three-column grid or by choosing and cropping a photo from the album. Loading the
 * list goes through the presenter, and resultOfficialModeList turns each key into a ChangeBgBean
 * whose state comes from the user's current background and from whether the file already sits in
 * the personal background folder. A grid tap downloads the image if needed, marks it selected and
 * asks the presenter to update the background. An album photo is first uploaded with QiuNiuManger,
 * and its returned key is used for the update. A successful update hands the new name back to the
 * caller through mViewModel.
 */
package cn.obrilia.my.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.obrilia.comm.base.activity.CameraActivity;
import cn.obrilia.comm.bean.ChangeBgBean;
import cn.obrilia.comm.bean.OfficialModeBgBean;
import cn.obrilia.comm.bean.ResultQiNiuBean;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.FileUtils;
import cn.obrilia.comm.utils.MatisseMediaUtils;
import cn.obrilia.comm.utils.PermissionCompat;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.weight.BaseRecyclerView;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.Toasts;
import cn.obrilia.comm.weight.dialog.PermissionRequestDialog;
import cn.obrilia.my.R;
import cn.obrilia.my.adapter.ChangeBgAdapter;
import cn.obrilia.my.contract.ChangeBgImgContract;
import cn.obrilia.my.presnter.ChangeBgImgPresenter;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.huxiaobai.adapter.BaseRecyclerAdapter;
import com.garlerix.media.permission.imp.OnPermissionsResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Desc 更改背景图
 */
public class ChangeBgImgActivity extends CameraActivity<ChangeBgImgPresenter> implements ChangeBgImgContract.View {
    private ConstraintLayout mClSelectPhoto;
    private TitleView mTitleView;
    private BaseRecyclerView mRecyclerView;
    /**
     * Grid items, indexed by adapter position; rebuilt by each resultOfficialModeList call and
     * changed in place by taps and downloads.
     */
    private List<ChangeBgBean> mData;
    private ChangeBgAdapter mAdapter;
    /**
     * Set on a grid tap and cleared again when the tap starts nothing or its download or update
     * fails. While set, later taps return early, so at most one download or background update
     * runs from the grid.
     */
    private boolean mIsClick = false;
    /**
     * Paths from the last album pick; the upload only ever reads the first entry of mQiNiuPaths.
     */
    private List<String> mMediaData;
    private List<String> mQiNiuPaths;
    /**
     * The user's current background key, read again on every list load and compared against each
     * official key.
     */
    private String mSelfBackgroundImg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_bg_img;
    }

    @Override
    protected ChangeBgImgPresenter createPresenter() {
        return new ChangeBgImgPresenter(this);
    }

    @Override
    public int getRefreshLayoutId() {
        return R.id.refresh_layout;
    }

    @Override
    public void loadSmartPresenterData() {
        mPresenter.loadOfficialModeList();
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        mRecyclerView = findViewById(R.id.rv_content);
        mClSelectPhoto = findViewById(R.id.cl_select_photo);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // With no item animator, the frequent notify calls redraw cells at once instead of fading
        // between states.
        mRecyclerView.setItemAnimator(null);
    }

    @Override
    protected void initData() {
        mMediaData = new ArrayList<>();
        mQiNiuPaths = new ArrayList<>();
        mData = new ArrayList<>();
        mAdapter = new ChangeBgAdapter(this, mData);
        mRecyclerView.setAdapter(mAdapter);
        // Called after the adapter is attached because resultOfficialModeList notifies mAdapter.
        loadSmartPresenterData();
    }

    @Override
    protected void initEvent() {
        mClSelectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToAlbum();
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                if (mIsClick) {
                    return;
                }
                mIsClick = true;
                // The item's state picks the action: state 1 is already the background, so the
                // default branch only releases the flag.
                ChangeBgBean bgBean = mData.get(pos);
                // 0: not downloaded, 1: selected, 2: downloaded but not selected
                switch (bgBean.getImgState()) {
                    case 0:
                        downloadImg(pos);
                        break;
                    case 2:
                        selectCurItem(pos);
                        // The file is already local, so the selection is shown at once and only
                        // the update request remains.
                        mPresenter.updatePersonalBg(bgBean.getImgUrl(), true);
                        break;
                    default:
                        mIsClick = false;
                        break;
                }
            }
        });
    }

    @Override
    public void resultMediaAlbumData(List<String> paths, List<Uri> imageUris) {
        if (!DataUtils.isEmptyList(paths)) {
            mMediaData.clear();
            mMediaData.addAll(paths);
            mQiNiuPaths.clear();
            for (int i = 0; i < paths.size(); i++) {
                String filePath = paths.get(i);
                LogUtils.i("filePath=" + filePath);
                mQiNiuPaths.add(filePath);
            }
            // Only the first picked path is uploaded; with three paths only paths.get(0) becomes
            // the background.
            QiuNiuManger.getInstance().uploadFile(new File(mQiNiuPaths.get(0)), new QiuNiuManger.UploadCallBack() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSucceed(ResultQiNiuBean resultQiNiuBean) {
                    dismissLoadingView();
                    LogUtils.i("keys=" + resultQiNiuBean.key);
                    // The remote key from the upload result is sent, not the local file path.
                    mPresenter.updatePersonalBg(resultQiNiuBean.key, true);
                }

                @Override
                public void onFiled(int num) {
                }
            }, false);
        }
    }

    @Override
    public void resultOfficialModeList(List<OfficialModeBgBean> response) {
        // Cleared first so a refresh replaces the grid instead of appending to it.
        mData.clear();
        mSelfBackgroundImg = UserInfoHelp.get().getBackgroundImg();
        for (int i = 0; i < response.size(); i++) {
            String imgName = response.get(i).key;

            // A match with the current background gives state 1 even without a local file;
            // otherwise a file named after the key in the personal folder gives 2, else 0.
            // Example: current "a", keys [a, b, c], only b on disk → states 1, 2, 0.
            if (!TextUtils.isEmpty(mSelfBackgroundImg) && TextUtils.equals(mSelfBackgroundImg, imgName)) {
                mData.add(new ChangeBgBean(imgName, 1));
                continue;
            }

            if (com.blankj.utilcode.util.FileUtils.isFileExists(FileUtils.getPersonalBgFile() + File.separator + imgName)) {
                mData.add(new ChangeBgBean(response.get(i).key, 2));
            } else {
                mData.add(new ChangeBgBean(response.get(i).key, 0));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void resultUpdatePersonalBg(boolean isResult, String imgName) {
        // On failure nothing happens here; on success the key goes back to the caller under
        // "key_my_background".
        if (isResult) {
            Intent intent = new Intent();
            intent.putExtra("key_my_background", imgName);
            mViewModel.clickBackSetResult(intent);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // A failed background update lets the grid take taps again.
        mIsClick = false;
    }

    /**
     * 下载图片
     */
    private void downloadImg(final int pos) {
        // The key is both the remote name, via getUrlPath, and the local file name that
        // resultOfficialModeList checks for state 2.
        final String imgName = mData.get(pos).getImgUrl();
        String imgPath = QiuNiuManger.getUrlPath(mData.get(pos).getImgUrl());
        // downloadOnly with preload fetches the file without a view target; the listener below
        // does the saving and selecting.
        Glide.with(this)
                .downloadOnly()
                .load(imgPath)
                .addListener(new RequestListener<File>() {

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        LogUtils.e(getString(R.string.toast_download_img_failed));
                        Toasts.createToast().show(R.string.toast_download_img_failed);
                        mIsClick = false;
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        // The copy result is only logged; the item is marked downloaded either
                        // way.
                        boolean copy = com.blankj.utilcode.util.FileUtils.copy(resource, new File(FileUtils.getPersonalBgFile(), imgName));
                        LogUtils.i("图片保存状态：" + copy);
                        // Set to 2 first because selectCurItem only promotes an item that is in
                        // state 2.
                        mData.get(pos).setImgState(2);
                        mAdapter.notifyBaseItemChanged(pos);
                        selectCurItem(pos);
                        mPresenter.updatePersonalBg(mData.get(pos).getImgUrl(), true);
                        return false;
                    }
                }).preload();
    }

    /**
     * Makes pos the single selected item: any state 1 item drops to 2 and pos goes from 2 to 1,
     * while state 0 items stay. Example: states [1, 2, 0] with pos 1 become [2, 1, 0]. If pos is
     * not in state 2, nothing ends up selected.
     */
    private void selectCurItem(int pos) {
        for (int i = 0; i < mData.size(); i++) {
            switch (mData.get(i).getImgState()) {
                case 2:
                    if (i == pos) {
                        mData.get(i).setImgState(1);
                    }
                    break;
                case 1:
                    mData.get(i).setImgState(2);
                    break;
                default:
                    break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 打开相册
     */
    private void startToAlbum() {
        // With permission already held the explanation dialog is skipped; otherwise the request
        // only starts after the user confirms it.
        if (PermissionCompat.hasPermission(this, PhoneUtils.getStoragePermissions())) {
            requestPermission();
        } else {
            PermissionRequestDialog dialog = new PermissionRequestDialog(this);
            dialog.setTitleText(DataUtils.getResString(R.string.read_storage_space_permission_title))
                    .setDescText(DataUtils.getResString(R.string.read_storage_space_permission_desc));
            dialog.show();
            dialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                @Override
                public void onClickSureView(View view) {
                    requestPermission();
                }
            });
        }
    }

    private void requestPermission() {
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> permissionsGranted) {
                // Opens the album picker with cropping for the user to pick the background photo.
                MatisseMediaUtils.openCropImageMatisse(ChangeBgImgActivity.this, 4, 3);
            }

            @Override
            public void onNoAllow(List<String> permissionsDenied) {
                showToast(R.string.file_permission_refused);
            }

            @Override
            public void onForbid(List<String> permissionsDeniedForever) {
                // Permissions denied for good cannot be asked for again, so a dialog is shown
                // instead.
                showForbidPermissionDialog(DataUtils.getResString(R.string.file_read_writ));
            }
        }, PhoneUtils.getStoragePermissions());
    }
}
