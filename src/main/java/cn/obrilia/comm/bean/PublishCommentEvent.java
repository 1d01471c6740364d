/*
 * Event that carries comment text, a custom emoji key and an event type, all set in its only
 * constructor.
 */
package cn.obrilia.comm.bean;

public class PublishCommentEvent {
    public String text;
    public String customEmojiKey;
    public int eventType;


    public PublishCommentEvent(String text, String customEmojiKey, int eventType) {
        this.text = text;
        this.customEmojiKey = customEmojiKey;
        this.eventType = eventType;
    }
}
