/*
 * Presenter for the message-notification screen. It marks all messages read, clears the unread
 * messages of one list type, and builds the four notification tabs. Marking all read reports
 * through a global EventBus event, so any subscriber can refresh its counts, not just this view.
 * Clearing one type reports the cleared type straight back to the view.
 */
package cn.obrilia.community.presenter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.MsgTabBean;
import cn.obrilia.comm.bean.UnreadAllBeReviewEvent;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.community.R;
import cn.obrilia.community.contract.MessageNotificationContract;
import cn.obrilia.community.model.MessageNotificationModel;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息通知
 */
public class MessageNotificationPresenter extends BasePresenter<MessageNotificationContract.View, MessageNotificationModel> implements  MessageNotificationContract.Presenter {

    public MessageNotificationPresenter(MessageNotificationContract.View mView) {
        super(mView);
    }


    @Override
    public MessageNotificationModel createModel() {
        return new MessageNotificationModel();
    }

    @Override
    public void oneKeyRead() {
        // On success an UnreadAllBeReviewEvent goes to the default EventBus, so other screens
        // holding unread counts hear about it. This view is not called directly.
        mModel.oneKeyRead(new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void aVoid) {
                LogUtils.d("一键已读");
                EventBus.getDefault().post(new UnreadAllBeReviewEvent());
            }
        }));
    }

    @Override
    public void cleanUnreadMsg(final int type) {

        // With no model the call does nothing, and no view callback fires.
        if (mModel != null) {
            // The type is final so the callback can echo it. The view learns which list was
            // cleared, for example type 1 gives resultCleanUnread(1), only after the server call
            // succeeds.
            mModel.cleanUnreadMsgV2(type, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
                @Override
                public void onNext(Void responseCommonBean) {
                    LogUtils.d("清除列表未读消息, type=" + type);
                    mView.resultCleanUnread(type);
                }
            }));
        }
    }

    /**
     * Four tabs in a fixed order: dynamic, gift, focus and wish message. All four start
     * unselected, with 0 as the last constructor argument, and share one selector icon. A new list
     * is built on each call.
     */
    @Override
    public List<MsgTabBean> getTabData() {
        // 消息通知 tab数据格式
        List<MsgTabBean> tabDatas = new ArrayList<>();
        // 动态
        tabDatas.add(new MsgTabBean(DataUtils.getResString(R.string.dynamic),false,R.mipmap.icon_msg_notify_tab_selector,0));
        // 礼物
        tabDatas.add(new MsgTabBean(DataUtils.getResString(R.string.tab_gift),false,R.mipmap.icon_msg_notify_tab_selector,0));
        // 关注
        tabDatas.add(new MsgTabBean(DataUtils.getResString(R.string.tab_focus),false,R.mipmap.icon_msg_notify_tab_selector,0));
        // 心愿消息
        tabDatas.add(new MsgTabBean(DataUtils.getResString(R.string.tab_wish_msg),false,R.mipmap.icon_msg_notify_tab_selector,0));

        return tabDatas;
    }
}
