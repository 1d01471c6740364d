package cn.obrilia.community.model;

import cn.obrilia.comm.base.imp.BaseModel;

/**
 *  发送动态
 *
 */
public class SendDynamicModel extends BaseModel {
}
