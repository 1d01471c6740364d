/*
 * Empty BaseModel subclass; it declares no requests, fields or methods of its own.
 */
package cn.obrilia.matching.model;

import cn.obrilia.comm.base.imp.BaseModel;

public class SelectTimeModel extends BaseModel {
}
