/*
 * Empty class with no fields, so an instance carries no data.
 */
package cn.obrilia.comm.bean;

public class RequestUserBean {
}
