/*
 * Write-only request body: callers set the message ids and the type, and there are no getters.
 */
package cn.obrilia.comm.bean;

import java.util.List;

/**
 * 消息已读请求体
 */
public class CommentReadStateBean {
    private List<String> ids;
    private String type;

    public void setIds(List<String> ids) {
        this.ids = ids;
    }

    public void setType(String type) {
        this.type = type;
    }
}
