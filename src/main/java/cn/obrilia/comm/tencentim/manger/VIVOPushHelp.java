/*
 * Wraps vivo's PushClient in an eagerly created singleton. isCanUser and openPush both call init
 * while the client is null, so neither needs an earlier init call. openPush turns push on and,
 * when the state code is 0, stores the client's registration id as the push token.
 */
package cn.obrilia.comm.tencentim.manger;

import cn.obrilia.comm.tencentim.push.PushConfigManger;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.comm.utils.UIUtils;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

public class VIVOPushHelp {
    public static final long ID = 12103L;
    private static final VIVOPushHelp mInstance = new VIVOPushHelp();
    /**
     * Set by init and null until then.
     */
    private PushClient mClient;

    private VIVOPushHelp() {
    }

    public static VIVOPushHelp getInstance() {
        return mInstance;
    }

    public void init() {
        mClient = PushClient.getInstance(UIUtils.getBaseContext());
        mClient.initialize();
    }

    public boolean isCanUser() {
        if (mClient == null) {
            init();
        }
        return mClient != null && mClient.isSupport();
    }

    public void openPush() {
        if (mClient == null) {
            init();
        }
        mClient.turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int i) {
                LogUtils.w("VIVOPushHelp", i+"---"+mClient.getRegId());
                // A state code of 0 is the only case that saves the registration id; other codes
                // are only logged above.
                if (i == 0) {
                    String token = mClient.getRegId();
                    PushConfigManger.getInstance().setToken(token);
                }
            }

        });
    }
}
