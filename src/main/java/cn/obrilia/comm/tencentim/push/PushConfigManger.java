/*
 * Holds the vendor push token in one eagerly built singleton and registers it with Tencent IM's
 * offline push manager. Receivers call setToken when a vendor SDK delivers a token.
 * setPushConfigToIM must come after that, since it reads mToken as it stands, and mToken is still
 * null if setToken never ran. The outcome of registration is only logged.
 */
package cn.obrilia.comm.tencentim.push;

import cn.obrilia.comm.tencentim.manger.MiPushHelp;
import cn.obrilia.comm.tencentim.manger.OPPOPushHelp;
import cn.obrilia.comm.tencentim.manger.VIVOPushHelp;
import cn.obrilia.comm.utils.BrandUtil;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.UIUtils;

import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

public class PushConfigManger {

    private static final PushConfigManger mManger = new PushConfigManger();
    public static PushConfigManger getInstance(){
        return mManger;
    }
    private String mToken; //厂商token
    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        this.mToken = DataUtils.getCheckNullString(token);

    }

    private PushConfigManger(){

    }

    /**
     * 设置token到TencentIM
     */
    public void setPushConfigToIM(){
        LogUtils.w("PushConfigManger--", "setPushConfigToIM:"+mToken);
        V2TIMOfflinePushConfig config;

        // Checks run in this order and the first match wins: OPPO, then vivo, then Meizu, then
        // Huawei, with Xiaomi's MiPushHelp.ID as the fallback. Each branch pairs the token with a
        // different numeric Tencent IM business ID.
        if (OPPOPushHelp.getInstance().isCanUser()) {
            config = new V2TIMOfflinePushConfig(11405L, mToken);
        } else if (VIVOPushHelp.getInstance().isCanUser()) {
            config = new V2TIMOfflinePushConfig(12103L, mToken);
        } else if (MzSystemUtils.isMeizu(UIUtils.getBaseContext())) {
            config = new V2TIMOfflinePushConfig(11514L, mToken);
        }else if (BrandUtil.isBrandHuawei()) {
            config = new V2TIMOfflinePushConfig(11423L, mToken);
        } else {
            config = new V2TIMOfflinePushConfig(MiPushHelp.ID, mToken);
        }

        // The outcome arrives through the callback, and a failure only produces a log line with
        // the error code and description.
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(config, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.w("PushConfigManger--", "setOfflinePushConfig-onSuccess:");
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.w("PushConfigManger--", "setOfflinePushConfig-onError:"+code+"--"+desc);
            }
        });

    }



}
