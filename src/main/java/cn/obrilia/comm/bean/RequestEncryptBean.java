package cn.obrilia.comm.bean;

import java.util.UUID;

/**
 * Content of the request nonce: a fresh uuid, also appended to the signed body, and the time it
 * was made.
 */
public class RequestEncryptBean {
    public String uuid;
    public long timestamp;

    public static RequestEncryptBean create() {
        RequestEncryptBean bean = new RequestEncryptBean();
        bean.uuid = UUID.randomUUID().toString().replace("-", "");
        bean.timestamp = System.currentTimeMillis();
        return bean;
    }
}
