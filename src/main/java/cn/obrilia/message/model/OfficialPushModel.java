package cn.obrilia.message.model;

import cn.obrilia.comm.base.imp.BaseModel;

/**
 * 官方消息推送
 */
public class OfficialPushModel extends BaseModel {

}
