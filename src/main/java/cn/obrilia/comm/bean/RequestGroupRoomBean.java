/*
 * Holds a room type id and a boxed Integer type that defaults to null.
 */
package cn.obrilia.comm.bean;

public class RequestGroupRoomBean {

    /**
     * 组id
     */
    public String roomTypeId;
    public Integer type;
}
