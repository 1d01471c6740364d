/*
 * Shows a publish dialog with two publish buttons and a close button. It fills in BaseDialog's
 * hooks to give the layout, find the buttons, log an analytics event with the user's sex, and
 * attach the click handlers. The two publish buttons pass the tap to an IListener set by the
 * caller and do not close the dialog themselves.
 */
package cn.obrilia.todo.dialog;

import android.content.Context;
import android.view.View;

import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.weight.BaseDialog;
import cn.obrilia.comm.weight.BaseImageView;
import cn.obrilia.todo.R;

import java.util.HashMap;
import java.util.Map;

public class PublishDialog extends BaseDialog {

    private BaseImageView mBivPublishWish;
    private BaseImageView mBivPublishCommunity;
    private BaseImageView mBivClose;


    /**
     * Optional; with no listener set, the publish buttons do nothing beyond the community button's
     * analytics event.
     */
    private IListener mListener;

    public void setListener(IListener listener) {
        this.mListener = listener;
    }


    public interface IListener {
        void onClickPublishWish();

        void onClickPublishCommunity();
    }

    public PublishDialog(Context context) {
        super(context);

    }

    @Override
    protected void initView() {
        mBivPublishWish = findViewById(R.id.biv_publish_wish);
        mBivPublishCommunity = findViewById(R.id.biv_publish_community);
        mBivClose = findViewById(R.id.biv_close);
    }

    @Override
    protected void initData() {
        //用户行为
        Map<String, Object> params = new HashMap<>();
        params.put("sex", UserInfoHelp.get().getSex());
        UMengHelp.onCurTimeEvent("Shuqu_fbClick", params);
    }

    @Override
    protected void initEvent() {
        //发布心愿
        mBivPublishWish.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickPublishWish();
            }
        });

        //发布社区
        mBivPublishCommunity.setOnClickListener(v -> {
            //用户行为
            Map<String, Object> params = new HashMap<>();
            params.put("sex", UserInfoHelp.get().getSex());
            // This event is logged before the listener runs, so it is recorded even when no
            // listener is set.
            UMengHelp.onCurTimeEvent("Shuqu_fbrjClick", params);

            if (mListener != null) {
                mListener.onClickPublishCommunity();
            }
        });

        //关闭
        mBivClose.setOnClickListener(v -> {
            // The close button is the only control here that dismisses the dialog.
            dismiss();
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_publish;
    }
}
