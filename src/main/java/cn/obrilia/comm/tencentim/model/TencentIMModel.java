package cn.obrilia.comm.tencentim.model;

import cn.obrilia.comm.base.imp.BaseModel;

/**
 * 腾讯ModelI
 */
public class TencentIMModel extends BaseModel {

}
