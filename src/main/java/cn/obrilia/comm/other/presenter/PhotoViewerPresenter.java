/*
 * Pairs a PhotoViewerContract view with a new PhotoViewerModel through BasePresenter and declares
 * no methods beyond that pairing.
 */
package cn.obrilia.comm.other.presenter;

import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.other.contract.PhotoViewerContract;
import cn.obrilia.comm.other.model.PhotoViewerModel;

public class PhotoViewerPresenter extends BasePresenter<PhotoViewerContract.View ,PhotoViewerModel> implements PhotoViewerContract.View {


    public PhotoViewerPresenter(PhotoViewerContract.View view){
        super(view);
    }


    @Override
    public PhotoViewerModel createModel() {
        // Builds a new model on each call.
        return new PhotoViewerModel();
    }



}
