/*
 * Lets a screen get an image either from the camera or from an album picker, and hands the result
 * to subclass hooks. showPhotoDialog is the entry point. The camera choice stores the media
 * options, asks for camera permission and launches the capture into a file kept in mCameraFile.
 * onActivityResult then routes each request code: album picks go to resultAlbumData, and camera
 * shots are either cropped with UCrop or compressed before reaching resultCamera. mCameraFile is
 * saved in and restored from the instance state, so a shot still resolves if the activity is
 * recreated while the camera is open.
 */
package cn.obrilia.comm.base.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.FileUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.PhotoDialog;
import cn.obrilia.comm.weight.Toasts;

import com.garlerix.media.MediaSelector;
import com.garlerix.media.bean.MediaFile;
import com.garlerix.media.permission.imp.OnPermissionsResult;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

import utils.bean.ImageConfig;
import utils.task.AsyncImageTask;
import utils.task.CompressImageTask;

/**
 * @Name : CameraActivity.
 * @Description : 相机+相册的通用类.
 */

public abstract class CameraActivity<P extends BasePresenter> extends BaseActivity<P> {
    /**
     * Request code for the capture intent; onActivityResult checks the album code before this one.
     */
    private static final int REQUEST_CODE_OPEN_CAMERA = 101;
    /** 相册选择的请求码. */
    private static final int REQUEST_CODE_SELECT_ALBUM = MediaSelector.REQUEST_CODE;
    /** 相机输出文件路径的保存键. */
    private static final String KEY_CAMERA_FILE = "camera_activity_camera_file";

    /**
     * Created on first use and reused by later showPhotoDialog calls.
     */
    private PhotoDialog mPhotoDialog;
    /**
     * Target file of the pending capture, replaced on every openCamera launch.
     */
    private File mCameraFile;
    /**
     * Set only by the camera path of showPhotoDialog; while it is null or isCrop is false, camera
     * shots are compressed instead of cropped.
     */
    private MediaSelector.MediaOption mMediaOptions;

    /**
     * 记录输出参数后申请相机权限.
     */
    private void requestPermissionCamera(MediaSelector.MediaOption mediaOptions) {
        // Must be stored before the permission request, because onActivityResult reads it after
        // the camera returns.
        this.mMediaOptions = mediaOptions;
        requestPermissionCamera();
    }

    /**
     * 申请相机权限.
     */
    public void requestPermissionCamera() {
        // Only onAllow continues to the camera; a plain denial (onNoAllow) does nothing and leaves
        // no callback.
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> permissionsList) {
                openCamera();
            }

            @Override
            public void onForbid(List<String> permissionsList) {
                showForbidPermissionDialog();
            }

            @Override
            public void onNoAllow(List<String> permissionsList) {
            }
        }, Manifest.permission.CAMERA);
    }

    /**
     * 调起相机.
     */
    @SuppressLint("QueryPermissionsNeeded")
    protected void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //设置Activity启动模式
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //授予Uri写权限
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        //判断是否有相机
        if (intent.resolveActivity(getPackageManager()) != null) {
            // The file is created only once a camera app is known to exist, and it is assigned
            // before launch so onActivityResult can find the photo.
            mCameraFile = FileUtils.createCameraImageFile();
            // The camera writes straight into this URI, so the returned intent's data is never
            // read for the photo.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.fileToUri(this, mCameraFile, intent));
            startActivityForResult(intent, REQUEST_CODE_OPEN_CAMERA);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved when no capture has started, so restore leaves the field as it is.
        if (mCameraFile != null) {
            outState.putString(KEY_CAMERA_FILE, mCameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getString returns null when the key was never saved.
        String path = savedInstanceState.getString(KEY_CAMERA_FILE);
        if (path != null) {
            mCameraFile = new File(path);
        }
    }

    /**
     * 打开相册.
     */
    public void openAlbum(MediaSelector.MediaOption mediaOptions) {
        MediaSelector.with(this)
                .buildMediaOption(mediaOptions)
                .openActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.w("onActivityResult--", requestCode + "--" + resultCode);
        // Every branch requires its own request code, and all but the crop-error branch also need
        // RESULT_OK; anything else, including cancels, falls through to resultMediaFinish.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SELECT_ALBUM) {
            List<MediaFile> mediaFiles = MediaSelector.resultMediaData(data);
            // An empty or null selection produces no callback at all.
            if (!DataUtils.isEmptyList(mediaFiles)) {
                resultAlbumData(mediaFiles);
            }

        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_OPEN_CAMERA) {
            // If the camera reports success but the file is missing, no hook is called.
            if (mCameraFile != null && FileUtils.existsFile(mCameraFile.getAbsolutePath())) {
                // Registers the new photo with the media scanner so it shows up in the gallery.
                FileUtils.scanImage(this, mCameraFile);
                if(mMediaOptions != null && mMediaOptions.isCrop){
                    // The crop output goes to a new file, and its result comes back through the
                    // UCrop.REQUEST_CROP branch; mCameraFile keeps pointing at the uncropped shot.
                    UIUtils.uCropImage(this, mCameraFile, FileUtils.createCameraImageFile(),
                            mMediaOptions.cropScaleX, mMediaOptions.cropScaleY, mMediaOptions.cropWidth, mMediaOptions.cropHeight);
                } else {
                    // Compresses into a new cache path; because resultError is empty, a failed
                    // compression ends silently with no hook called.
                    CompressImageTask.get().compressImage(ImageConfig.getDefaultConfig(
                            mCameraFile.getAbsolutePath(), FileUtils.getCreateCacheImagePath()), new AsyncImageTask.OnImageResult() {
                        @Override
                        public void startCompress() {
                        }

                        @Override
                        public void resultError() {
                        }

                        @Override
                        public void resultFileSucceed(File file) {
                            resultCamera(file);
                        }
                    });
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // With no data there is no output URI to read, so the method returns without calling
            // any hook.
            if(data == null){
                return;
            }
            Uri resultUri = UCrop.getOutput(data);
            if(resultUri != null && resultUri.getPath() != null){
                resultCamera(new File(resultUri.getPath()));
            }
        } else if (resultCode == UCrop.RESULT_ERROR && requestCode == UCrop.REQUEST_CROP) {
            // A crop failure shows a toast, not resultMediaFinish.
            Toasts.createToast().show(R.string.crop_image_error);
        } else {
            resultMediaFinish();
        }
    }

    /**
     * 获取选取图片信息.
     *
     * @param result 相册结果集
     */
    protected void resultAlbumData(List<MediaFile> result) {
    }

    /**
     * 获取相机图片信息.
     *
     * @param file 相机拍照后存放的文件
     */
    protected void resultCamera(File file) {
    }

    /**
     * 其他结果的回调.
     */
    protected void resultMediaFinish() {
    }

    /**
     * 根据配置参数展示指定类型的图片选择窗口.
     */
    protected void showPhotoDialog(MediaSelector.MediaOption mediaOptions) {
        // Checking isShowing prevents a second show on a dialog that is already visible.
        if (mPhotoDialog == null) {
            mPhotoDialog = new PhotoDialog(this);
        }
        if (!mPhotoDialog.isShowing()) {
            mPhotoDialog.show();
        }
        // The listener is replaced on every call, so clicks always use the mediaOptions from the
        // latest call.
        mPhotoDialog.setOnPhotoDialogItemClickListener(new PhotoDialog.OnPhotoDialogItemClickListener() {
            @Override
            public void onClickCamera(View view) {
                mPhotoDialog.dismiss();
                requestPermissionCamera(mediaOptions);
            }

            @Override
            public void onClickAlbum(View view) {
                mPhotoDialog.dismiss();
                openAlbum(mediaOptions);
            }

            @Override
            public void onClickCameraAndVideo(View view) {
                // The camera-and-video choice only closes the dialog.
                mPhotoDialog.dismiss();
            }

            @Override
            public void onClickCancel(View view) {
                mPhotoDialog.dismiss();
            }
        });
    }
}
