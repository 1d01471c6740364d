/*
 * Holds one sig string, the IM SDK user signature.
 */
package cn.obrilia.comm.bean;

public class IMUserSig {
    //IMSDK的userSig
    public String sig;
}
