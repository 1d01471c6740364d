/*
 * A named point with latitude and longitude that can be passed between components as a Parcelable.
 * writeToParcel writes the name, latitude and longitude in that order, and the Parcel constructor
 * reads them back in the same order.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动态的位置
 */
public class Location implements Parcelable {
    public String name;
    public double latitude;
    public double longitude;

    public Location(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them, or every later value is
     * read from the wrong bytes.
     */
    protected Location(Parcel in) {
        name = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    @Override
    public String toString() {
        return "Location{name='" + name + "', latitude=" + latitude + ", longitude=" + longitude + '}';
    }
}
