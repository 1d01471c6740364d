package cn.obrilia.comm.bean;

import java.util.List;

/**
 * 发送评论数据
 */
public class SendCommunityCommentBean {
    public String authorNickname; //评论，评论人名称
    /**
     * id is the dynamic being commented on, and parentId is the comment being replied to.
     */
    public String id;  //动态唯一ID
    public String parentId; //父评论ID
    public List<String> resources; //评论附带文件
    public int rtype;//评论类型
    public String text; //评论内容
}
