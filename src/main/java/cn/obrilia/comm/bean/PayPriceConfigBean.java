/*
 * One top-up option: money, coin amount, a selection flag and a custom-amount flag.
 */
package cn.obrilia.comm.bean;

/**
 * <pre>
 *     desc   : 充值类型
 * </pre>
 */
public class PayPriceConfigBean {

    public String id;
    public int money;
    //币数量
    public int platformCoin;
    public long createTime;

    public boolean isCheck;
    public boolean isCustomMoney;

    /**
     * Only isCustomMoney is set, so id is null and money, platformCoin and createTime are all 0
     * until they are filled in.
     */
    public static PayPriceConfigBean createCustom() {
        PayPriceConfigBean bean = new PayPriceConfigBean();
        bean.isCustomMoney = true;
        return bean;
    }
}
