/*
 * Forwards four tag requests to the model, each wrapped in a BaseObserver tied to this presenter.
 * Updating tags reports the submitted list back to the view once a response arrives, and loading
 * the user's tags passes the received list to the view. The type and content loads have empty
 * callbacks in this class, so no result of theirs reaches the view from here.
 */
package cn.obrilia.comm.other.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.TagContentBean;
import cn.obrilia.comm.bean.TagTypeBean;
import cn.obrilia.comm.bean.UserTagBean;
import cn.obrilia.comm.other.contract.TagContract;
import cn.obrilia.comm.other.model.TagModel;

import java.util.List;

public class TagPresenter extends BasePresenter<TagContract.View, TagModel> implements TagContract.Presenter{

    public TagPresenter(TagContract.View view) {
        super(view);
    }

    @Override
    public TagModel createModel() {
        return new TagModel();
    }

    @Override
    public void loadTagTypes() {
        mModel.loadTagTypes(new BaseObserver<>(this,new BaseObserver.Observer<List<TagTypeBean>>() {
            @Override
            public void onNext(List<TagTypeBean> list) {
            }
        }));
    }

    @Override
    public void loadTagContents(String typeId) {
        // typeId goes to the model unchanged; this method does no check for null or empty values.
        mModel.loadTagContents(typeId,new BaseObserver<>(this,new BaseObserver.Observer<List<TagContentBean>>() {
            @Override
            public void onNext(List<TagContentBean> list) {
            }
        }));
    }

    @Override
    public void updateTags(List<String> tags) {
        // The callback ignores the returned list.
        mModel.updateTags(tags,new BaseObserver<>(this,new BaseObserver.Observer<List<String>>() {
            @Override
            public void onNext(List<String> list) {
                // Sends the caller's tags rather than the response, so the view sees exactly what
                // was submitted.
                mView.resultUpdateTagsSucceed(tags);
            }
        }));
    }

    @Override
    public void loadUserTags() {
        mModel.loadUserTags(new BaseObserver<>(this,new BaseObserver.Observer<List<UserTagBean>>() {
            @Override
            public void onNext(List<UserTagBean> list) {
                // The list from the response goes to the view as it is.
                mView.resultUserTags(list);
            }
        }));
    }
}
