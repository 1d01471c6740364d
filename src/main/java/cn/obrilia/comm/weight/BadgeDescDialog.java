/*
 * Shows a centered dialog holding one image. The image is either the description image of a role
 * looked up by id through KolManager, or a fixed appointment-rate picture.
 */
package cn.obrilia.comm.weight;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.RoleBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.manger.KolManager;
import cn.obrilia.comm.manger.QiuNiuManger;

import com.blankj.utilcode.util.LogUtils;

public class BadgeDescDialog extends BaseDialog {

    /**
     * Set by initView while the superclass constructor runs. The field has no initializer, so the
     * value survives construction.
     */
    private ImageView mIvContent;
    private RoleBean mRoleBean;

    public BadgeDescDialog(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_badge_desc;
    }

    @Override
    protected void initView() {
        mIvContent = findViewById(R.id.iv_content);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }


    /**
     * A null id returns early, and an id with no matching role leaves the image as it was.
     * Otherwise QiuNiuManger turns the role's descResource into a URL, which is loaded into the
     * view.
     */
    public void setRoleId(String userLevel) {
        LogUtils.i("roleId=" + userLevel);
        if (userLevel == null) {
            return;
        }
        mRoleBean = KolManager.getInstance().getRoleInfo(userLevel);
        if (mRoleBean != null) {
            LogUtils.i("mRoleBean=" + mRoleBean.toString());
            GlideManger.get().loadWarpImage(QiuNiuManger.getUrlPath(mRoleBean.descResource), mIvContent);
        }
    }

    public void setAppointment() {
        GlideManger.get().loadWarpImage(R.mipmap.icon_desc_appointment_rate, mIvContent);
    }
}
