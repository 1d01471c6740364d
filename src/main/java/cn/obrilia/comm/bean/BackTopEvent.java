package cn.obrilia.comm.bean;

/**
 * desc   :  返回顶部的事件
 */
public class BackTopEvent {
}
