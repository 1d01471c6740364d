/*
 * A share dialog with five share targets and a cancel button. When a callback is set, each target
 * forwards its click to the matching RegisterShareCallback method, passing the tapped view;
 * without a callback the tap does nothing. Cancel only dismisses. RegisterSharePicCallback
 * declares the same five targets, each taking a Bitmap instead.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.obrilia.comm.R;

/**
 * 分享
 */
public class ShareDialog extends BaseDialog {

    private TextView mTvWeichat;
    private TextView mTvFriendRoom;
    private TextView mTvQQ;
    private TextView mTvQQRoom;
    private TextView mTvCancel;
    private TextView mTvTodo;
    /**
     * Optional. It can be set before or after the listeners are wired, since each click reads the
     * field at tap time.
     */
    private RegisterShareCallback registerShareCallback;

    public ShareDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }

    public void setRegisterShareCallback(RegisterShareCallback registerShareCallback) {
        this.registerShareCallback = registerShareCallback;
    }

    @Override
    protected void initView() {
        // Views are looked up in the dialog's content, so the layout from getLayoutId must already
        // be in place. initEvent dereferences all six views, so it has to run after this method.
        mTvWeichat = findViewById(R.id.tv_weichat);
        mTvFriendRoom = findViewById(R.id.tv_friend_room);
        mTvQQ = findViewById(R.id.tv_qq);
        mTvQQRoom = findViewById(R.id.tv_qq_room);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvTodo = findViewById(R.id.tv_todo);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initWindows() {
        super.initWindows();
    }

    @Override
    protected void initEvent() {
        // Cancel dismisses without notifying the callback.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvWeichat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registerShareCallback != null) {
                    registerShareCallback.onShareWeichat(v);
                }
            }
        });
        mTvFriendRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registerShareCallback != null) {
                    registerShareCallback.onShareFriend(v);
                }
            }
        });
        mTvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registerShareCallback != null) {
                    registerShareCallback.onShareQQ(v);
                }
            }
        });
        mTvQQRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registerShareCallback != null) {
                    registerShareCallback.onShareQQRoom(v);
                }
            }
        });

        mTvTodo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registerShareCallback != null) {
                    registerShareCallback.onShareTodo(v);
                }
            }
        });
    }

    /**
     * Each method receives only the view that was tapped.
     */
    public interface RegisterShareCallback {

        void onShareWeichat(View v);

        void onShareFriend(View v);

        void onShareQQ(View v);

        void onShareQQRoom(View v);

        void onShareTodo(View v);
    }

    /**
     * The same five targets, each given a Bitmap to share instead of a view.
     */
    public interface RegisterSharePicCallback {

        void onShareWeichat(Bitmap shareBitmap);

        void onShareFriend(Bitmap shareBitmap);

        void onShareQQ(Bitmap shareBitmap);

        void onShareQQRoom(Bitmap shareBitmap);

        void onShareTodo(Bitmap shareBitmap);
    }
}
