/*
 * Fetches one page of a group chat room's audience from MatchingService and hands the seat info
 * list to the caller's observer on the Android main thread.
 */
package cn.obrilia.matching.model;

import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.bean.BasePageBean;
import cn.obrilia.comm.bean.GroupChatWheatSeatInfoBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.matching.MatchingService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AudienceListModel extends BaseModel {
    /**
     * pageIndex and pagerSize are forwarded unchanged; nothing here checks their range or the
     * starting index.
     */
    public void loadAudienceList(String roomId, int pageIndex, int pagerSize, BaseObserver<BasePageBean<List<GroupChatWheatSeatInfoBean>>> observer) {
        // The request runs on the IO scheduler and results come back on the main thread. The
        // method returns nothing, so only the observer sees the page.
        RetrofitManger.get().createRetrofit(MatchingService.class).loadGroupChatAudienceList(roomId,pageIndex,pagerSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
