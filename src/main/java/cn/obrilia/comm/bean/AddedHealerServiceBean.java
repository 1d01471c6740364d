/*
 * Holds the option lists for adding a service (icons, prices and durations) and moves them across
 * a Parcel. writeToParcel and both readers work in the same fixed order. Icons go first as a
 * generic list of Serializable items, then prices and durations follow as typed Parcelable lists.
 * Price and Duration parcel themselves through their own CREATORs. PriceDuration just pairs one of
 * each.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加树洞家服务 所有数据集合 UI bean
 *
 */
public class AddedHealerServiceBean implements Parcelable {


    public List<AddedHealerServiceBean.Icon> businessIcons;
    public List<AddedHealerServiceBean.Price> prices;
    public List<AddedHealerServiceBean.Duration> duration;


    /**
     * The order here must match readFromParcel and the Parcel constructor; a new field has to be
     * added at the same position in all three.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Icon is only Serializable, so it goes through writeList rather than writeTypedList,
        // which keeps every Icon field, isCheck included.
        dest.writeList(this.businessIcons);
        dest.writeTypedList(this.prices);
        dest.writeTypedList(this.duration);
    }

    public void readFromParcel(Parcel source) {
        // The list is created before readList fills it, so businessIcons is never null after
        // reading, while prices and duration come back null if null was written.
        this.businessIcons = new ArrayList<>();
        source.readList(this.businessIcons, Icon.class.getClassLoader());
        this.prices = source.createTypedArrayList(Price.CREATOR);
        this.duration = source.createTypedArrayList(Duration.CREATOR);
    }

    public AddedHealerServiceBean() {
    }

    /**
     * Used by CREATOR; it mirrors readFromParcel step for step.
     */
    protected AddedHealerServiceBean(Parcel in) {
        this.businessIcons = new ArrayList<>();
        in.readList(this.businessIcons, Icon.class.getClassLoader());
        this.prices = in.createTypedArrayList(Price.CREATOR);
        this.duration = in.createTypedArrayList(Duration.CREATOR);
    }

    /**
     * Lets Android rebuild the bean from a Parcel and size arrays of it.
     */
    public static final Parcelable.Creator<AddedHealerServiceBean> CREATOR = new Parcelable.Creator<AddedHealerServiceBean>() {
        @Override
        public AddedHealerServiceBean createFromParcel(Parcel source) {
            return new AddedHealerServiceBean(source);
        }

        @Override
        public AddedHealerServiceBean[] newArray(int size) {
            return new AddedHealerServiceBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A plain Serializable item; its fields travel as one serialized object inside the outer
     * parcel.
     */
    public static class Icon implements Serializable {
        public String desc;
        public String title;
        public String icon;
        public String id;
        public boolean custom;
        // 代表的是 添加得服务的 是否为选中状态 需要 借来判断添加得服务
        public boolean isCheck;
    }


    /**
     * A price option: an int amount paired with its priceCompany text and an id.
     */
    public static class Price implements Parcelable {
        public String id;
        public int price;
        public String priceCompany;

        /**
         * Writes id, price, priceCompany in that order, the same order both readers use.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeInt(this.price);
            dest.writeString(this.priceCompany);
        }

        public void readFromParcel(Parcel source) {
            this.id = source.readString();
            this.price = source.readInt();
            this.priceCompany = source.readString();
        }

        public Price() {
        }

        protected Price(Parcel in) {
            this.id = in.readString();
            this.price = in.readInt();
            this.priceCompany = in.readString();
        }

        public static final Creator<Price> CREATOR = new Creator<Price>() {
            @Override
            public Price createFromParcel(Parcel source) {
                return new Price(source);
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
    }

    /**
     * A duration option shaped like Price, plus a selection flag.
     */
    public static class Duration implements Parcelable {
        public String id;
        public int duration;
        public String durationCompany;
        // 代表的是 添加得服务的 是否为选中状态 需要 借来判断添加得服务的多重选择列表
        public boolean isCheck;

        /**
         * isCheck is not written, so a Duration rebuilt from a Parcel starts unselected.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeInt(this.duration);
            dest.writeString(this.durationCompany);
        }

        public void readFromParcel(Parcel source) {
            this.id = source.readString();
            this.duration = source.readInt();
            this.durationCompany = source.readString();
        }

        public Duration() {
        }

        protected Duration(Parcel in) {
            this.id = in.readString();
            this.duration = in.readInt();
            this.durationCompany = in.readString();
        }

        public static final Creator<Duration> CREATOR = new Creator<Duration>() {
            @Override
            public Duration createFromParcel(Parcel source) {
                return new Duration(source);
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
    }

    /**
     * Not Parcelable; groups one chosen Price with one chosen Duration.
     */
    public static class PriceDuration {
        public AddedHealerServiceBean.Price priceBean;
        public AddedHealerServiceBean.Duration durationBean;
    }


}
