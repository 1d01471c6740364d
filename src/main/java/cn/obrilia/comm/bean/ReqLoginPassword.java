/*
 * Holds a mobile number and a password as two public string fields, with no checks of any kind.
 */
package cn.obrilia.comm.bean;

public class ReqLoginPassword {

    public String mobile;
    public String password;
}
