package cn.obrilia.message.model;

import cn.obrilia.comm.base.imp.BaseModel;

/**
 * 消息模型
 */
public class Message2Model extends BaseModel {}
