/*
 * Shows one share picture, picked at random from a fixed list of 13 each time initData runs,
 * together with four share buttons and a close button. Each share button first decodes the current
 * picture into a bitmap for the picture callback. It then hands the tapped view to the plain
 * callback, so a caller may set either callback or both. The window is sized to the full display
 * height and centred.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.SharePicBean;
import cn.obrilia.comm.utils.UIUtils;

import com.blankj.utilcode.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Des：分享我的视图
 */
public class MineShareDialog extends BaseDialog {
    private List<SharePicBean> mSharePicList;
    private AppCompatTextView mAtvWeichat;
    private AppCompatTextView mAtvWeichatRoom;
    private AppCompatTextView mAtvQQ;
    private AppCompatTextView mAtvQQRoom;
    private AppCompatImageView mAivShare;
    private AppCompatImageView mAivClose;
    /**
     * When both callbacks are null, the four share buttons do nothing.
     */
    private ShareDialog.RegisterSharePicCallback registerSharePicCallback;
    /**
     * Receives the tapped button view; when both callbacks are set, it is called after the picture
     * callback.
     */
    private ShareDialog.RegisterShareCallback registerShareCallback;

    /**
     * 当前分享图片的索引
     */
    private int mCurIndex = -1;
    /**
     * The picture shown in mAivShare, which every share button reads; it is set in initData.
     */
    private SharePicBean mCurSharePicBean;

    public MineShareDialog(Context context) {
        super(context);
    }

    /**
     * The setters can be called at any time before a tap, because the click handlers read the
     * fields when the tap happens.
     */
    public void setRegisterSharePicCallback(ShareDialog.RegisterSharePicCallback callback) {
        this.registerSharePicCallback = callback;
    }

    public void setRegisterShareCallback(ShareDialog.RegisterShareCallback callback) {
        this.registerShareCallback = callback;
    }

    /**
     * The shown share picture, for callers that draw the view themselves.
     */
    public View getShareCard() {
        // Returns the image view itself, not a bitmap, so its content is the picture chosen in
        // initData.
        return mAivShare;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_mine_share_view;
    }

    @Override
    protected void initView() {
        mAtvWeichat = findViewById(R.id.atv_weichat);
        mAtvWeichatRoom = findViewById(R.id.atv_weichat_room);
        mAtvQQ = findViewById(R.id.atv_qq);
        mAtvQQRoom = findViewById(R.id.atv_qq_room);

        mAivShare = findViewById(R.id.aiv_share);
        mAivClose = findViewById(R.id.aiv_close);
    }

    @Override
    protected void initData() {
        // The list must be built first, because the random pick below needs its size.
        initSharePicList();
        // 默认随机显示一张
        mCurIndex = new Random().nextInt(mSharePicList.size());
        // nextInt(13) yields 0 to 12, so an index of 4 shows icon_share_pic_5; mCurIndex keeps the
        // chosen position.
        mCurSharePicBean = mSharePicList.get(mCurIndex);
        UIUtils.setImageRes(mAivShare, mCurSharePicBean.getResId());
    }

    @Override
    protected void initEvent() {
        // Every share button follows one pattern: the picture callback gets a bitmap freshly
        // decoded from the current resource on each tap, then the plain callback gets the tapped
        // view.
        mAtvWeichat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registerSharePicCallback != null) {
                    registerSharePicCallback.onShareWeichat(ImageUtils.getBitmap(mCurSharePicBean.getResId()));
                }
                if (registerShareCallback != null) {
                    registerShareCallback.onShareWeichat(v);
                }
            }
        });

        // The weichat room button calls onShareFriend on both callbacks.
        mAtvWeichatRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registerSharePicCallback != null) {
                    registerSharePicCallback.onShareFriend(ImageUtils.getBitmap(mCurSharePicBean.getResId()));
                }
                if (registerShareCallback != null) {
                    registerShareCallback.onShareFriend(v);
                }
            }
        });

        mAtvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registerSharePicCallback != null) {
                    registerSharePicCallback.onShareQQ(ImageUtils.getBitmap(mCurSharePicBean.getResId()));
                }
                if (registerShareCallback != null) {
                    registerShareCallback.onShareQQ(v);
                }
            }
        });

        // The qq room button calls onShareQQRoom on both callbacks.
        mAtvQQRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registerSharePicCallback != null) {
                    registerSharePicCallback.onShareQQRoom(ImageUtils.getBitmap(mCurSharePicBean.getResId()));
                }
                if (registerShareCallback != null) {
                    registerShareCallback.onShareQQRoom(v);
                }
            }
        });

        // Close only dismisses the dialog; no share callback is called.
        mAivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void initWindows() {
        // mWindows is inherited; when it is null, the dialog closes at once.
        if (mWindows != null) {
            final WindowManager.LayoutParams attributes = mWindows.getAttributes();
            final WindowManager windowManager = mWindows.getWindowManager();
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            // The height is the display's full pixel height rather than match parent, the width
            // matches the parent, and the window is centred.
            attributes.height = displayMetrics.heightPixels;
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.CENTER;
            mWindows.setAttributes(attributes);
        } else {
            dismiss();
        }
    }

    private void initSharePicList() {
        // Rebuilt on every call; the insertion order fixes which index shows which picture, and
        // every entry starts with its flag false.
        mSharePicList = new ArrayList<>();
        mSharePicList.add(new SharePicBean(R.mipmap.icon_share_pic_1, false));
        mSharePicList.add(new SharePicBean(R.mipmap.icon_share_pic_2, false));
        mSharePicList.add(new SharePicBean(R.mipmap.icon_share_pic_3, false));
        mSharePicList.add(new SharePicBean(R.mipmap.icon_share_pic_4, false));
        mSharePicList.add(new SharePicBean(R.mipmap.icon_share_pic_5, false));
        mSharePicList.add(new SharePicBean(R.mipmap.icon_share_pic_6, false));
        mSharePicList.add(new SharePicBean(R.mipmap.icon_share_pic_7, false));
        mSharePicList.add(new SharePicBean(R.mipmap.icon_share_pic_8, false));
        mSharePicList.add(new SharePicBean(R.mipmap.icon_share_pic_9, false));
        mSharePicList.add(new SharePicBean(R.mipmap.icon_share_pic_10, false));
        mSharePicList.add(new SharePicBean(R.mipmap.icon_share_pic_11, false));
        mSharePicList.add(new SharePicBean(R.mipmap.icon_share_pic_12, false));
        mSharePicList.add(new SharePicBean(R.mipmap.icon_share_pic_13, false));
    }
}
