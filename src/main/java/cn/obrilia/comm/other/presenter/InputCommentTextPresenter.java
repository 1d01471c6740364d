/*
 * Pairs an InputCommentTextContract view with a new InputCommentTextModel through BasePresenter
 * and declares no requests, so any behaviour comes from the base class.
 */
package cn.obrilia.comm.other.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.other.contract.InputCommentTextContract;
import cn.obrilia.comm.other.model.InputCommentTextModel;

public class InputCommentTextPresenter extends BasePresenter<InputCommentTextContract.View ,InputCommentTextModel> implements InputCommentTextContract.Presenter {


    public InputCommentTextPresenter(InputCommentTextContract.View view){
        super(view);
    }


    @Override
    public InputCommentTextModel createModel() {
        // Builds a new model on each call.
        return new InputCommentTextModel();
    }



}
