package cn.obrilia.matching.model;

import cn.obrilia.comm.base.imp.BaseModel;

/**
 * 许愿居筛选
 */
public class WishFilterModel extends BaseModel {
}
