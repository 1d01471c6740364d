/*
 * Sends a create-room request to the model and passes the server's room result to the view.
 * Separately, it reads the list of selectable room backgrounds from a bundled JSON asset. The
 * background loader runs synchronously and uses neither the model nor the view, so it can be
 * called before or after a room is created.
 */
package cn.obrilia.matching.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.CreateGroupChatBackgroundBean;
import cn.obrilia.comm.bean.RequestCreateGroupChatBean;
import cn.obrilia.comm.bean.ResultCreateGroupChatRoomBean;
import cn.obrilia.comm.manger.AssetsHelp;
import cn.obrilia.matching.contract.CreateGroupChatContract;
import cn.obrilia.matching.model.CreateGroupChatModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CreateGroupChatPresenter extends BasePresenter<CreateGroupChatContract.View, CreateGroupChatModel>
        implements CreateGroupChatContract.Presenter {

    public CreateGroupChatPresenter(CreateGroupChatContract.View view) {
        super(view);
    }

    @Override
    public CreateGroupChatModel createModel() {
        return new CreateGroupChatModel();
    }

    @Override
    public void createGroupChat(RequestCreateGroupChatBean dto) {
        // Only the success path is handled here, since no onError is overridden in this observer.
        mModel.createCroupChat(dto, new BaseObserver<>(this, new BaseObserver.Observer<ResultCreateGroupChatRoomBean>() {
            @Override
            public void onNext(ResultCreateGroupChatRoomBean resultCreateGroupChatRoomBean) {
                mView.resultCreateGroupChat(resultCreateGroupChatRoomBean);
            }
        }));
    }

    /**
     * Returns a new list on each call. If reading or parsing the asset throws, the stack trace is
     * printed and the list comes back empty rather than null. Empty content makes Gson return
     * null, and addAll then throws into the same catch.
     */
    public List<CreateGroupChatBackgroundBean> loadBackgroundData() {
        List<CreateGroupChatBackgroundBean> mDatas = new ArrayList<>();
        try {
            String content = AssetsHelp.get().loadBufferContent("create_group_chat_room_background.json");
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // CreateGroupChatBackgroundBean objects instead of untyped maps.
            mDatas.addAll(new Gson().fromJson(content, new TypeToken<List<CreateGroupChatBackgroundBean>>() {
            }.getType()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDatas;
    }
}
