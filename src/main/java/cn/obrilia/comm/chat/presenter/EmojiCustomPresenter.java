/*
 * Hands an EmojiCustomContract view to BasePresenter and overrides createModel to return a fresh,
 * empty EmojiCustomModel each time it is called.
 */
package cn.obrilia.comm.chat.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.chat.contract.EmojiCustomContract;
import cn.obrilia.comm.chat.model.EmojiCustomModel;

public class EmojiCustomPresenter extends BasePresenter<EmojiCustomContract.View,
        EmojiCustomModel> implements EmojiCustomContract.Presenter{
    public EmojiCustomPresenter(EmojiCustomContract.View mView) {
        super(mView);
    }

    @Override
    public EmojiCustomModel createModel() {
        return new EmojiCustomModel();
    }
}
