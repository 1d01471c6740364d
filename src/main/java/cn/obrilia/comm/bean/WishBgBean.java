package cn.obrilia.comm.bean;

/**
 * 愿望背景数据
 *
 * @Description 愿望背景数据
 */
public class WishBgBean {

    /**
     * Plain holder; resourceType is not interpreted or checked here.
     */
    public String id; // 背景id
    public int resourceType; // 资源类型
    public String resource; // 资源
}
