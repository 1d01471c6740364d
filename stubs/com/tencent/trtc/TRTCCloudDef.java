// Stand-in for Tencent TRTC's TRTCCloudDef: the constants and parameter holders of the TRTC
// calls, under the names the app uses (some under both of the SDK's spellings).
package com.tencent.trtc;

public class TRTCCloudDef {

    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;
    public static final int TRTC_APP_SCENE_LIVE = 1;
    public static final int TRTC_APP_SCENE_VOICE_CHATROOM = 3;

    public static final int TRTCRoleAnchor = 20;
    public static final int TRTCRoleAudience = 21;

    public static final int TRTC_AUDIO_QUALITY_DEFAULT = 2;

    public static final int TRTC_AUDIO_ROUTE_SPEAKER = 0;
    public static final int TRTC_AUDIO_ROUTE_EARPIECE = 1;

    public static final int TRTC_VIDEO_RENDER_MODE_FILL = 0;

    public static final int TRTC_VIDEO_RESOLUTION_640_360 = 108;
    public static final int TRTC_VIDEO_RESOLUTION_960_540 = 110;
    public static final int TRTCVideoResolution_640_360 = TRTC_VIDEO_RESOLUTION_640_360;
    public static final int TRTCVideoResolution_960_540 = TRTC_VIDEO_RESOLUTION_960_540;

    public static final int TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT = 1;
    public static final int TRTCVideoResolutionModePortrait = TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;

    /** Who enters which room. */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public int role = TRTCRoleAnchor;
    }

    /** How local video is encoded. */
    public static class TRTCVideoEncParam {
        public int videoResolution = TRTC_VIDEO_RESOLUTION_640_360;
        public int videoResolutionMode = TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        public int videoFps = 15;
        public int videoBitrate;
        public boolean enableAdjustRes;
    }

    /** A video frame handed to the SDK by custom capture. */
    public static class TRTCVideoFrame {
        public int pixelFormat;
        public int bufferType;
        public int width;
        public int height;
        public long timestamp;
    }
}
