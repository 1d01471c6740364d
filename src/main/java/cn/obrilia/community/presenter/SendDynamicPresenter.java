/*
 * Builds the toolbar tabs for the publish-dynamic screen. There are three: voice, picture and
 * video, and emoji. No request is made here, and the model is created but not used by any method
 * shown.
 */
package cn.obrilia.community.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.BaseTebBean;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.community.R;
import cn.obrilia.community.contract.SendDynamicContract;
import cn.obrilia.community.model.SendDynamicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态
 */
public class SendDynamicPresenter extends BasePresenter<SendDynamicContract.View, SendDynamicModel> implements  SendDynamicContract.Presenter {

    public SendDynamicPresenter(SendDynamicContract.View mView) {
        super(mView);
    }


    @Override
    public SendDynamicModel createModel() {
        return new SendDynamicModel();
    }

    public List<BaseTebBean> getTabData() {
        // Each tab gets the same icon for both of its first two arguments, and all three start
        // unselected. Labels are resolved from string resources. A new list is built on each call,
        // in the order voice, media, emoji.
        List<BaseTebBean> datas = new ArrayList<>();
        // 语音
        datas.add(new BaseTebBean(R.mipmap.icon_publish_voice_default,R.mipmap.icon_publish_voice_default,false, DataUtils.getResString(R.string.txt_voice)));
        // 图片和视频
        datas.add(new BaseTebBean(R.mipmap.icon_publish_media_default,R.mipmap.icon_publish_media_default,false, DataUtils.getResString(R.string.txt_pic)));
        // 表情
        datas.add(new BaseTebBean(R.mipmap.icon_comment_emoji_default,R.mipmap.icon_comment_emoji_default,false, DataUtils.getResString(R.string.txt_emoji)));

        return datas;
    }
}
