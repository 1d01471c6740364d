/*
 * Carries no data; an instance is told apart only by its type.
 */
package cn.obrilia.comm.bean;

public class WishLoadEventBean {
}
