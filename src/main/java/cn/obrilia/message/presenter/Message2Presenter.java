/*
 * Builds the two top-level tabs of the message screen. The message tab comes first, with type 1,
 * and starts selected. The relation tab comes second, with type 2, and starts unselected. Each
 * label is read from string resources, so each call returns a fresh list the view can change
 * freely.
 */
package cn.obrilia.message.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.MessageTabBean;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.message.R;
import cn.obrilia.message.contract.Message2Contract;
import cn.obrilia.message.model.Message2Model;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息模块二 业务管理类
 */
public class Message2Presenter extends BasePresenter<Message2Contract.View, Message2Model>
        implements Message2Contract.Presenter {

    public Message2Presenter(Message2Contract.View view) {
        super(view);
    }

    @Override
    public Message2Model createModel() {
        return new Message2Model();
    }

    @Override
    public List<MessageTabBean> createTabs() {
        List<MessageTabBean> dataList = new ArrayList<>();
        //消息 tab
        MessageTabBean messageTabBean = new MessageTabBean();
        // Exactly one tab starts checked, so the view opens on the message tab.
        messageTabBean.isCheck = true;
        messageTabBean.content = DataUtils.getResString(R.string.message);
        // The type value, not the list position, tells the tabs apart: 1 is message and 2 is
        // relation.
        messageTabBean.type = 1;
        dataList.add(messageTabBean);

        //关系 tab
        messageTabBean = new MessageTabBean();
        messageTabBean.isCheck = false;
        messageTabBean.content = DataUtils.getResString(R.string.relation);
        messageTabBean.type = 2;
        dataList.add(messageTabBean);
        return dataList;
    }
}
