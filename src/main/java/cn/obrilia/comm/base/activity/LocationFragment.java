/*
 * Adds no members; subclasses get only what PermissionFragment provides.
 */
package cn.obrilia.comm.base.activity;

import com.garlerix.media.permission.PermissionFragment;

public abstract class LocationFragment extends PermissionFragment {

}
