package cn.obrilia.comm.bean;

import java.util.List;

/**
 * A reply comment with the comment it belongs to. likeType uses codes 0 to 3, and like, okLike and
 * hugLike count each kind.
 */
public class CommentReplyCommentDetailsBean {

    /**
     * 评论
     */
    public CommunityCommentBean comment;
    /**
     * 所属评论
     */
    public CommunityCommentBean parentComment;

    /**
     * 回复6的人 如果是回复评论6用户 uid
     */
    public String contentUid;

    /**
     * 内容文字
     */
    public String contentText;


    /**
     * 6图片集合（一张到三张）
     */
    public List<String> resources;




    /**
     * 用于显示回复的文字
     * 例如contentUid 是自己
     *     显示  回复 我
     * 不是自己
     *     显示  回复 + 集合当中的第一个
     *
     * 例如
     * 回复 我：一级
     * 回复 用户A：二级
     * 回复 用户B：三级
     *
     * 回复 我：  2 级
     *
     * 回复 用户C：  3 级
     *
     * 回复 我：三级
     * 回复 用户C：四级
     * 回复 用户A：五级
     */
    /**
     * 6 是否为自己
     */
    public boolean selfContent;



    /**
     * 高亮用的当前id 因为有图片数据
     * 比较的时候判定如果有用户回复用户的id
     * 就是看用户的回复的id，现在同时判断有图片
     * 以及相同的时候第一个是否加载click 标签
     */
    public String cid;

    /**
     * 点赞状态：0：没点赞，1：欢心，2支持，3.拥抱
     */
    public int likeType;
    // 正常赞点个数
    public int like;
    // 支持的点赞个数
    public int okLike;
    // 拥抱的点赞个数
    public int hugLike;

    /**
     * 刷新点赞用
     */
    public int rtype;
}
