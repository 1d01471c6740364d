/*
 * Adds nothing to BaseModel, so its users get only the base behaviour.
 */
package cn.obrilia.community.model;

import cn.obrilia.comm.base.imp.BaseModel;

public class AddTopicModel extends BaseModel {
}
