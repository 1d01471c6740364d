/*
 * Report request naming the reported user and dynamic, with the dynamic's text, the report text
 * and content type, image URLs, a report type and an rtype code.
 */
package cn.obrilia.comm.bean;

import java.util.List;

public class RequestReportBean {

    /**
     * 被举报用户id
     */
    public String beReportUserId;
    /**
     * 动态id
     */
    public String dynamicId;

    public String dynamicContent;
    public String reportContent;
    public String reportContentType;
    public List<String> reportImgUrls;
    public int reportType;
    public int rtype;
}
