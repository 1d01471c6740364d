/*
 * Holds four coin balances as plain ints, each 0 when not filled in.
 */
package cn.obrilia.comm.bean;

public class HealerMoneyBalanceBean {

    /**
     * healerCoin : 0
     * freezeCoin : 0
     * platformChargeCoin : 0
     * platformTradeCoin : 0
     */

    public int healerCoin;
    public int freezeCoin;
    public int platformChargeCoin;
    public int platformTradeCoin;
}
