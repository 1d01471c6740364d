/*
 * Base request body carrying a user id, which it parcels as its only value. A subclass that
 * parcels more fields calls these methods first, so userId always leads the parcel.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.obrilia.comm.manger.UserInfoHelp;

public class RequestBaseBean implements Parcelable {

    /**
     * Read from UserInfoHelp before any constructor body runs; the String and Parcel constructors
     * then overwrite it.
     */
    public String userId = UserInfoHelp.get().getUserId();

    public RequestBaseBean(String userId) {
        this.userId = userId;
    }

    public RequestBaseBean() {}

    protected RequestBaseBean(Parcel in) {
        userId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
    }

    public void readFromParcel(Parcel source) {
        userId = source.readString();
    }
}
