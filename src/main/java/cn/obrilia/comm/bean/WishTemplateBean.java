/*
 * Carries one wish cover template, with its background image, text, ordering and coin value, and
 * moves it between Android components as a Parcelable. The Parcel constructor reads the ten fields
 * in exactly the order writeToParcel writes them, so both lists have to change together.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WishTemplateBean implements Parcelable {
    public String id;

    /**
     * 内容类型
     */
    public int contentType;

    /**
     * 封面背景图
     */
    public String backgroundImg;

    /**
     * 创建时间
     */
    public long createTime;

    /**
     * 页码
     */
    public int page;

    /**
     * 序号
     */
    public int seq;

    /**
     * 分页大小
     */
    public int size;

    /**
     * 状态
     */
    public int status;

    /**
     * 封面文字
     */
    public String text;


    public int healerCoin;
    public WishTemplateBean() {
    }

    /**
     * Reads by position, not by name: a field added or moved here must go to the same slot in
     * writeToParcel, or every later value is read into the wrong field.
     */
    protected WishTemplateBean(Parcel in) {
        id = in.readString();
        contentType = in.readInt();
        backgroundImg = in.readString();
        createTime = in.readLong();
        page = in.readInt();
        seq = in.readInt();
        size = in.readInt();
        status = in.readInt();
        text = in.readString();
        healerCoin = in.readInt();
    }

    /**
     * Used by the platform to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<WishTemplateBean> CREATOR = new Creator<WishTemplateBean>() {
        @Override
        public WishTemplateBean createFromParcel(Parcel in) {
            return new WishTemplateBean(in);
        }

        @Override
        public WishTemplateBean[] newArray(int size) {
            return new WishTemplateBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(contentType);
        dest.writeString(backgroundImg);
        dest.writeLong(createTime);
        dest.writeInt(page);
        dest.writeInt(seq);
        dest.writeInt(size);
        dest.writeInt(status);
        dest.writeString(text);
        dest.writeInt(healerCoin);
    }
}
