/*
 * Parcelable tag group: writeToParcel flattens the fields and the protected Parcel constructor,
 * reached through CREATOR, reads them back in the same sequence, so the two must change together.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserTagBean implements Parcelable {

    /**
     * Android unparcels through this public static field named CREATOR; newArray returns an array
     * of nulls for the caller to fill.
     */
    public static final Parcelable.Creator<UserTagBean> CREATOR = new Parcelable.Creator<UserTagBean>() {
        @Override
        public UserTagBean createFromParcel(Parcel in) {
            return new UserTagBean(in);
        }

        @Override
        public UserTagBean[] newArray(int size) {
            return new UserTagBean[size];
        }
    };

    public long createTime;
    public String id;
    public int status;
    public String tagTypeName;
    public List<TagContentBean> tags;
    public boolean isSelector;


    protected UserTagBean(Parcel in) {
        createTime = in.readLong();
        id = in.readString();
        status = in.readInt();
        tagTypeName = in.readString();
        // TagContentBean must expose its own CREATOR, matching the writeTypedList call on the
        // write side.
        tags = in.createTypedArrayList(TagContentBean.CREATOR);
        isSelector = in.readByte() != 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(createTime);
        dest.writeString(id);
        dest.writeInt(status);
        dest.writeString(tagTypeName);
        dest.writeTypedList(tags);
        // The boolean travels as one byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte((byte) (isSelector ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
