/*
 * ObjectBox entity for one wish guide record, inheriting id and myUserId from BaseBoxBean.
 * createTime is set when the object is constructed.
 */
package cn.obrilia.comm.bean;

import io.objectbox.annotation.Entity;

@Entity
public class MyWishGuideBean extends BaseBoxBean {

    public String toUserId;

    public long createTime = System.currentTimeMillis();//操作时间

    public String wishId;

    public long appointmentTimestamp; //约定时间

    public int wishType;//类型

    public boolean isShowWishImage = true;//是否展示

    public boolean isSignWish;


}
