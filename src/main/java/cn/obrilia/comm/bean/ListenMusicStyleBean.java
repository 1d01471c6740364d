/*
 * Holds one music list style's id, name and checked state.
 */
package cn.obrilia.comm.bean;

//音乐列表样式
public class ListenMusicStyleBean {
    public int id;
    public String name;
    public boolean isCheck;
}
