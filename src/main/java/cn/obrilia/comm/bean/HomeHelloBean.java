/*
 * Holds two int counters, day and residueCount, each 0 when not filled in.
 */
package cn.obrilia.comm.bean;

public class HomeHelloBean {


    /**
     * day : 0
     * residueCount : 0
     */

    public int day;
    public int residueCount;
}
