/*
 * Subclass of BaseCustomMessage adding no fields, constructors or methods.
 */
package cn.obrilia.comm.bean;

public class V2BlockedUserMessage extends BaseCustomMessage {
}
