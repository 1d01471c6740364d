/*
 * Adds no members to BaseModel and inherits only what it provides.
 */
package cn.obrilia.message.model;

import cn.obrilia.comm.base.imp.BaseModel;

public class ChatSettingModel extends BaseModel {
}
