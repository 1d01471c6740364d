package cn.obrilia.message.model;

import cn.obrilia.comm.base.imp.BaseModel;

/**
 * 消息关系 内容实体
 */
public class MessageRelationContentModel extends BaseModel {

}
