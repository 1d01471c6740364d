/*
 * Event wrapping one string message received from the WebView bridge.
 */
package cn.obrilia.comm.bean;

/**WebView接受消息*/
public class EventJSBridgeBean {
    public String value;

    public EventJSBridgeBean(String value) {
        this.value = value;
    }
}
