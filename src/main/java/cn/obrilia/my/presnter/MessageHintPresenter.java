/*
 * Toggles a notification switch row and stores the new on or off state in SPUtils under the given
 * key.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.weight.ItemView;
import cn.obrilia.my.R;
import cn.obrilia.my.contract.MessageHintContract;
import cn.obrilia.my.model.MessageHintModel;

import com.blankj.utilcode.util.SPUtils;

/**
 * 描述：消息提示
 */
public class MessageHintPresenter extends BasePresenter<MessageHintContract.View, MessageHintModel>
        implements MessageHintContract.Presenter {

    private final static String TAG = "MessageHintPresenter";

    public MessageHintPresenter(MessageHintContract.View view) {
        super(view);
    }

    @Override
    public MessageHintModel createModel() {
        return new MessageHintModel();
    }

    @Override
    public void changeCheckState(ItemView iv, String key) {
        // The ItemView's tag must already hold a Boolean; a null tag makes this unboxing cast
        // throw NullPointerException. The flipped value drives both the icon and the stored
        // preference, so the two stay in step.
        boolean tag = (boolean) iv.getTag();
        iv.setTag(!tag);
        iv.setContentIcon(0, 0,
                !tag ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off, 0);
        SPUtils.getInstance().put(key, !tag);
    }
}
