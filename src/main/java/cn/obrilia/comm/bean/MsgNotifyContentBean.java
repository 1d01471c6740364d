/*
 * Empty class with no fields or methods.
 */
package cn.obrilia.comm.bean;

public class MsgNotifyContentBean {
}
