/*
 * Binds the web-content view contract to a WebContentModel: the view goes to BasePresenter, and
 * createModel supplies a new model each time it is called.
 */
package cn.obrilia.comm.base.presenter;

import cn.obrilia.comm.base.contract.WebContentContract;
import cn.obrilia.comm.base.model.WebContentModel;

/**
 *
 * 网页展示
 */
public class WebContentPresenter extends BasePresenter<WebContentContract.View, WebContentModel> implements WebContentContract.Presenter {

    public WebContentPresenter(WebContentContract.View rootView) {
        super(rootView);
    }

    @Override
    public WebContentModel createModel() {
        return new WebContentModel();
    }
}
