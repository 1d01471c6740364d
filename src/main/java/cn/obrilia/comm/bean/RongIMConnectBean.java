/*
 * Pairs a connection token with an int status, both set in the only constructor.
 */
package cn.obrilia.comm.bean;

public class RongIMConnectBean {

    public String token;

    /**
     * 连接状态
     */
    public int connectStatus;

    public RongIMConnectBean(String token, int connectStatus) {
        this.token = token;
        this.connectStatus = connectStatus;
    }
}
