/*
 * Pairs a template id with a user id; both are set by the only constructor and stay publicly
 * writable.
 */
package cn.obrilia.comm.bean;

public class ReqPayStarWishTemplate {

    public String templateId;
    public String userId;

    public ReqPayStarWishTemplate(String templateId, String userId) {
        this.templateId = templateId;
        this.userId = userId;
    }
}
