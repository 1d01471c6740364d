/*
 * Carries one healer service listing (cover, description, duration and price lists, counts, store
 * and minimum price) and passes it between Android components as a Parcelable. writeToParcel, the
 * Parcel constructor and readFromParcel all handle the same seventeen fields in one fixed order.
 * CREATOR calls that constructor when the system rebuilds the object. The nested Comment class is
 * a separate plain holder with no parcel support.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HealerServiceInfoBean implements Parcelable {

    /**
     * coverUrl : 封面链接
     * desc : 描述
     * duration : 时长列表
     * id : 服务id
     * isTop : 1
     * name : 名称
     * prices : 价格列表
     * serviceTimes : 0
     * status : 1
     * userId : 用户id
     * coverImgId : 封面图片id
     *
     */

    public String coverUrl;
    public String desc;
    public String id;
    public int isTop;
    public String name;
    public int serviceTimes;
    public int status;
    public String userId;
    public String coverImgId;
    /**
     * Both lists are parcelled with writeTypedList, so Duration and Price must be Parcelable and
     * supply the CREATORs used when reading.
     */
    public List<AddedHealerServiceBean.Duration> duration;
    public List<AddedHealerServiceBean.Price> prices;


    public int custom;
    public int serviceOrderCount;
    public String storeId;

    public int minPrice;

    public String minPriceCompany;
    public float score;

    /**
     * One review of a service; here score is an int, unlike the outer class's float score.
     */
    public static class Comment {

        public boolean anon;
        public String businessId;
        public String content;
        public long createTime;
        public String header;
        public String nickname;
        public int score;
        public String userId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel keeps no field names, so both readers must pull values in exactly this
        // sequence. For example, moving duration after id here would make the readers take the
        // list data as the id.
        dest.writeString(this.coverUrl);
        dest.writeString(this.desc);
        dest.writeTypedList(this.duration);
        dest.writeString(this.id);
        dest.writeInt(this.isTop);
        dest.writeString(this.name);
        dest.writeTypedList(this.prices);
        dest.writeInt(this.serviceTimes);
        dest.writeInt(this.status);
        dest.writeString(this.userId);
        dest.writeString(this.coverImgId);
        dest.writeInt(this.custom);
        dest.writeInt(this.serviceOrderCount);
        dest.writeString(this.storeId);
        dest.writeInt(this.minPrice);
        dest.writeString(this.minPriceCompany);
        dest.writeFloat(this.score);
    }

    /**
     * Repeats the constructor's read sequence so an existing instance can be refilled from a
     * parcel; it must change in step with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.coverUrl = source.readString();
        this.desc = source.readString();
        this.duration = source.createTypedArrayList(AddedHealerServiceBean.Duration.CREATOR);
        this.id = source.readString();
        this.isTop = source.readInt();
        this.name = source.readString();
        this.prices = source.createTypedArrayList(AddedHealerServiceBean.Price.CREATOR);
        this.serviceTimes = source.readInt();
        this.status = source.readInt();
        this.userId = source.readString();
        this.coverImgId = source.readString();
        this.custom = source.readInt();
        this.serviceOrderCount = source.readInt();
        this.storeId = source.readString();
        this.minPrice = source.readInt();
        this.minPriceCompany = source.readString();
        this.score = source.readFloat();
    }

    /**
     * The public no-argument constructor leaves every field at its default, for code that fills
     * the bean field by field.
     */
    public HealerServiceInfoBean() {
    }

    protected HealerServiceInfoBean(Parcel in) {
        this.coverUrl = in.readString();
        this.desc = in.readString();
        this.duration = in.createTypedArrayList(AddedHealerServiceBean.Duration.CREATOR);
        this.id = in.readString();
        this.isTop = in.readInt();
        this.name = in.readString();
        this.prices = in.createTypedArrayList(AddedHealerServiceBean.Price.CREATOR);
        this.serviceTimes = in.readInt();
        this.status = in.readInt();
        this.userId = in.readString();
        this.coverImgId = in.readString();
        this.custom = in.readInt();
        this.serviceOrderCount = in.readInt();
        this.storeId = in.readString();
        this.minPrice = in.readInt();
        this.minPriceCompany = in.readString();
        this.score = in.readFloat();
    }

    /**
     * Rebuilds the bean through the Parcel constructor; newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<HealerServiceInfoBean> CREATOR =
            new Parcelable.Creator<HealerServiceInfoBean>() {
        @Override
        public HealerServiceInfoBean createFromParcel(Parcel source) {
            return new HealerServiceInfoBean(source);
        }

        @Override
        public HealerServiceInfoBean[] newArray(int size) {
            return new HealerServiceInfoBean[size];
        }
    };
}
