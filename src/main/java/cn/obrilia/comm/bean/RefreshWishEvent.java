package cn.obrilia.comm.bean;

/**
 * <pre>
 *     desc   : 发布心愿之后 刷新更多心愿列表
 * </pre>
 */
public class RefreshWishEvent {
}
