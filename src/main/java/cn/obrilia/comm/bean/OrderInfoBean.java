/*
 * A Parcelable summary of an order that is passed between Android components. writeToParcel writes
 * fields in a fixed sequence, and the Parcel constructor reads them back in the same sequence, so
 * the two must always be edited together. CREATOR is the entry point Android uses to rebuild
 * instances.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInfoBean implements Parcelable {

    public String id;
    public long createTime;
    public String header;
    public String nickname;
    /**
     * 0-已过期1-已接单2-已发起3-进行中4-已完成由于这个字段变更了，所以需要根据startTime和 endTime的值判断订单是否在进行中
     */
    public int status;
    public String businessName;
    /**
     * 时长
     */
    public String duration;

    public String orderNo;

    public int coin;
    /**
     * 分钟
     */
    public String durationCompany;
    /**
     * 每分钟多少币
     */
    public String priceCompany;
    /**
     * 约会单是谁的id
     */
    public String userId;

    public String storeId;

    public String businessId;

    /**
     * 是否已评论
     */
    public boolean hasOrderComment;


    /**
     * An empty bean with every field at its Java default, which callers fill in field by field.
     */
    public OrderInfoBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, createTime, header, nickname, status,
     * businessName, duration, orderNo, coin, durationCompany, priceCompany, userId, storeId,
     * businessId, hasOrderComment. Any mismatch shifts later values into the wrong fields.
     */
    protected OrderInfoBean(Parcel in) {
        this.id = in.readString();
        this.createTime = in.readLong();
        this.header = in.readString();
        this.nickname = in.readString();
        this.status = in.readInt();
        this.businessName = in.readString();
        this.duration = in.readString();
        this.orderNo = in.readString();
        this.coin = in.readInt();
        this.durationCompany = in.readString();
        this.priceCompany = in.readString();
        this.userId = in.readString();
        this.storeId = in.readString();
        this.businessId = in.readString();
        // A boolean arrives as a byte. Any non-zero byte reads as true, which matches the 1 or 0
        // written below.
        this.hasOrderComment = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeLong(this.createTime);
        dest.writeString(this.header);
        dest.writeString(this.nickname);
        dest.writeInt(this.status);
        dest.writeString(this.businessName);
        dest.writeString(this.duration);
        dest.writeString(this.orderNo);
        dest.writeInt(this.coin);
        dest.writeString(this.durationCompany);
        dest.writeString(this.priceCompany);
        dest.writeString(this.userId);
        dest.writeString(this.storeId);
        dest.writeString(this.businessId);
        // A Parcel in this form has no boolean writer, so the flag is written as one byte: 1 or 0.
        dest.writeByte(this.hasOrderComment ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to rebuild instances; newArray only allocates an array of nulls.
     */
    public static final Creator<OrderInfoBean> CREATOR = new Creator<OrderInfoBean>() {
        @Override
        public OrderInfoBean createFromParcel(Parcel source) {
            return new OrderInfoBean(source);
        }

        @Override
        public OrderInfoBean[] newArray(int size) {
            return new OrderInfoBean[size];
        }
    };
}
