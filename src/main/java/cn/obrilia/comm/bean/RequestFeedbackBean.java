/*
 * Holds feedback text, a mobile number and a list of resource strings.
 */
package cn.obrilia.comm.bean;

import java.util.List;

public class RequestFeedbackBean {

    public String content;
    public String mobile;
    public List<String> resources;
}
