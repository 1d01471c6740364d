/*
 * Declares no fields or methods beyond what BaseModel provides.
 */
package cn.obrilia.my.model;

import cn.obrilia.comm.base.imp.BaseModel;

public class UpdateHeadModel extends BaseModel {
}
