/*
 * Updates the user's personal signature: changeSignature sends the text to PersonalSignatureModel
 * and, when the request succeeds, calls the view's resultChangeSignature.
 */
package cn.obrilia.my.presnter;

import cn.obrilia.comm.base.observer.BaseObserver;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.my.contract.PersonalSignatureContract;
import cn.obrilia.my.model.PersonalSignatureModel;

/**
 * 个性签名
 */
public class PersonalSignaturePresenter extends BasePresenter<PersonalSignatureContract.View, PersonalSignatureModel> implements PersonalSignatureContract.Presenter {

    public PersonalSignaturePresenter(PersonalSignatureContract.View view) {
        super(view);
    }

    @Override
    public PersonalSignatureModel createModel() {
        return new PersonalSignatureModel();
    }

    @Override
    public void changeSignature(String signature) {
        // The Void type means no payload comes back, so success alone triggers the view callback.
        mModel.changeSignature(signature, new BaseObserver<>(this, new BaseObserver.Observer<Void>() {
            @Override
            public void onNext(Void value) {
                mView.resultChangeSignature();
            }
        }));
    }
}
