/*
 * Parcelable rank entry with a user id, a header string and a donated coin count; it has no public
 * constructor, so new instances come from a Parcel.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DonateRankBean implements Parcelable {

    public String userId;
    public String header;

    /**
     * Reads userId, header, then donateHealerCoin, the order writeToParcel uses; declaring the
     * coin field after this constructor does not change that order.
     */
    protected DonateRankBean(Parcel in) {
        userId = in.readString();
        header = in.readString();
        donateHealerCoin = in.readInt();
    }

    public int donateHealerCoin;

    public static final Creator<DonateRankBean> CREATOR = new Creator<DonateRankBean>() {
        @Override
        public DonateRankBean createFromParcel(Parcel in) {
            return new DonateRankBean(in);
        }

        @Override
        public DonateRankBean[] newArray(int size) {
            return new DonateRankBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(header);
        dest.writeInt(donateHealerCoin);
    }
}
