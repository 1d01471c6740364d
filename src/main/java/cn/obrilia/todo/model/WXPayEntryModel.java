/*
 * Adds nothing to BaseModel; WXPayEntryPresenter creates one in createModel.
 */
package cn.obrilia.todo.model;

import cn.obrilia.comm.base.imp.BaseModel;

public class WXPayEntryModel extends BaseModel {


}
