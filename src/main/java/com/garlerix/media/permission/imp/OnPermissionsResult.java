package com.garlerix.media.permission.imp;

import java.util.List;

/**
 * 请求权限监听
 */

public interface OnPermissionsResult {
    /** 授权通过 */
    public void onAllow(List<String> permissions);
    /** 授权被拒绝 */
    public void onForbid(List<String> permissions);
    /** 授权被通过但是被勾选了不在提示(这时候只能从Settings中赋予权限) */
    public void onNoAllow(List<String> permissions);
}
