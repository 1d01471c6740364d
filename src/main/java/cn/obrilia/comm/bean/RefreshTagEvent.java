package cn.obrilia.comm.bean;

/**
 * <pre>
 *     desc   : eventbus
 * </pre>
 */
public class RefreshTagEvent {
}
