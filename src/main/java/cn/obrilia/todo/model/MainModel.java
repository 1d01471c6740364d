/*
 * Adds nothing to BaseModel; MainPresenter creates one in createModel.
 */
package cn.obrilia.todo.model;

import cn.obrilia.comm.base.imp.BaseModel;

public class MainModel extends BaseModel {
}
