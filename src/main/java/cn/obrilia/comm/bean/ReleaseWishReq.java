/*
 * Request body for releasing a wish: background, content type, template, user, text and trade id.
 */
package cn.obrilia.comm.bean;

public class ReleaseWishReq {

    public String backgroundImg;
    public int contentType;
    public String templateId;
    public int templateType;
    public String userId;
    public String wishContent;
    public String tradeId;
}
