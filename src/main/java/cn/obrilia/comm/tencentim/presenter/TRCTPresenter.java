/*
 * Builds the settings a TRTC call needs, on top of the shared IM presenter. createRoomParams fills
 * the room entry parameters from the current user's id and signature held by UserInfoHelp.
 * createVideoParam fills a fixed video encoder setup. Both return new objects and keep no state.
 */
package cn.obrilia.comm.tencentim.presenter;

import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.tencentim.contract.TRCTContract;
import cn.obrilia.comm.tencentim.contract.TencentIMContract;
import cn.obrilia.comm.tencentim.model.TRCTModel;

import com.tencent.trtc.TRTCCloudDef;

/**
 * 腾讯视频通讯Presenter
 */
public class TRCTPresenter extends TencentIMPresenter<TRCTContract.View, TRCTModel> implements TencentIMContract.Presenter {

    public TRCTPresenter(TRCTContract.View view) {
        super(view);
    }


    @Override
    public TRCTModel createModel() {
        return new TRCTModel();
    }


    /**
     * 创建房间参数 用于开始对话
     */
    public TRTCCloudDef.TRTCParams createRoomParams(){
        final TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
        // TRTC SDKAppID
        trtcParams.sdkAppId = Integer.parseInt("0");
        trtcParams.userId = UserInfoHelp.get().getUserId();
        // Every params object built here targets room 1, so all callers using these params enter
        // the same room.
        trtcParams.roomId = 1;
        trtcParams.userSig =UserInfoHelp.get().getTencentSig();
        return trtcParams;
    }
    /**
     * 设置配置参数
     */
    public TRTCCloudDef.TRTCVideoEncParam createVideoParam(){
        final TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = 110;
        // Frame rate and bitrate are fixed for every call, and enableAdjustRes is switched on for
        // each encoder setup built here.
        encParam.videoFps = 15;
        encParam.videoBitrate = 1000;
        encParam.videoResolutionMode = 1;
        encParam.enableAdjustRes = true;
        return encParam;
    }
}
