/*
 * Flips an on/off settings row. It reads the current boolean from the row's tag, stores the
 * inverse back on the tag, shows the matching switch icon and saves the new value under the given
 * key with SPUtils.
 */
package cn.obrilia.message.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.weight.ItemView;
import cn.obrilia.message.R;
import cn.obrilia.message.contract.ChatSettingContract;
import cn.obrilia.message.model.ChatSettingModel;

import com.blankj.utilcode.util.SPUtils;

/**
 * 聊天设置界面业务逻辑
 */
public class ChatSettingPresenter extends BasePresenter<ChatSettingContract.View, ChatSettingModel>
        implements ChatSettingContract.Presenter {

    public ChatSettingPresenter(ChatSettingContract.View view) {
        super(view);
    }

    @Override
    public ChatSettingModel createModel() {
        return new ChatSettingModel();
    }

    @Override
    public void changeCheckState(ItemView itemView, String key) {
        // The tag is the only place the current state is held, so it must already hold a Boolean
        // before the first tap; a null tag cannot be unboxed.
        boolean isCheck = (boolean) itemView.getTag();
        //改变点击的状态
        itemView.setTag(!isCheck);
        // The icon follows the new value: for example, a tag of false becomes true and shows
        // icon_switch_on.
        itemView.setContentIcon(0, 0, !isCheck ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off, 0);
        //存储点击状态到SPUtils
        SPUtils.getInstance().put(key, !isCheck);
    }
}
