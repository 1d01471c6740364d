/*
 * Runs the report screen for a user or dynamic. initPermission copies the incoming ReportBean into
 * fields, and initData builds a RequestReportBean from them. The user picks a report type, types
 * up to MAX_EDIT_SIZE characters and chooses images. Sending needs a selected type and at least
 * one image. The image paths go to QiuNiuManger, the returned keys are stored on the request, and
 * the request is passed to ReportPresenter. A success toasts and returns a result. For reportType
 * 3 it also updates the reported user's conversation.
 */
package cn.obrilia.comm.other.activity;

import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.adapter.UploadImageAdapter;
import cn.obrilia.comm.base.activity.CameraActivity;
import cn.obrilia.comm.bean.FeedbackImageBean;
import cn.obrilia.comm.bean.PreviewPhotoBean;
import cn.obrilia.comm.bean.ReportBean;
import cn.obrilia.comm.bean.ReportTypeBean;
import cn.obrilia.comm.bean.RequestReportBean;
import cn.obrilia.comm.bean.ResultQiNiuBean;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.imp.OnRVItemClickListener;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.TencentConversationManger;
import cn.obrilia.comm.other.adapter.ReportTypeAdapter;
import cn.obrilia.comm.other.contract.ReportContract;
import cn.obrilia.comm.other.presenter.ReportPresenter;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.MatisseMediaUtils;
import cn.obrilia.comm.utils.PermissionCompat;
import cn.obrilia.comm.utils.PhoneUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.dialog.PermissionRequestDialog;

import com.garlerix.media.permission.imp.OnPermissionsResult;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends CameraActivity<ReportPresenter> implements ReportContract.View  {
    private RecyclerView mRvContent;
    private RecyclerView mRvType;
    private AppCompatEditText mAetContent;
    private AppCompatTextView mAtvCount;
    private UploadImageAdapter mImageAdapter;
    private ReportTypeAdapter mTypeAdapter;
    /**
     * Grid items: chosen images followed by an isAdd placeholder cell. initImageData and
     * resultMediaAlbumData keep that placeholder at the end, which is why the count labels
     * subtract one.
     */
    private List<FeedbackImageBean> mImageData;
    private List<ReportTypeBean> mTypeData;
    private ConstraintLayout mClParent;
    /**
     * Upper bound handed to the album picker in requestPermission.
     */
    private static final int MAX_SELECTOR_MEDIA_COUNT = 6;
    /**
     * Used as the second argument of the content length label.
     */
    public static final int MAX_EDIT_SIZE = 200;
    private String mDynamicId;
    private String mReportUserId;
    private String mDynamicContent;
    private int mRtype;
    private AppCompatTextView mAtvImgCount;
    /**
     * Request passed to the presenter. initData fills the copied fields, a type click sets
     * reportContentType, and clickSend sets reportContent and reportImgUrls.
     */
    private RequestReportBean mRequestBean;
    private TitleView mTitleView;
    private View mHeadView;
    private ReportBean mReportBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected ReportPresenter createPresenter() {
        return new ReportPresenter(this);
    }

    @Override
    protected void initPermission() {
        // If the extra is absent, this returns before super.initPermission, so the base permission
        // setup is skipped.
        mReportBean = mIntent.getParcelableExtra("parcelable_report");
        if(mReportBean == null){
            return;
        }
        mReportUserId = mReportBean.id;
        mDynamicContent = mReportBean.dynamicContent;
        mRtype = mReportBean.rtype;
        mDynamicId = mReportBean.dynamicId;
        super.initPermission();
    }

    @Override
    protected void initView() {
        mTitleView = findViewById(R.id.title_view);
        mRvContent = findViewById(R.id.rv_content);
        // Image thumbnails are laid out three per row.
        mRvContent.setLayoutManager(new GridLayoutManager(this,3));
        mRvType = findViewById(R.id.rv_type);
        mRvType.setLayoutManager(new LinearLayoutManager(this));
        mAetContent = findViewById(R.id.aet_report_content);
        mAtvCount = findViewById(R.id.atv_count);
        mAtvImgCount = findViewById(R.id.atv_img_count);
        mClParent = findViewById(R.id.cl_parent);
    }

    @Override
    protected void initData() {
        mRequestBean = new RequestReportBean();
        mRequestBean.beReportUserId = mReportUserId;
        mRequestBean.dynamicContent = mDynamicContent;
        mRequestBean.rtype = mRtype;
        mRequestBean.dynamicId = mDynamicId;
        // reportType is read from mReportBean directly; unlike the other fields it has no copy on
        // the activity.
        mRequestBean.reportType = mReportBean.reportType;
        // report type 3 prefills the content field with the reported text
        if(mRequestBean.reportType == 3){
            UIUtils.setText(mAetContent,mRequestBean.dynamicContent);
        }
        // Both adapters built here are the ones initEvent attaches its listeners to.
        initTypeData();
        initImageData();
    }


    private void initTypeData() {
        // The type click listener indexes this list by adapter position to read the chosen type's
        // text.
        mTypeData = DataUtils.createReportTypeData();
        mTypeAdapter = new ReportTypeAdapter(this, mTypeData);
        mRvType.setAdapter(mTypeAdapter);
    }


    private void initImageData() {
        mImageData = new ArrayList<>();
        // Starts with only the placeholder, so the grid first shows just the add cell.
        mImageData.add(FeedbackImageBean.createBean(true));
        mImageAdapter = new UploadImageAdapter(this, mImageData);
        mRvContent.setAdapter(mImageAdapter);
    }


    @Override
    protected void initEvent() {
        mTitleView.setOnSureViewClickListener(new TitleView.OnSureViewClickListener() {
            @Override
            public void onSureClick(View view) {
                clickSend();
            }
        });
        mImageAdapter.setOnClickDeleteListener(new UploadImageAdapter.OnClickDeleteListener() {
            @Override
            public void onClickDelete(View view, int position) {
                mImageAdapter.notifyBaseItemRemoved(position);
                // Subtracts the placeholder: two photos plus the add cell leave size 3, shown as
                // 2.
                UIUtils.setText(mAtvImgCount, R.string.txt_zero_to_six,mImageData.size() - 1);
            }
        });
        mImageAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View view, int position) {
                // The add cell opens the album; any other cell opens the preview. Because images
                // sit before the placeholder, the clicked position equals that image's index in
                // createPreviewData's list. For example, position 1 in [a, b, add] previews b.
                if (mImageData.get(position).isAdd) {
                    startAlbum();
                } else {
                    PreviewPhotoBean bean = new PreviewPhotoBean(createPreviewData(), position);
                    mViewModel.startActivityToPreviewPhoto(bean);
                }
            }
        });
        mTypeAdapter.setOnRVItemClickListener(new OnRVItemClickListener() {
            @Override
            public void clickItem(View view, int position) {
                // Stores the type's text on the request and switches the title's sure text to its
                // commit style.
                mRequestBean.reportContentType = mTypeData.get(position).text;
                UIUtils.setClickCommitTextColorStyle(mTitleView.mTvSure, true);
            }
        });
        mAetContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Refreshes the counter on every edit, passing the current length and the 200
                // limit to the format string.
                UIUtils.setText(mAtvCount, R.string.count_sum_count, DataUtils.getEditLength(mAetContent),MAX_EDIT_SIZE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mClParent.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View view) {
                // Tapping the background hides the keyboard for the content field.
                PhoneUtils.hideSoftKeyboard(mAetContent);
            }
        });
    }


    private void startAlbum() {
        // With storage permission already held, it requests it at once. Otherwise it first shows
        // an explanatory dialog and requests only after its sure button is clicked.
        if (PermissionCompat.hasPermission(this, PhoneUtils.getStoragePermissions())) {
            requestPermission();
        } else {

            PermissionRequestDialog dialog = new PermissionRequestDialog(this)
                    .setTitleText(DataUtils.getResString(R.string.read_storage_space_permission_title))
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
            public void onAllow(List<String> permissions) {
                // Once permission is granted, the picker opens with a limit of six; its result
                // comes back through resultMediaAlbumData.
                MatisseMediaUtils.openSendImageMatisse(ReportActivity.this, MAX_SELECTOR_MEDIA_COUNT);
            }

            @Override
            public void onNoAllow(List<String> permissions) {
            }

            @Override
            public void onForbid(List<String> permissions) {
                // Permissions that are marked forbidden lead to a dialog naming file read/write
                // access.
                showForbidPermissionDialog(DataUtils.getResString(R.string.file_read_writ));
            }
        }, PhoneUtils.getStoragePermissions());

    }

    private void clickSend() {
        // The type is checked through the adapter's getCheckType, not through
        // mRequestBean.reportContentType.
        if(DataUtils.isEmpty(mTypeAdapter.getCheckType())){
            showToast(R.string.toast_please_select_img);
            return;
        }
        mRequestBean.reportContent = DataUtils.getEditText(mAetContent);
        // Paths exclude the placeholder. With no images, a toast is shown and nothing is uploaded
        // or sent.
        ArrayList<String> list = createPreviewData();
        if(DataUtils.isEmptyList(list)){
            showToast(R.string.toast_please_select_img);
            return;
        }

        // Loading is shown when the upload starts. On success the result list becomes keys on the
        // request and the report goes to the presenter. On failure only the loading view is
        // dismissed and no report is sent.
        QiuNiuManger.getInstance().uploadPaths(list, new QiuNiuManger.UploadCallBacks() {
            @Override
            public void onStart() {
                showLoadingView();
            }

            @Override
            public void onSucceed(List<ResultQiNiuBean> resultList) {
                mRequestBean.reportImgUrls = QiuNiuManger.resultQiNiuListToKeys(resultList);
                mPresenter.reportUser(mRequestBean);
            }

            @Override
            public void onFiled(int responseCode) {
                dismissLoadingView();
            }
        });
    }



    @Override
    public void resultMediaAlbumData(List<String> paths, List<Uri> uriList) {
        // Each picker result replaces the whole selection rather than appending, then re-adds the
        // placeholder.
        mImageData.clear();
        mImageData.add(FeedbackImageBean.createBean(true));
        // selected images go in front of the trailing "add" item
        for (String path : paths) {
            FeedbackImageBean bean = new FeedbackImageBean(false);
            bean.isVideo = false;
            bean.imagePath = path;
            // Inserting at index 0 reverses the picker order and keeps the placeholder last: paths
            // [a, b, c] become [c, b, a, add].
            mImageData.add(0, bean);
        }
        mImageAdapter.notifyDataSetChanged();
        UIUtils.setText(mAtvImgCount, R.string.txt_zero_to_six,mImageData.size() - 1);
    }

    /**
     * Returns image paths in grid order, skipping placeholder entries. It feeds both the preview
     * and the upload.
     */
    public ArrayList<String> createPreviewData() {
        ArrayList<String> list = new ArrayList<>();
        for (FeedbackImageBean bean : mImageData) {
            if (!bean.isAdd) {
                list.add(bean.imagePath);
            }
        }
        return list;
    }


    @Override
    public void resultReportSucceed(String msg) {
        showToast(R.string.report_succeed);
        // For reportType 3, calls updateBlackConversation with true and the reported id before
        // returning.
        if(mReportBean.reportType == 3){
            TencentConversationManger.get().updateBlackConversation(true,mReportBean.id);
        }
        // Leaves the screen with a result via the view model.
        mViewModel.clickBackSetResult();
    }

}
