/*
 * Declares an empty public class with no fields or methods.
 */
package cn.obrilia.comm.weight;

public class MessagePopupWindow {
}
