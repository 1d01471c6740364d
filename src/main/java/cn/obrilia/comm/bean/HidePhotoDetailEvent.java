package cn.obrilia.comm.bean;

/**
 * 隐藏开启图片详情的事件
 */
public class HidePhotoDetailEvent {
}
