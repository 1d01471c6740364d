/*
 * Provides small helpers for the script feature. It checks whether a user id is the logged-in
 * user, loads avatars with a border colour chosen by an owner flag, turns list positions into day
 * labels, and opens a script's detail H5 page in the shared web screen. Each helper is static and
 * stateless, and each one reads user, image and routing state through the common managers.
 */
package cn.obrilia.comm.utils;

import android.text.TextUtils;

import cn.obrilia.comm.R;
import cn.obrilia.comm.bean.ScriptTotalBean;
import cn.obrilia.comm.bean.WebInfoBean;
import cn.obrilia.comm.glide.GlideManger;
import cn.obrilia.comm.http.IApiService;
import cn.obrilia.comm.manger.QiuNiuManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.manger.WebHelp;
import cn.obrilia.comm.router.ARouterIntent;
import cn.obrilia.comm.weight.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class ScripCompat {
    /***
     * 是否被邀请的人
     */
    public static boolean mimeIsInvite(String mUserId) {
        // TextUtils.equals treats two nulls as equal and one null as unequal.
        return TextUtils.equals(mUserId, UserInfoHelp.get().getUserId());
    }


    /**
     * 加载头像
     */
    public static void loadScripHeadImage(CircleImageView circleImageView, String localUrl, int userIsOwner) {
        if (DataUtils.notNull(circleImageView)) {
            // An owner flag of 2 selects one border colour; any other value selects the other.
            if (userIsOwner == 2) {
                circleImageView.setBorderColor(UIUtils.getColor(R.color.color4AE38C9C));
            } else {
                circleImageView.setBorderColor(UIUtils.getColor(R.color.color4A7AC5FF));
            }
            // The stored path is turned into a full URL through QiuNiuManger before Glide loads
            // it.
            GlideManger.get().loadHeadImage(QiuNiuManger.getUrlPath(localUrl), circleImageView);
        }
    }

    public static String getDay(int mPosition) {
        // Turns a zero-based position into a one-based label, so 0 gives "1".
        return "" + (mPosition + 1);
    }

    public static void startActivityToScriptDetailsH5(ScriptTotalBean.ScripDetails t) {
        // A null detail does nothing. Otherwise role and srId are sent as strings in the H5 query,
        // and the page opens under the scenario name as its title.
        if (t != null) {
            Map<String, Object> h5Params = new HashMap<>();
            h5Params.put("role", t.role + "");
            h5Params.put("srId", t.srId + "");
            final String url = WebHelp.createH5Url(IApiService.H5.SCRIPT_DETAILS, h5Params);
            ARouterIntent.startActivity("/comm/web/content", "key_web_bean", new WebInfoBean(t.scenarioName, url, 0));
        }
    }
}
