/*
 * Marker event with no fields; the event type alone is the message.
 */
package cn.obrilia.comm.bean;

public class RefreshMyFollowEvent {
}
