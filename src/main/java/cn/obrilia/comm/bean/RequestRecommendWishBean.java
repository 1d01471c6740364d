/*
 * Wish recommendation query that adds content type, paging, an age range and sex to the base user
 * id, and passes between Android components as a Parcelable. The boxed Integer filters may be
 * null, so they go through writeValue and readValue, which carry null, while page and size use
 * writeInt and readInt. Parcel order is userId, contentType, page, queryEndAge, queryStartAge,
 * sex, size; writeToParcel, readFromParcel and the Parcel constructor must all keep that order.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestRecommendWishBean extends RequestBaseBean {

    public Integer contentType;
    public int page;
    public Integer queryEndAge;
    public Integer queryStartAge;
    public Integer sex;
    public int size;

    public RequestRecommendWishBean() {
        super();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null contentType is written as null and read back as null, where writeInt would throw
        // on unboxing.
        dest.writeValue(this.contentType);
        dest.writeInt(this.page);
        dest.writeValue(this.queryEndAge);
        dest.writeValue(this.queryStartAge);
        dest.writeValue(this.sex);
        dest.writeInt(this.size);
    }

    @Override
    public void readFromParcel(Parcel source) {
        super.readFromParcel(source);

        this.contentType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.page = source.readInt();
        this.queryEndAge = (Integer) source.readValue(Integer.class.getClassLoader());
        this.queryStartAge = (Integer) source.readValue(Integer.class.getClassLoader());
        this.sex = (Integer) source.readValue(Integer.class.getClassLoader());
        this.size = source.readInt();
    }

    /**
     * Reached through CREATOR; super(in) consumes userId first, so the reads below line up with
     * writeToParcel.
     */
    protected RequestRecommendWishBean(Parcel in) {
        super(in);

        this.contentType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.page = in.readInt();
        this.queryEndAge = (Integer) in.readValue(Integer.class.getClassLoader());
        this.queryStartAge = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sex = (Integer) in.readValue(Integer.class.getClassLoader());
        this.size = in.readInt();
    }

    /**
     * Lets Android rebuild instances from a parcel by delegating to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<RequestRecommendWishBean> CREATOR =
            new Parcelable.Creator<RequestRecommendWishBean>() {
                @Override
                public RequestRecommendWishBean createFromParcel(Parcel source) {
                    return new RequestRecommendWishBean(source);
                }

                @Override
                public RequestRecommendWishBean[] newArray(int size) {
                    return new RequestRecommendWishBean[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "RequestRecommendWishBean{" + "contentType=" + contentType + ", page=" + page
                + ", queryEndAge=" + queryEndAge + ", queryStartAge=" + queryStartAge + ", sex="
                + sex + ", size=" + size + '}';
    }
}
