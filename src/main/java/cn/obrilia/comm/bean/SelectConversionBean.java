/*
 * Wraps a ConversationBean with a checked flag so a list can track selection. The no-arg
 * constructor leaves the flag false and the bean null.
 */
package cn.obrilia.comm.bean;

public class SelectConversionBean {

    public boolean isChecked;
    public ConversationBean conversationBean;

    public SelectConversionBean() {
    }

    public SelectConversionBean(boolean isChecked, ConversationBean conversationBean) {
        this.isChecked = isChecked;
        this.conversationBean = conversationBean;
    }
}
