package cn.obrilia.message.model;

import cn.obrilia.comm.base.imp.BaseModel;

/**
 * 消息关系
 */
public class MessageRelationModel extends BaseModel {

}
