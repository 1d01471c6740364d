package cn.obrilia.comm.bean;

/**
 * <pre>
 *     desc   : 刷新全部消息未读数
 * </pre>
 */
public class RefreshUnreadTotalCountEvent {
}
