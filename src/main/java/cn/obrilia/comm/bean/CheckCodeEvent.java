/*
 * Event object carrying one result string, which the constructor sets.
 */
package cn.obrilia.comm.bean;

public class CheckCodeEvent {

    public String result;

    public CheckCodeEvent(String result) {
        this.result = result;
    }
}
