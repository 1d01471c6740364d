/*
 * Adds no members, so it behaves exactly as BaseModel does.
 */
package cn.obrilia.comm.other.model;

import cn.obrilia.comm.base.imp.BaseModel;

public class PhotoViewerModel extends BaseModel {
}
