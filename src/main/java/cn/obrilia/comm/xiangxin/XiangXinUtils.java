/*
 * Declares an empty utility class with no fields or methods.
 */
package cn.obrilia.comm.xiangxin;

public class XiangXinUtils {
}
