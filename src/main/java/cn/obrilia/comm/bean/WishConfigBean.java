/*
 * Holds one wish configuration entry and can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the eight fields in the same order and with
 * the same types. Parcel stores values by position without names, so reordering one side shifts
 * every later field.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 愿望配置
 */
public class WishConfigBean implements Parcelable {

    public String content;
    public long createTime;
    public String wishId;
    public String resource;
    public int status;
    public String templateType; // 模板类型 nineblock-九宫格模板
    public String backgroundResource; // 背景资源图片
    public String selectBackgroundResource; // 选中背景资源图片

    /**
     * This Parcel constructor is the only constructor declared here.
     */
    protected WishConfigBean(Parcel in) {
        content = in.readString();
        createTime = in.readLong();
        wishId = in.readString();
        resource = in.readString();
        status = in.readInt();
        templateType = in.readString();
        backgroundResource = in.readString();
        selectBackgroundResource = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeLong(createTime);
        dest.writeString(wishId);
        dest.writeString(resource);
        dest.writeInt(status);
        dest.writeString(templateType);
        dest.writeString(backgroundResource);
        dest.writeString(selectBackgroundResource);
    }

    public static final Creator<WishConfigBean> CREATOR = new Creator<WishConfigBean>() {
        @Override
        public WishConfigBean createFromParcel(Parcel in) {
            return new WishConfigBean(in);
        }

        @Override
        public WishConfigBean[] newArray(int size) {
            // Returns an array of nulls of the given size for the framework to fill.
            return new WishConfigBean[size];
        }
    };
}
