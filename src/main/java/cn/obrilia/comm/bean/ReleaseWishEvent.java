package cn.obrilia.comm.bean;

/**
 * <pre>
 *     desc   : 个人主页发布心愿 关闭个人信息页面
 * </pre>
 */
public class ReleaseWishEvent {
}
