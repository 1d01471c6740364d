/*
 * Pairs the default-head and custom-head data as two strings.
 */
package cn.obrilia.comm.bean;

public class CustomHeadParentJsonBean {
    public String defaultHeadJson;
    public String customHeadJson;

}
