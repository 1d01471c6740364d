/*
 * Empty model for the cursor location screen, inheriting all from BaseModel.
 */
package cn.obrilia.comm.map.model;

import cn.obrilia.comm.base.imp.BaseModel;

public class CursorLocationModel extends BaseModel {

}
