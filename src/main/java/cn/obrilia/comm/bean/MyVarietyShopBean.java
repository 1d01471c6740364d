/*
 * Carries one service listing, with its price and duration lists, between Android components as a
 * Parcelable. The Parcel constructor reads fields in exactly the order writeToParcel writes them.
 * The nested Price and Duration classes follow the same rule for their own three fields, and their
 * lists travel as typed lists rebuilt through each class's CREATOR. The int constants at the end
 * name values, and the IntDef annotations group some of them for lint.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class MyVarietyShopBean implements Parcelable {
    public String id;
    public String coverUrl;
    public String name;
    public int serviceTimes;
    public List<Price> prices;
    public int isTop;
    public int status;
    public int custom;
    public String coverImgId;
    public String desc;
    public String userId;
    public int serviceOrderCount;
    public List<Duration> duration;
    public int minPrice;
    public String minPriceCompany;
    public double score;


    /**
     * Leaves every field at its default value of null, 0 or 0.0.
     */
    public MyVarietyShopBean() {
    }


    /**
     * Reads must match writeToParcel in order and type. Adding, removing or moving a field on one
     * side only shifts every later read onto the wrong data.
     */
    protected MyVarietyShopBean(Parcel in) {
        id = in.readString();
        coverUrl = in.readString();
        name = in.readString();
        serviceTimes = in.readInt();
        // Rebuilds the list through Price.CREATOR. A list written as null comes back null, and an
        // empty list comes back empty.
        prices = in.createTypedArrayList(Price.CREATOR);
        isTop = in.readInt();
        status = in.readInt();
        custom = in.readInt();
        coverImgId = in.readString();
        desc = in.readString();
        userId = in.readString();
        serviceOrderCount = in.readInt();
        duration = in.createTypedArrayList(Duration.CREATOR);
        minPrice = in.readInt();
        minPriceCompany = in.readString();
        score = in.readDouble();
    }

    public static final Creator<MyVarietyShopBean> CREATOR = new Creator<MyVarietyShopBean>() {
        @Override
        public MyVarietyShopBean createFromParcel(Parcel in) {
            return new MyVarietyShopBean(in);
        }

        @Override
        public MyVarietyShopBean[] newArray(int size) {
            return new MyVarietyShopBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(coverUrl);
        dest.writeString(name);
        dest.writeInt(serviceTimes);
        // Each Price is written through its own writeToParcel after the list length. The flags
        // argument is not used anywhere in this method.
        dest.writeTypedList(prices);
        dest.writeInt(isTop);
        dest.writeInt(status);
        dest.writeInt(custom);
        dest.writeString(coverImgId);
        dest.writeString(desc);
        dest.writeString(userId);
        dest.writeInt(serviceOrderCount);
        dest.writeTypedList(duration);
        dest.writeInt(minPrice);
        dest.writeString(minPriceCompany);
        dest.writeDouble(score);
    }

    /**
     * Its only constructor reads from a Parcel. id, price and priceCompany must be read in the
     * same order writeToParcel writes them.
     */
    public static class Price implements Parcelable {
        public String id;
        public int price;
        public String priceCompany;

        protected Price(Parcel in) {
            id = in.readString();
            price = in.readInt();
            priceCompany = in.readString();
        }

        public static final Creator<Price> CREATOR = new Creator<Price>() {
            @Override
            public Price createFromParcel(Parcel in) {
                return new Price(in);
            }

            @Override
            public Price[] newArray(int size) {
                return new Price[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeInt(price);
            dest.writeString(priceCompany);
        }
    }

    /**
     * Built the same way as Price. Its only constructor reads id, duration and durationCompany in
     * the order writeToParcel writes them.
     */
    public static class Duration implements Parcelable {
        public String id;
        public int duration;
        public String durationCompany;

        protected Duration(Parcel in) {
            id = in.readString();
            duration = in.readInt();
            durationCompany = in.readString();
        }

        public static final Creator<Duration> CREATOR = new Creator<Duration>() {
            @Override
            public Duration createFromParcel(Parcel in) {
                return new Duration(in);
            }

            @Override
            public Duration[] newArray(int size) {
                return new Duration[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeInt(duration);
            dest.writeString(durationCompany);
        }
    }

    /**
     * Lint accepts only PUT_AWAY or SOLD_OUT where this annotation marks an int. With SOURCE
     * retention the annotation is dropped at compile time. DEFAULT, DELETE and STOP belong to no
     * IntDef.
     */
    @IntDef({PUT_AWAY, SOLD_OUT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ServiceStatus {
    }

    public static final int PUT_AWAY = 1;//上架
    public static final int SOLD_OUT = 2;//下架

    @IntDef({TOP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TopStatus {
    }

    public static final int TOP = 1;

    @IntDef({CUSTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CustomStatus {
    }

    public static final int CUSTOM = 1;

    public static final int DEFAULT = 0;

    public static final int DELETE = 3;

    public static final int STOP = 4;//服务被停用
}
