/*
 * Parcelable pair of strings that saves the chosen default avatar's id and key.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomHeadDefaultJsonBean implements Parcelable{

    public CustomHeadDefaultJsonBean() {

    }

    /**
     * Reads defaultHeadId then defaultHeadKey, the order writeToParcel uses; changing the order on
     * one side only would swap the two values when they arrive.
     */
    protected CustomHeadDefaultJsonBean(Parcel in) {
        defaultHeadId = in.readString();
        defaultHeadKey = in.readString();
    }

    public static final Creator<CustomHeadDefaultJsonBean> CREATOR = new Creator<CustomHeadDefaultJsonBean>() {
        @Override
        public CustomHeadDefaultJsonBean createFromParcel(Parcel in) {
            return new CustomHeadDefaultJsonBean(in);
        }

        @Override
        public CustomHeadDefaultJsonBean[] newArray(int size) {
            return new CustomHeadDefaultJsonBean[size];
        }
    };
    /**默认头像保存*/
    public String defaultHeadId;
    public String defaultHeadKey;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes both strings in the order the Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(defaultHeadId);
        dest.writeString(defaultHeadKey);
    }
}
