/*
 * Complaint request holding a description, an order number, photo strings and an int type, with
 * three type constants valued 1, 2 and 3.
 */
package cn.obrilia.comm.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ReqOrderComplaint {

    /**
     * Source retention means this empty annotation is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type{

    }

    /**
     * 服务描述不符
     */
    public final static int SERVICE_DESC_NOT_MATCH = 1;

    /**
     * 色情内容
     */
    public final static int PORN_CONTENT = 2;

    /**
     * 其他违法
     */
    public final static int OTHERS = 3;

    public String desc;
    public String orderNo;
    public List<String> photoList;
    /**
     * Nothing here limits this to the three constants above.
     */
    public int type;
}
