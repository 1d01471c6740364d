package cn.obrilia.comm.base.presenter;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the view, the model created by the subclass, and every request subscription, so that
 * detaching ends the requests and drops the view.
 */
public abstract class ContextPresenter<V, M> {

    public V mView;
    public M mModel;
    public CompositeDisposable mDisposable = new CompositeDisposable();

    public ContextPresenter(V view) {
        mView = view;
        mModel = createModel();
    }

    public abstract M createModel();

    /**
     * Disposes every pending request; callbacks still queued see a null view afterwards.
     */
    public void detachActivity() {
        mDisposable.clear();
        mView = null;
    }
}
