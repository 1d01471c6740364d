/*
 * Adds only an explicit empty constructor to BaseModel.
 */
package cn.obrilia.my.model;

import cn.obrilia.comm.base.imp.BaseModel;

public class UpdateNamedModel extends BaseModel {
    public UpdateNamedModel() {
    }
}
