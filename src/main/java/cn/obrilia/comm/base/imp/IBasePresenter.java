/*
 * Presenter contract in which start is an optional hook that does nothing by default, while every
 * implementer must supply detachActivity.
 */
package cn.obrilia.comm.base.imp;

public interface IBasePresenter {
    default void start() {

    }

    void detachActivity();
}
