/*
 * Event that carries one V2TRCTMessage.
 */
package cn.obrilia.comm.bean;

public class EventTRCTServiceBean {
    public V2TRCTMessage trctMessage;

    public EventTRCTServiceBean(V2TRCTMessage trctMessage) {
        this.trctMessage = trctMessage;
    }

}
