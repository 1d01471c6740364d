/*
 * Displays a share card with the nickname and avatar read from UserInfoHelp, plus four share
 * buttons, in a full-width dialog centred on screen. The base-class hooks divide the work:
 * initView looks up the views, initData fills the card, initEvent wires the buttons and
 * initWindows sizes the window. Clicks are not handled here. Each one is forwarded, with the
 * clicked view, to a ShareDialog.RegisterShareCallback set by the caller, who can also fetch the
 * card view through getShareCard.
 */
package cn.obrilia.matching.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.UIUtils;
import cn.obrilia.comm.weight.BaseDialog;
import cn.obrilia.comm.weight.CircleImageView;
import cn.obrilia.comm.weight.ShareDialog;
import cn.obrilia.matching.R;

/**
 * 群聊分享
 */
public class GroupChatShareDialog extends BaseDialog {
    /**
     * Card container returned by getShareCard; it is null until initView has looked it up.
     */
    private ConstraintLayout mClCard;
    private CircleImageView mCivHead;
    private TextView mTvNickname;
    private CircleImageView mCivSmallLeft1;
    private CircleImageView mCivSmallLeft0;
    private CircleImageView mCivSmallCenter;
    private CircleImageView mCivSmallRight0;
    private CircleImageView mCivSmallRight1;
    private ImageView mAtvWeichat;
    private ImageView mAtvWeichatRoom;
    private ImageView mAtvQQ;
    private ImageView mAtvQQRoom;





    public GroupChatShareDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_group_chat_share;
    }

    @Override
    protected void initView() {
        mCivHead = findViewById(R.id.civ_head);
        mTvNickname = findViewById(R.id.tv_nickname);
        mCivSmallLeft1 = findViewById(R.id.civ_small_left_1);
        mCivSmallLeft0 = findViewById(R.id.civ_small_left_0);
        mCivSmallCenter = findViewById(R.id.civ_small_center);
        mCivSmallRight0 = findViewById(R.id.civ_small_right_0);
        mCivSmallRight1 = findViewById(R.id.civ_small_right_1);
        mAtvWeichat = findViewById(R.id.atv_weichat);
        mAtvWeichatRoom = findViewById(R.id.atv_weichat_room);
        mAtvQQ = findViewById(R.id.atv_qq);
        mAtvQQRoom = findViewById(R.id.atv_qq_room);
        mClCard = findViewById(R.id.cl_card);
    }

    @Override
    protected void initData() {
        UIUtils.setText(mTvNickname, UserInfoHelp.get().getNickName());
        // The stored head value is passed through QiuNiuManger.getUrlPath, and the result is
        // handed to GlideManger to load into the large avatar.
        GlideManger.get().loadHeadImage(QiuNiuManger.
                getUrlPath(UserInfoHelp.get().getHead()), mCivHead);
    }


    /**
     * 获取 要分享的卡片
     */
    public View getShareCard(){
        // Returns the same card view that is on screen, not a copy. It is null if called before
        // initView, and anything the caller changes on it changes the visible dialog.
        return mClCard;
    }

    @Override
    protected void initEvent() {
        // Each listener reads registerShareCallback at click time rather than when it is wired, so
        // the callback may be set before or after initEvent; with none set, a click does nothing.
        // The WeChat icon maps to onShareWeichat, the WeChat room icon to onShareFriend, QQ to
        // onShareQQ and the QQ room icon to onShareQQRoom.
        mAtvWeichat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registerShareCallback!=null){
                    registerShareCallback.onShareWeichat(v);
                }
            }
        });
        mAtvWeichatRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registerShareCallback!=null){
                    registerShareCallback.onShareFriend(v);
                }
            }
        });
        mAtvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registerShareCallback!=null){
                    registerShareCallback.onShareQQ(v);
                }
            }
        });
        mAtvQQRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (registerShareCallback!=null){
                    registerShareCallback.onShareQQRoom(v);
                }
            }
        });
    }

    /**
     * Receiver of the four share clicks. It may stay null, in which case clicks are ignored.
     */
    private ShareDialog.RegisterShareCallback registerShareCallback;
    public void setRegisterShareCallback(ShareDialog.RegisterShareCallback registerShareCallback){
        this.registerShareCallback = registerShareCallback;
    }

    @Override
    protected void initWindows() {
        // Without a window there is nothing to size, so the dialog is dismissed instead.
        if(mWindows == null) {
            dismiss();
            return;
        }
        WindowManager.LayoutParams attr = mWindows.getAttributes();
        WindowManager windowManager = this.mWindows.getWindowManager();
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
        // Width fills the screen, height follows the content and the window is centred. The params
        // from getAttributes only take effect once passed back through setAttributes.
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attr.gravity = Gravity.CENTER;
        mWindows.setAttributes(attr);
    }
}
