/*
 * Carries four int counters and passes them between Android components as a Parcelable, writing
 * and reading them in the same order.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HealerStartCardBean implements Parcelable {


    /**
     * healerCoin : 0
     * healerTreeLevel : 0
     * updateTimes : 0
     * waterTreeTimes : 0
     */

    public int healerCoin;
    public int healerTreeLevel;
    public int updateTimes;
    public int waterTreeTimes;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.healerCoin);
        dest.writeInt(this.healerTreeLevel);
        dest.writeInt(this.updateTimes);
        dest.writeInt(this.waterTreeTimes);
    }

    /**
     * This is the only declared constructor, and it reads the Parcel in the order writeToParcel
     * wrote it. There is no no-argument constructor for other code to call.
     */
    protected HealerStartCardBean(Parcel in) {
        this.healerCoin = in.readInt();
        this.healerTreeLevel = in.readInt();
        this.updateTimes = in.readInt();
        this.waterTreeTimes = in.readInt();
    }

    /**
     * The system calls createFromParcel to rebuild an instance from the four ints; newArray
     * returns an array of nulls of the requested size.
     */
    public static final Creator<HealerStartCardBean> CREATOR = new Creator<HealerStartCardBean>() {
        @Override
        public HealerStartCardBean createFromParcel(Parcel source) {
            return new HealerStartCardBean(source);
        }

        @Override
        public HealerStartCardBean[] newArray(int size) {
            return new HealerStartCardBean[size];
        }
    };

    @Override
    public String toString() {
        return "HealerStartCardBean{" +
                "healerCoin=" + healerCoin +
                ", healerTreeLevel=" + healerTreeLevel +
                ", updateTimes=" + updateTimes +
                ", waterTreeTimes=" + waterTreeTimes +
                '}';
    }
}
