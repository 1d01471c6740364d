/*
 * Collects a feedback text, an optional phone number and up to six picked images, and hands them
 * to the presenter when the title's sure button is pressed. The image grid is backed by
 * mImageData, which initData and resultMediaAlbumData build with the add tile last. mPreviewData
 * holds the picked images' paths and mSelectorMediaData holds their URIs, and the delete handler
 * removes the same position from all three lists, so they must stay in step. Text watchers keep
 * the character counter, the phone field's spacing and the stored mobile number current. The
 * picker's result arrives through resultMediaAlbumData, and resultUploadSuccess closes the screen.
 */
package cn.obrilia.my.activity;

import android.Manifest;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.adapter.UploadImageAdapter;
import cn.obrilia.comm.base.activity.CameraActivity;
import cn.obrilia.comm.bean.FeedbackImageBean;
import cn.obrilia.comm.bean.PreviewPhotoBean;
import cn.obrilia.comm.bean.RequestFeedbackBean;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.MatisseMediaUtils;
import cn.obrilia.comm.utils.PermissionCompat;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.dialog.PermissionRequestDialog;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.HelpFeedBckContract;
import cn.obrilia.my.presnter.HelpFeedBackPresenter;

import com.faceunity.nama.ui.ToastUtil;
import com.garlerix.media.permission.imp.OnPermissionsResult;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

public class HelpFeedBackActivity extends CameraActivity<HelpFeedBackPresenter> implements HelpFeedBckContract.View, CustomAdapt {

    /**
     * Number of grid columns, so three image tiles fit on each row.
     */
    private static final int SING_LINE_COUNT = 3;
    private RecyclerView mRvImage;
    /**
     * Cap passed to the image picker, also shown as the denominator of the picked-image counter.
     */
    public static final int UPLOAD_IMG_MAX_SIZE = 6;
    private UploadImageAdapter mImageAdapter;
    private List<FeedbackImageBean> mImageData;
    private TitleView mTitleView;
    private AppCompatEditText mAcetContent;
    /**
     * True whenever mPreviewData is non-empty; refreshSelectImgCount recomputes it, and it is
     * passed to the presenter on submit.
     */
    private boolean isUploadImg = false;
    /**
     * Set by the content watcher; it alone decides the sure button's enabled-looking colour in
     * updateSureBtnState.
     */
    private boolean mIsContent = false;
    private boolean mIsPhoneNumber = false;
    /**
     * Shown as the denominator of the content counter, for example "37/200".
     */
    private static final int MAX_EDIT_SIZE = 200;
    private TextView mTvCount;
    /**
     * Paths of the picked images, in grid order; used for preview, for the counter and for the
     * presenter.
     */
    private ArrayList<String> mPreviewData;
    /**
     * URIs of the current selection, passed back to the picker so it opens with these images
     * already chosen.
     */
    private ArrayList<Uri> mSelectorMediaData;
    /**
     * Filled in two steps: the phone watcher sets mobile as the user types, and the sure click
     * sets content just before submitting.
     */
    private RequestFeedbackBean mRequestFeedbackBean;
    private AppCompatEditText mAcetPhone;
    private TextView mTvSelectImgCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_feed_back;
    }

    @Override
    protected HelpFeedBackPresenter createPresenter() {
        return new HelpFeedBackPresenter(this);
    }

    @Override
    protected void initView() {
        mRvImage = findViewById(R.id.rv_image);
        mTitleView = findViewById(R.id.title_view);
        mAcetContent = findViewById(R.id.acet_content);
        mTvCount = findViewById(R.id.tv_count);
        mTvSelectImgCount = findViewById(R.id.tv_upload_img_count);
        mRvImage.setLayoutManager(new GridLayoutManager(this, SING_LINE_COUNT));
        mAcetPhone = findViewById(R.id.acet_phone);
        mAcetContent.requestFocus();//获取焦点
        // Asking for focus both ways lets the content field take focus whether or not the window
        // is in touch mode.
        mAcetContent.requestFocusFromTouch();
    }

    @Override
    protected void initData() {
        mSelectorMediaData = new ArrayList<>();
        mRequestFeedbackBean = new RequestFeedbackBean();
        mImageData = new ArrayList<>();
        mPreviewData = new ArrayList<>();
        // The grid starts with only the add tile, so the user sees a single empty slot.
        mImageData.add(FeedbackImageBean.createBean(true));
        mImageAdapter = new UploadImageAdapter(this, mImageData);
        mRvImage.setAdapter(mImageAdapter);
        // Both counters start at zero, reading 0/200 and 0/6.
        UIUtils.setText(mTvCount, R.string.count_sum_count, 0, MAX_EDIT_SIZE);
        UIUtils.setText(mTvSelectImgCount, R.string.count_sum_count, 0, UPLOAD_IMG_MAX_SIZE);
    }

    @Override
    protected void initEvent() {
        mTitleView.setOnSureViewClickListener(new TitleView.OnSureViewClickListener() {
            @Override
            public void onSureClick(View view) {
                // Content is read only at submit time, while mobile has already been kept up to
                // date by the phone watcher.
                mRequestFeedbackBean.content = DataUtils.getEditText(mAcetContent);
                mPresenter.mView.showLoadingView();
                mPresenter.checkFeedbackData(mRequestFeedbackBean, isUploadImg, mPreviewData);
            }
        });
        mImageAdapter.setOnRVItemClickListener((view, position) -> {
            // The tile's isAdd flag picks the action; image tiles come before the add tile, so the
            // clicked position is also the index into mPreviewData for the preview screen.
            if (mImageData.get(position).isAdd) {
                startAlbum();
            } else {
                PreviewPhotoBean photoBean = new PreviewPhotoBean(mPreviewData, position);
                mViewModel.startActivityToPreviewPhoto(photoBean);
            }
        });
        mImageAdapter.setOnClickDeleteListener((view, position) -> {
            // The same index is removed from all three lists so they stay aligned. For example,
            // with three images, deleting position 1 drops the second entry from each list and the
            // counter shows 2/6.
            mImageData.remove(position);
            mPreviewData.remove(position);
            mSelectorMediaData.remove(position);
            mImageAdapter.notifyDataSetChanged();
            refreshSelectImgCount();
        });
        mAcetContent.addTextChangedListener(mContentTextWatcher);
        mAcetPhone.addTextChangedListener(mPhoneTextWatcher);
    }

    private void startAlbum() {
        // If storage permission is already held, the request goes straight through; otherwise an
        // explanation dialog is shown first, and its sure button starts the same request.
        if (PermissionCompat.hasPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            requestPermission();
        } else {
            PermissionRequestDialog dialog = new PermissionRequestDialog(this);//申请权限
            dialog.setTitleText(DataUtils.getResString(R.string.read_storage_space_permission_title)).setDescText(DataUtils.getResString(R.string.read_storage_space_permission_desc)).show();
            dialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                @Override
                public void onClickSureView(View view) {
                    requestPermission();
                }
            });
        }
    }

    private void requestPermission() {
        // Only when access is granted does the picker open, limited to six images and preselected
        // with the current URIs; a refusal shows a toast, and a permanent block shows the
        // forbid-permission dialog.
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> permissions) {
                MatisseMediaUtils.openSendImageMatisse(HelpFeedBackActivity.this, UPLOAD_IMG_MAX_SIZE, mSelectorMediaData);
            }

            @Override
            public void onNoAllow(List<String> permissions) {
                showToast(R.string.file_permission_refused);
            }

            @Override
            public void onForbid(List<String> forbiddenPerms) {
                showForbidPermissionDialog(DataUtils.getResString(R.string.file_read_writ));
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void resultMediaAlbumData(List<String> mediaInfo, List<Uri> mSelectedMediaUri) {
        // The picker result replaces the selection instead of adding to it: each list is cleared
        // and rebuilt from the returned data.
        mSelectorMediaData.clear();
        if (!DataUtils.isEmptyList(mSelectedMediaUri)) mSelectorMediaData.addAll(mSelectedMediaUri);
        this.mImageData.clear();
        this.mImageData.add(FeedbackImageBean.createBean(true));
        List<FeedbackImageBean> imgDataList = new ArrayList<>();
        for (String info : mediaInfo) {
            FeedbackImageBean uploadImage = new FeedbackImageBean(false);
            uploadImage.isVideo = false;
            uploadImage.imagePath = info;
            imgDataList.add(uploadImage);
        }
        // After the reset the list holds only the add tile, so size minus one is 0 and the images
        // go in front of it. Two paths give [img1, img2, add].
        mImageData.addAll(mImageData.size() - 1, imgDataList);
        this.mPreviewData.clear();
        // Preview paths are derived from the rebuilt tile list, so they keep the same order as the
        // grid.
        this.mPreviewData.addAll(DataUtils.listFeedbackImageBeanToStringList(mImageData));
        mImageAdapter.notifyDataSetChanged();
        refreshSelectImgCount();
    }

    private void refreshSelectImgCount() {
        // Recomputes the upload flag and the counter from mPreviewData; called after every pick
        // and every delete.
        isUploadImg = mPreviewData.size() > 0;
        UIUtils.setText(mTvSelectImgCount, R.string.count_sum_count, mPreviewData.size(), UPLOAD_IMG_MAX_SIZE);
    }

    @Override
    public void resultUploadSuccess() {
        // Hides the loading view that the sure click showed, then toasts with the base context,
        // because this activity finishes right away.
        mPresenter.mView.dismissLoadingView();
        ToastUtil.showNormalToast(UIUtils.getBaseContext(), DataUtils.getResString(R.string.toast_feedback_success));
        finish();
    }

    private TextWatcher mContentTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The counter and mIsContent are recomputed from the field's full length on each
            // change, not from the change deltas.
            UIUtils.setText(mTvCount, R.string.count_sum_count, DataUtils.getEditLength(mAcetContent), MAX_EDIT_SIZE);
            mIsContent = DataUtils.getEditLength(mAcetContent) > 0;
            updateSureBtnState();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private TextWatcher mPhoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
            // The field is respaced as a phone number first, then read back without spaces, so
            // validation sees digits only.
            UIUtils.addSpaceForPhoneNum(mAcetPhone, text, start, lengthBefore);
            String phoneNum = DataUtils.getEditTextNoSpace(mAcetPhone);
            mIsPhoneNumber = DataUtils.isPhoneNumber(phoneNum);
            // Mobile holds the number only while it validates; otherwise it is cleared.
            mRequestFeedbackBean.mobile = mIsPhoneNumber ? phoneNum : null;
            updateSureBtnState();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private void updateSureBtnState() {
        // The sure button's colour depends only on whether content is non-empty; the phone number
        // plays no part.
        UIUtils.setClickCommitTextColorStyle(mTitleView.mTvSure, mIsContent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The watchers are detached so neither of them runs against this activity after it is
        // destroyed.
        mAcetContent.removeTextChangedListener(mContentTextWatcher);
        mAcetPhone.removeTextChangedListener(mPhoneTextWatcher);
    }

    @Override
    public boolean isBaseOnWidth() {
        // Screen-size adaptation follows the shared UIUtils choice of basing on width or on
        // height.
        return UIUtils.isOnWidth();
    }

    @Override
    public float getSizeInDp() {
        // Zero leaves the width case to the library's configured design size; when basing on
        // height, the design height is 812 dp.
        return UIUtils.isOnWidth() ? 0.0F : 812.0F;
    }
}
