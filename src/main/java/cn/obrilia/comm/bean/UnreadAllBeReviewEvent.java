package cn.obrilia.comm.bean;

/**
 * 全部已读被点评的事件
 */
public class UnreadAllBeReviewEvent {
}
