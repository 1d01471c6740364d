package cn.obrilia.comm.bean;

/**
 * 结束许愿事件
 */
public class CloseWishEvent {
}
