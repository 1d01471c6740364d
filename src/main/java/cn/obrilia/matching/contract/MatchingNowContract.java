/*
 * Contract for the matching-now list, on top of the Tencent IM contract. The presenter loads
 * bundled local JSON, paged list data, paged users and a count per user id, and marks entries as
 * read. Each load has its own view callback, and users and mark-read also have error callbacks.
 */
package cn.obrilia.matching.contract;

import cn.obrilia.comm.bean.MatchingNowBean;
import cn.obrilia.comm.bean.RequestMakeReadMatchingNowBean;
import cn.obrilia.comm.bean.RequestPagerBean;
import cn.obrilia.comm.tencentim.contract.TencentIMContract;

import java.util.List;

public interface MatchingNowContract {

    interface View extends TencentIMContract.View{

        void resultMatchingNowUsers(List<MatchingNowBean> users);
        void resultMatchingNowUsersError();

        void resultMatchingNowData(List<MatchingNowBean> contents);
        /**
         * Receives the data loaded by loadLocalMatchingNowJson, separate from the paged network
         * data.
         */
        void resultLocalMatchingNowData(List<MatchingNowBean> contents);

        /**
         * Reports the ids that makeReadMatchingNow marked as read.
         */
        void resultMakeReadMatchingNow(List<String> ids);
        /**
         * type is an int code passed with a failed mark-read.
         */
        void resultMakeReadMatchingNowError(int type);
        void resultMatchingNowCount(MatchingNowBean.Count count);




    }

    interface Presenter extends TencentIMContract.Presenter{


        void loadLocalMatchingNowJson();
        void loadMatchingNowData(RequestPagerBean bean);


        void loadMatchingNowUsers(RequestPagerBean bean);

        void makeReadMatchingNow(RequestMakeReadMatchingNowBean bean);

        void loadMatchingNowCount(String userId);

    }

}
