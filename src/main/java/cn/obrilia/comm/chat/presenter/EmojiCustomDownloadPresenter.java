/*
 * Passes an EmojiCustomDownloadContract view to BasePresenter and supplies the model through
 * createModel, which builds a new, empty EmojiCustomDownloadModel on every call; no other behavior
 * is added.
 */
package cn.obrilia.comm.chat.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.chat.contract.EmojiCustomDownloadContract;
import cn.obrilia.comm.chat.model.EmojiCustomDownloadModel;

public class EmojiCustomDownloadPresenter extends BasePresenter<EmojiCustomDownloadContract.View,
        EmojiCustomDownloadModel> implements EmojiCustomDownloadContract.Presenter{
    public EmojiCustomDownloadPresenter(EmojiCustomDownloadContract.View mView) {
        super(mView);
    }

    @Override
    public EmojiCustomDownloadModel createModel() {
        return new EmojiCustomDownloadModel();
    }
}
