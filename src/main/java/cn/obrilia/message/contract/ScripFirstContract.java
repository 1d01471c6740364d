/*
 * Extends the shared IM contract with three request and result pairs: loading entries for a user,
 * sending an invite to a user, and initializing by id. Each presenter request has a matching view
 * callback, and the invite result hands back the user id.
 */
package cn.obrilia.message.contract;

import cn.obrilia.comm.bean.ScripFirstBean;
import cn.obrilia.comm.tencentim.contract.TencentIMContract;

import java.util.List;

public interface ScripFirstContract {

    interface View extends TencentIMContract.View {
        void resultScripFirsts(List<ScripFirstBean> data);

        void resultInvite(String userId);

        void resultInitializeScrip();
    }

    interface Presenter extends TencentIMContract.Presenter {
        void loadScripFirsts(String userId);

        void sendInvite(String userId);

        void initializeScrip(String scripId);
    }
}
