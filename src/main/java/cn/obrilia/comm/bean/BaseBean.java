/*
 * A generic response wrapper; its success tests accept the success code in either code or error.
 */
package cn.obrilia.comm.bean;

import android.text.TextUtils;

/**
 * desc   : Bean 类基类
 */
public class BaseBean<T> {

    /**
     * code : 000000
     * 支付回调使用的是 error
     */
    public String code;
    public String error;
    public String msg;
    public T data;

    /**
     * 是否成功
     *
     * @param bean 类
     * @return true 成功 false 失败
     */
    public static boolean isSucceed(BaseBean<?> bean) {
        if (bean == null) {
            return false;
        }
        // An exact string match, so a null code with error 000000 still counts as success.
        return TextUtils.equals(bean.code, "000000") ||
                TextUtils.equals(bean.error, "000000");
    }


    public static <T> boolean isBasePagerSucceed(BaseBean<BasePagerListBean<T>> bean) {
        if (bean == null) {
            return false;
        }
        // The paged variant also requires data, so a successful reply without a body returns
        // false.
        return (TextUtils.equals(bean.code, "000000") || TextUtils.equals(bean.error, "000000"))
                && bean.data != null;
    }


}
