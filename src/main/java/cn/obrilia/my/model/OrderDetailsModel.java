package cn.obrilia.my.model;

import cn.obrilia.comm.base.imp.BaseModel;

/**
 * An empty subclass; everything comes from BaseModel.
 */
public class OrderDetailsModel extends BaseModel {

}
