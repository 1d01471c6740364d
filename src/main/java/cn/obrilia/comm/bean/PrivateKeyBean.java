/*
 * Holds a single privateKey string; there is no logic here.
 */
package cn.obrilia.comm.bean;

public class PrivateKeyBean {
    public String privateKey;
}
