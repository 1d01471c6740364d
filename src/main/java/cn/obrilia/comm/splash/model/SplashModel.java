/*
 * Splash model that adds nothing to BaseModel and is built by SplashPresenter.
 */
package cn.obrilia.comm.splash.model;

import cn.obrilia.comm.base.imp.BaseModel;

public class SplashModel extends BaseModel {
}
