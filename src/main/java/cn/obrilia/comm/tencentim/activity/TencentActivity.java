package cn.obrilia.comm.tencentim.activity;

import cn.obrilia.comm.base.activity.CameraActivity;
import cn.obrilia.comm.base.presenter.BasePresenter;

/**
 * 音视频
 */

public abstract class TencentActivity <P extends BasePresenter> extends CameraActivity<P> {


}
