/*
 * Interface that adds no members to IBaseView, so implementing it gives exactly the base view
 * callbacks.
 */
package cn.obrilia.comm.base.imp;

public interface IRefreshView extends IBaseView {

}
