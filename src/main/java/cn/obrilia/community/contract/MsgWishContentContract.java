/*
 * Builds on the Tencent IM contracts to load a list of wish messages and agree to one of them. The
 * int position passed to agreeMsgWish has its counterpart in resultAgreeWishMsg.
 */
package cn.obrilia.community.contract;

import cn.obrilia.comm.bean.AgreeMsgWishBean;
import cn.obrilia.comm.bean.MsgWishContentBean;
import cn.obrilia.comm.tencentim.contract.TencentIMContract;

import java.util.List;

public interface MsgWishContentContract {

    interface View extends TencentIMContract.View {

        void resultMsgWish(List<MsgWishContentBean> list);

        void resultAgreeWishMsg(int position);
    }

    interface Presenter extends TencentIMContract.Presenter {

        void loadMsgWish();

        void agreeMsgWish(AgreeMsgWishBean wish, int position);
    }
}
