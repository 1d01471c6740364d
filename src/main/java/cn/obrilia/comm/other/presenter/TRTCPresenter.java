/*
 * Builds parameter objects for the TRTC SDK on top of a TencentIMPresenter. It offers two fixed
 * video encoder presets, a higher 960x540 one and a lighter 640x360 one, and it fills room-entry
 * parameters from the current user's id and signature held by UserInfoHelp. Each method returns a
 * new object, so a caller may change its fields without affecting later calls.
 */
package cn.obrilia.comm.other.presenter;

import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.tencentim.contract.TencentIMContract;
import cn.obrilia.comm.tencentim.model.TencentIMModel;
import cn.obrilia.comm.tencentim.presenter.TencentIMPresenter;

import com.tencent.trtc.TRTCCloudDef;

public class TRTCPresenter extends TencentIMPresenter<TencentIMContract.View ,TencentIMModel> {

    // Tencent TRTC SDKAppID (placeholder)
    private static final String TENCENT_SDK_APP_ID = "0";


    public TRTCPresenter(TencentIMContract.View view){
        super(view);
    }


    @Override
    public TencentIMModel createModel() {
        return new TencentIMModel();
    }

    public TRTCCloudDef.TRTCVideoEncParam createVideoParam() {
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        // Portrait 960x540 at 15 fps with bitrate 850; enableAdjustRes lets the SDK change
        // resolution while running.
        encParam.videoResolution = TRTCCloudDef.TRTCVideoResolution_960_540;
        encParam.videoFps = 15;
        encParam.videoBitrate = 850;
        encParam.videoResolutionMode = TRTCCloudDef.TRTCVideoResolutionModePortrait;
        encParam.enableAdjustRes = true;
        return encParam;
    }


    public TRTCCloudDef.TRTCVideoEncParam createVideoLiveParam() {
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        // Same fields as createVideoParam, but 640x360 and bitrate 550, which asks for less
        // bandwidth.
        encParam.videoResolution = TRTCCloudDef.TRTCVideoResolution_640_360;
        encParam.videoFps = 15;
        encParam.videoBitrate = 550;
        encParam.videoResolutionMode = TRTCCloudDef.TRTCVideoResolutionModePortrait;
        encParam.enableAdjustRes = true;
        return encParam;
    }

    public TRTCCloudDef.TRTCParams createRoomParams(int strRoomId) {
        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
        // Integer.parseInt runs on every call and throws NumberFormatException if the constant is
        // not a decimal int.
        trtcParams.sdkAppId = Integer.parseInt(TENCENT_SDK_APP_ID);
        // User id and signature are read from UserInfoHelp at call time, so they belong to
        // whichever user is current then.
        trtcParams.userId = UserInfoHelp.get().getUserId();
        trtcParams.roomId = strRoomId;
        trtcParams.userSig = UserInfoHelp.get().getTencentSig();
        return trtcParams;
    }


    /**
     * Same as createRoomParams, plus the role the user enters with.
     */
    public TRTCCloudDef.TRTCParams createLiveRoomParams(int strRoomId,boolean isAnchor) {
        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
        trtcParams.sdkAppId = Integer.parseInt(TENCENT_SDK_APP_ID);
        trtcParams.userId = UserInfoHelp.get().getUserId();
        trtcParams.roomId = strRoomId;
        trtcParams.userSig = UserInfoHelp.get().getTencentSig();
        // isAnchor true enters as anchor; false enters as audience.
        trtcParams.role = isAnchor?TRTCCloudDef.TRTCRoleAnchor:TRTCCloudDef.TRTCRoleAudience;
        return trtcParams;
    }

}
