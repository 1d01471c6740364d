/*
 * Presenter for a single notification list. It loads pages of messages of a given type, reloads
 * from the first page, and marks a single message as read. Paging uses the inherited mPageNum and
 * mPageSize fields. A reload resets the page number before delegating to the normal load. Marking
 * a message read both raises an unread-count refresh event and sends the read state to the server.
 */
package cn.obrilia.community.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.CommentReadStateBean;
import cn.obrilia.comm.bean.MsgContentBean;
import cn.obrilia.comm.bean.MsgNotificationBean;
import cn.obrilia.comm.bean.RefreshUnreadCountEvent;
import cn.obrilia.comm.manger.FollowManager;
import cn.obrilia.comm.utils.LogUtils;
import cn.obrilia.community.contract.MsgContentContract;
import cn.obrilia.community.model.MsgContentModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息通知
 */
public class MsgContentPresenter extends BasePresenter<MsgContentContract.View, MsgContentModel> implements  MsgContentContract.Presenter {

    public MsgContentPresenter(MsgContentContract.View mView) {
        super(mView);
    }


    @Override
    public MsgContentModel createModel() {
        return new MsgContentModel();
    }

    @Override
    public void loadMsgNotificationData(int type) {
        // The current mPageNum and mPageSize pick the page, and the extra true argument goes to
        // BaseObserver. A missing body or missing data list means nothing reaches the view.
        mModel.loadMsgNotificationDataV2(type,mPageNum,mPageSize, new BaseObserver<>(this,true, new BaseObserver.Observer<MsgContentBean>() {
            @Override
            public void onNext(MsgContentBean content) {
                if (content != null && content.data != null){
                    // 关注类型的消息按本地关注状态标记是否可聊天
                    if (type==2){
                        // For type 2, every item's isChat is overwritten from the local follow
                        // state looked up by uid. The server value is replaced, so a followed uid
                        // gives true and any other uid gives false.
                        for (int i=0;i<content.data.size();i++){
                            if (FollowManager.getInstance().isFollow(content.data.get(i).getUid())){
                                content.data.get(i).isChat=true;
                            }else {
                                content.data.get(i).isChat=false;
                            }
                        }
                    }
                    mView.resultMsgNotificationData(content);
                }

            }
        }));
    }

    @Override
    public void reloadMsgNotificationData(int type) {
        // The page number is reset before loading, so a reload always fetches page 1 whatever page
        // was loaded last.
        mPageNum=1;
        loadMsgNotificationData(type);
    }

    @Override
    public void postMsgReadState(MsgNotificationBean bean, final int type) {
        // 已读
        List<String> ids = new ArrayList<>();
        // The request always carries one id, and the type is sent as a string. For example, type 3
        // becomes "3".
        ids.add(bean.getId());
        CommentReadStateBean readStateBean = new CommentReadStateBean();
        readStateBean.setIds(ids);
        readStateBean.setType(String.valueOf(type));

        // The refresh event is posted before the server request and does not depend on its
        // outcome. Unread counts therefore update at once, even if the read-state request later
        // fails.
        EventBus.getDefault().post(new RefreshUnreadCountEvent(type));

        mModel.postMsgReadState(readStateBean, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void responseBean) {
                LogUtils.d("wxx", "评论消息已读,id=" + String.valueOf(bean));
            }
        }));

    }
}
