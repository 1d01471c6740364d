/*
 * Subclass of BaseModel that declares nothing of its own and so behaves exactly as BaseModel.
 */
package cn.obrilia.comm.base.model;

import cn.obrilia.comm.base.imp.BaseModel;

public class WebContentModel extends BaseModel {
}
