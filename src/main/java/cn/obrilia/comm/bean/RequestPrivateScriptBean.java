/*
 * Holds message text, a resource list, media width, height and duration, an rtype code and a trId
 * string.
 */
package cn.obrilia.comm.bean;

import java.util.List;

public class RequestPrivateScriptBean {

    public String aloneTaskMessage;
    public int duration;
    public int height;
    public List<String> resource;
    public int rtype;
    public String trId;
    public int width;
}
