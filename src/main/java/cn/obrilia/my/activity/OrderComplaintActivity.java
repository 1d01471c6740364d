/*
 * Runs a screen for filing a complaint against an order: the user picks one of three complaint
 * types, writes a description, optionally attaches album images, and submits through the
 * presenter. initView binds the views, initData reads the order from the intent and seeds the
 * image grid with an add tile, and initEvent wires the listeners. initEvent uses the adapter built
 * in initData, so it has to run after it. Picked images come back through resultMediaAlbumData,
 * and resultPostOrderComplaint swaps the input panel for the success panel.
 */
package cn.obrilia.my.activity;

import android.Manifest;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.adapter.UploadImageAdapter;
import cn.obrilia.comm.base.activity.CameraActivity;
import cn.obrilia.comm.bean.FeedbackImageBean;
import cn.obrilia.comm.bean.OrderInfoBean;
import cn.obrilia.comm.bean.PreviewPhotoBean;
import cn.obrilia.comm.bean.ReqOrderComplaint;
import cn.obrilia.comm.imp.DelayClickView;
import cn.obrilia.comm.imp.OnDialogItemClickListener;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.MatisseMediaUtils;
import cn.obrilia.comm.utils.PermissionCompat;
import cn.obrilia.comm.weight.BaseImageView;
import cn.obrilia.comm.weight.dialog.PermissionRequestDialog;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.OrderComplaintContract;
import cn.obrilia.my.presnter.OrderComplaintPresenter;

import com.blankj.utilcode.util.StringUtils;
import com.garlerix.media.permission.imp.OnPermissionsResult;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 工单申诉页面
 */
public class OrderComplaintActivity extends CameraActivity<OrderComplaintPresenter> implements OrderComplaintContract.View {

    private BaseImageView mBivClose;
    private RecyclerView mRvImage;
    private AppCompatTextView mAtvServer;
    private AppCompatTextView mAtvOrderNumber;
    private AppCompatTextView mAtvType1;
    private AppCompatTextView mAtvType2;
    private AppCompatTextView mAtvType3;
    private AppCompatEditText mAetContent;
    private AppCompatTextView mAtvSure;
    private ConstraintLayout mClInput;
    private ConstraintLayout mClComplaintSuccess;

    /**
     * Order passed in under the "key_order_info" extra; its orderNo is copied into the request on
     * submit.
     */
    private OrderInfoBean mOrderInfoBean;
    /**
     * 申诉类型，0 表示未选择
     */
    private int mSelectType = 0;

    /**
     * Request object built once in initData and refilled with order number, type and description
     * on each submit.
     */
    private ReqOrderComplaint mReqOrderComplaint;

    /**
     * Grid items: picked images first, then one add tile as the last item; the index of each image
     * matches its index in mPreviewData and mSelectorMediaData.
     */
    private List<FeedbackImageBean> mImageData;

    private UploadImageAdapter mImageAdapter;

    /**
     * Passed to the album picker as the most images one selection may hold.
     */
    public final static int UPLOAD_IMG_MAX_SIZE = 6;

    /**
     * Uri 数据
     */
    private ArrayList<Uri> mSelectorMediaData;
    /**
     * 预览本地数据
     */
    private ArrayList<String> mPreviewData;

    /**
     * Supplies resources and window settings to the base CameraActivity.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_complaint;
    }


    @Override
    protected OrderComplaintPresenter createPresenter() {
        return new OrderComplaintPresenter(this);
    }

    @Override
    protected int getWindowsBackgroundRes() {
        return R.color.color80000000;
    }

    @Override
    protected int getInActivityAnimationRes() {
        return R.anim.anim_bottom_to_center;
    }

    @Override
    protected int getOutActivityAnimationRes() {
        return R.anim.anim_center_to_bottom;
    }

    @Override
    public void initStatusBar() {
        setFullBackgroundImmersion();
    }

    @Override
    protected void initView() {
        mBivClose = findViewById(R.id.biv_close);
        mRvImage = findViewById(R.id.rv_image);
        // Three-column grid for the attached images.
        mRvImage.setLayoutManager(new GridLayoutManager(this, 3));
        mAtvServer = findViewById(R.id.atv_server);
        mAtvOrderNumber = findViewById(R.id.atv_order_number);
        mAtvType1 = findViewById(R.id.atv_type_1);
        mAtvType2 = findViewById(R.id.atv_type_2);
        mAtvType3 = findViewById(R.id.atv_type_3);
        mAetContent = findViewById(R.id.aet_content);
        mAtvSure = findViewById(R.id.atv_sure);
        mClInput = findViewById(R.id.cl_input);
        mClComplaintSuccess = findViewById(R.id.cl_complaint_success);
        // No type is highlighted at start, matching mSelectType 0.
        mAtvType1.setSelected(false);
    }

    @Override
    protected void initData() {
        // Without an order, initData stops here and the request, lists and adapter stay unset.
        mOrderInfoBean = mIntent.getParcelableExtra("key_order_info");
        if (mOrderInfoBean == null) {
            return;
        }

        mReqOrderComplaint = new ReqOrderComplaint();
        mImageData = new ArrayList<>();
        mPreviewData = new ArrayList<>();
        mSelectorMediaData = new ArrayList<>();
        // Starting list is a single add tile, so the grid first shows only the button for picking
        // images.
        mImageData.add(FeedbackImageBean.createBean(true));
        mImageAdapter = new UploadImageAdapter(this, mImageData);
        mRvImage.setAdapter(mImageAdapter);

        mAtvServer.setText(StringUtils.getString(R.string.txt_server_value, mOrderInfoBean.nickname));
        mAtvOrderNumber.setText(StringUtils.getString(R.string.txt_order_number_value, mOrderInfoBean.orderNo));
    }

    @Override
    protected void initEvent() {
        mBivClose.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {
                mViewModel.clickBack();
            }
        });

        mImageAdapter.setOnRVItemClickListener((itemView, position) -> {
            // Tapping the add tile opens the album; tapping an image previews mPreviewData
            // starting at the same grid position.
            if (mImageData.get(position).isAdd) {
                startAlbum();
            } else {
                PreviewPhotoBean photoBean = new PreviewPhotoBean(mPreviewData, position);
                mViewModel.startActivityToPreviewPhoto(photoBean);
            }
        });

        mImageAdapter.setOnClickDeleteListener((itemView, position) -> {
            // The three lists are removed at the same index so they stay aligned; removing from
            // only one would shift later previews and selections.
            mImageData.remove(position);
            mPreviewData.remove(position);
            mSelectorMediaData.remove(position);
            mImageAdapter.notifyDataSetChanged();
        });

        mAtvSure.setOnClickListener(new DelayClickView() {
            @Override
            public void onClickView(View v) {

                // 确认申请 点击
                UMengHelp.onCurTimeEvent("ZHP_tkqrsq");

                // Type must be 1, 2 or 3 and the trimmed-or-not text must be non-empty; either
                // failure shows a toast and sends nothing.
                if (mSelectType == 0) {
                    showToast(R.string.txt_select_complaint_type);
                    return;
                }
                String desc = mAetContent.getText().toString();
                if (TextUtils.isEmpty(desc)) {
                    showToast(R.string.txt_desc_can_not_empty);
                    return;
                }

                mReqOrderComplaint.orderNo = mOrderInfoBean.orderNo;
                mReqOrderComplaint.type = mSelectType;
                mReqOrderComplaint.desc = desc;
                mPresenter.mView.showLoadingView();
                // Images are flagged as present from the preview paths, which are also what the
                // presenter gets to upload.
                boolean hasImages = !DataUtils.isEmptyList(mPreviewData);
                mPresenter.postOrderComplaint(mReqOrderComplaint, hasImages, mPreviewData);
            }
        });

        // The three type handlers set mSelectType to their own value and highlight only their own
        // view, so exactly one type shows as chosen after any tap.
        mAtvType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 退款原因选择 点击
                UMengHelp.onCurTimeEvent("ZHP_tkyy");

                mSelectType = 1;
                mAtvType1.setSelected(true);
                mAtvType2.setSelected(false);
                mAtvType3.setSelected(false);
            }
        });

        mAtvType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 退款原因选择 点击
                UMengHelp.onCurTimeEvent("ZHP_tkyy");

                mSelectType = 2;
                mAtvType1.setSelected(false);
                mAtvType2.setSelected(true);
                mAtvType3.setSelected(false);
            }
        });

        mAtvType3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 退款原因选择 点击
                UMengHelp.onCurTimeEvent("ZHP_tkyy");

                mSelectType = 3;
                mAtvType1.setSelected(false);
                mAtvType2.setSelected(false);
                mAtvType3.setSelected(true);
            }
        });

    }

    /**
     * 开始相册
     */
    private void startAlbum() {
        // With storage read and write already granted, the picker opens with no dialog; otherwise
        // an explanatory dialog is shown first and the system request starts only after its
        // confirm button.
        if (PermissionCompat.hasPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            //已经获取权限了
            requestPermission();
        } else {
            PermissionRequestDialog requestDialog = new PermissionRequestDialog(this)
                    .setTitleText(DataUtils.getResString(R.string.read_storage_space_permission_title))
                    .setDescText(DataUtils.getResString(R.string.read_storage_space_permission_desc));
            requestDialog.show();

            requestDialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                @Override
                public void onClickSureView(View view) {
                    requestPermission();
                }
            });
        }
    }

    /**
     * 读写权限
     */
    private void requestPermission() {
        // Granted opens the album picker with the current Uri selection and the cap of 6; a plain
        // refusal shows a toast; a permanent refusal shows the forbid-permission dialog.
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(@NonNull List<String> permissionsGranted) {
                MatisseMediaUtils.openSendImageMatisse(cn.obrilia.my.activity.OrderComplaintActivity.this, UPLOAD_IMG_MAX_SIZE, mSelectorMediaData);
            }

            @Override
            public void onNoAllow(@NonNull List<String> permissionsDenied) {
                showToast(R.string.file_permission_refused);
            }

            @Override
            public void onForbid(@NonNull List<String> permissionsDeniedForever) {
                showForbidPermissionDialog(DataUtils.getResString(R.string.file_read_writ));
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void resultMediaAlbumData(List<String> imagePaths, List<Uri> mediaUris) {
        // Each album result replaces the whole selection instead of adding to it; a null or empty
        // Uri list leaves it empty.
        mSelectorMediaData.clear();
        if (!DataUtils.isEmptyList(mediaUris)) {
            mSelectorMediaData.addAll(mediaUris);
        }


        // Grid list is rebuilt from scratch with just the add tile before the new images go in.
        mImageData.clear();
        mImageData.add(FeedbackImageBean.createBean(true));
        FeedbackImageBean feedbackImageBean;

        //本地选择图片数据
        List<FeedbackImageBean> temp = new ArrayList<>();

        // Every path becomes a non-video, non-add item holding that path.
        for (String imgUrl : imagePaths) {
            feedbackImageBean = new FeedbackImageBean(false);
            feedbackImageBean.isVideo = false;
            feedbackImageBean.imagePath = imgUrl;
            temp.add(feedbackImageBean);
        }

        //添加本地图片数据 mImageData.size - 1 是留给添加图片按钮
        mImageData.addAll(mImageData.size() - 1, temp);

        //预览数据
        mPreviewData.clear();
        // Preview paths are derived from the rebuilt grid list so that a tapped grid position
        // indexes the same image.
        mPreviewData.addAll(DataUtils.listFeedbackImageBeanToStringList(mImageData));

        mImageAdapter.notifyDataSetChanged();
    }


    @Override
    public void resultPostOrderComplaint() {
        // Called after a successful submit: hides loading, then replaces the form with the success
        // panel instead of closing the screen.
        mPresenter.mView.dismissLoadingView();
        mClInput.setVisibility(View.GONE);
        mClComplaintSuccess.setVisibility(View.VISIBLE);
    }

}
