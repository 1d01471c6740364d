/*
 * Builds the three relation sub-tabs in display order: friends (type 1, starting selected),
 * follows (type 2) and followers (type 3). Labels come from string resources. Only the first tab
 * sets isCheck, so the other two keep the bean's default value.
 */
package cn.obrilia.message.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.MessageRelationTabBean;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.message.R;
import cn.obrilia.message.contract.MessageRelationContract;
import cn.obrilia.message.model.MessageRelationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 关系模块 业务管理类
 */
public class MessageRelationPresenter extends BasePresenter<MessageRelationContract.View, MessageRelationModel>
        implements MessageRelationContract.Presenter {

    public MessageRelationPresenter(MessageRelationContract.View view) {
        super(view);
    }

    @Override
    public MessageRelationModel createModel() {
        return new MessageRelationModel();
    }

    @Override
    public List<MessageRelationTabBean> createTabs() {
        List<MessageRelationTabBean> dataList = new ArrayList<>();
        //关系 tab
        MessageRelationTabBean messageTab = new MessageRelationTabBean();
        messageTab.isCheck = true;
        messageTab.type = 1;
        messageTab.content = DataUtils.getResString(R.string.friend);
        dataList.add(messageTab);

        //关系 tab
        messageTab = new MessageRelationTabBean();
        // isCheck is not set here, so this tab relies on the MessageRelationTabBean default for
        // its starting state.
        messageTab.content = DataUtils.getResString(R.string.follow);
        messageTab.type = 2;
        dataList.add(messageTab);

        //关系 tab
        messageTab = new MessageRelationTabBean();
        messageTab.content = DataUtils.getResString(R.string.by_focus);
        messageTab.type = 3;
        dataList.add(messageTab);
        // Types run 1 to 3 in list order, and the view tells the tabs apart by type.
        return dataList;
    }
}
