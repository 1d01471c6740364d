package cn.obrilia.comm.weight;

import android.content.Context;
import android.view.View;

import cn.obrilia.comm.R;

/**
 * Bottom dialog to pick an image source: take a photo (top row), choose from the album (bottom
 * row) or cancel.
 */
public class PhotoDialog extends BottomDialog {
    private OnPhotoDialogItemClickListener onPhotoDialogItemClickListener;

    public PhotoDialog(Context context) {
        super(context);
        setTopText(context.getString(R.string.take_photo));
        setBottomText(context.getString(R.string.select_from_album));
        setCancelText(context.getString(R.string.cancel));
        setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void clickTopItem(View view) {
                if (onPhotoDialogItemClickListener != null) {
                    onPhotoDialogItemClickListener.onClickCamera(view);
                }
            }

            @Override
            public void clickBottomItem(View view) {
                if (onPhotoDialogItemClickListener != null) {
                    onPhotoDialogItemClickListener.onClickAlbum(view);
                }
            }

            @Override
            public void clickClickItem(View view) {
                if (onPhotoDialogItemClickListener != null) {
                    onPhotoDialogItemClickListener.onClickCancel(view);
                }
            }
        });
    }

    public void setOnPhotoDialogItemClickListener(OnPhotoDialogItemClickListener onPhotoDialogItemClickListener) {
        this.onPhotoDialogItemClickListener = onPhotoDialogItemClickListener;
    }

    public interface OnPhotoDialogItemClickListener {
        void onClickCamera(View view);

        void onClickAlbum(View view);

        void onClickCameraAndVideo(View view);

        void onClickCancel(View view);
    }
}
