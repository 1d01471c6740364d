/*
 * Builds the three reply input tabs in order: voice (type 1), media (type 2) and emoji (type 3).
 * Each tab pairs its default icon with its type.
 */
package cn.obrilia.message.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.ScripReplyTabBean;
import cn.obrilia.message.R;
import cn.obrilia.message.contract.ScripReplyContract;
import cn.obrilia.message.model.ScripReplyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 剧本回复 管理类
 */
public class ScripReplyPresenter extends BasePresenter<ScripReplyContract.View, ScripReplyModel>
        implements ScripReplyContract.Presenter {

    public ScripReplyPresenter(ScripReplyContract.View view) {
        super(view);
    }

    @Override
    public ScripReplyModel createModel() {
        return new ScripReplyModel();
    }

    @Override
    public List<ScripReplyTabBean> createTabs() {
        List<ScripReplyTabBean> dataList = new ArrayList<>();
        // Each tab is created as an icon resource plus a type value, and the view tells the tabs
        // apart by type.
        dataList.add(new ScripReplyTabBean(R.mipmap.icon_publish_voice_default, 1));
        dataList.add(new ScripReplyTabBean(R.mipmap.icon_publish_media_default, 2));
        dataList.add(new ScripReplyTabBean(R.mipmap.icon_comment_emoji_default, 3));
        return dataList;
    }
}
