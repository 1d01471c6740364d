/*
 * Loads a page of music for a style and adds or removes a track from a room through
 * ListenMusicContentModel, reporting each outcome to the view.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.BasePageBean;
import cn.obrilia.comm.bean.ListenMusicBean;
import cn.obrilia.comm.bean.RequestListenMusicBean;
import cn.obrilia.matching.contract.ListenMusicContentContract;
import cn.obrilia.matching.model.ListenMusicContentModel;

import java.util.List;

public class ListenMusicContentPresenter extends BasePresenter<ListenMusicContentContract.View, ListenMusicContentModel> implements ListenMusicContentContract.Presenter {
    /**
     * Page size used instead of mPageSize when styleId is 1, so that style is requested as one
     * page of 200 entries.
     */
    public static final int MAX_ROOM_MUSIC_SIZE = 200;

    public ListenMusicContentPresenter(ListenMusicContentContract.View view) {
        super(view);
    }

    @Override
    public ListenMusicContentModel createModel() {
        return new ListenMusicContentModel();
    }

    @Override
    public void loadMusicList(int styleId) {
        RequestListenMusicBean bean = new RequestListenMusicBean();
        // This method reads mPageNum but never advances it. Example: styleId 1 requests pageSize
        // 200, and any other id requests mPageSize.
        bean.pageNum = mPageNum;
        bean.pageSize = (styleId == 1) ? MAX_ROOM_MUSIC_SIZE : mPageSize;
        bean.type = styleId;
        mModel.loadMusicList(bean, new BaseObserver<>(this, new BaseObserver.Observer<BasePageBean<List<ListenMusicBean>>>() {
            @Override
            public void onNext(BasePageBean<List<ListenMusicBean>> result) {
                // result.data is passed on without any success check, unlike presenters that test
                // BaseBean.isSucceed.
                mView.resultMusicList(result.data);
            }
        }));
    }

    @Override
    public void addMusicToRoom(String musicId) {
        mModel.addMusicToRoom(musicId, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void o) {
                // The reply has no body, so the captured musicId tells the view which track was
                // added.
                mView.resultAddMusicToRoom(musicId);
            }
        }));
    }

    @Override
    public void deleteGroupMusic(String musicId) {
        mModel.deleteGroupMusic(musicId, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void o) {
                // Same echo of the captured musicId as in addMusicToRoom, here naming the removed
                // track.
                mView.resultDeleteGroupMusic(musicId);
            }
        }));
    }
}
