package cn.obrilia.comm.tencentim.model;

import cn.obrilia.comm.base.imp.BaseModel;

/**
 * 腾讯实时通讯Model
 */
public class TRCTModel extends BaseModel {

}
