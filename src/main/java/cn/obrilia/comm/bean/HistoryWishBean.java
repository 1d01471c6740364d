/*
 * Carries one past wish record with its owner, content, template, status and appointment details,
 * and passes it between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel handle all twenty-seven fields in one shared sequence that differs from the
 * declaration order. CREATOR calls that constructor when the system rebuilds the object.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HistoryWishBean implements Parcelable {

    /**
     * appointWishResource : string
     * appointmentHeaders : ["string"]
     * appointmentTime : 0
     * backgroundImg : string
     * birthday : 0
     * contentType : 0
     * createTime : 0
     * duration : 0
     * header : string
     * healerCoin : 0
     * lastUpdateName : string
     * nickname : string
     * page : 0
     * resource : string
     * roleIds : ["string"]
     * rtype : 0
     * sex : 0
     * size : 0
     * status : 0
     * templateId : string
     * templateType : 0
     * tradeId : string
     * userId : string
     * wishContent : string
     * wishId : string
     * wishStatus : 0
     * wishType : 0
     */

    public String appointWishResource;
    public String appointmentTime;
    public String backgroundImg;
    public long birthday;
    public int contentType;
    public long createTime;
    public int duration;
    public String header;
    public String lastUpdateName;
    public String nickname;
    public int page;
    public String resource;
    public int rtype;
    public int sex;
    public int size;
    public int status;
    public String templateId;
    public int templateType;
    public String tradeId;
    public String userId;
    public String wishContent;
    public String wishId;
    public int wishStatus;
    public int wishType;

    /**
     * These two lists go through writeStringList and createStringArrayList, so a null list is
     * written as a marker and comes back as null, and an empty list comes back empty.
     */
    public List<String> appointmentHeaders;
    public List<String> roleIds;
    public int healerCoin;


    /**
     * Reads in exactly the order writeToParcel writes, e.g. appointmentHeaders second and
     * healerCoin last. Reordering either side without the other shifts every later value onto the
     * wrong field.
     */
    protected HistoryWishBean(Parcel in) {
        appointWishResource = in.readString();
        appointmentHeaders = in.createStringArrayList();
        appointmentTime = in.readString();
        backgroundImg = in.readString();
        birthday = in.readLong();
        contentType = in.readInt();
        createTime = in.readLong();
        duration = in.readInt();
        header = in.readString();
        lastUpdateName = in.readString();
        nickname = in.readString();
        page = in.readInt();
        resource = in.readString();
        roleIds = in.createStringArrayList();
        rtype = in.readInt();
        sex = in.readInt();
        size = in.readInt();
        status = in.readInt();
        templateId = in.readString();
        templateType = in.readInt();
        tradeId = in.readString();
        userId = in.readString();
        wishContent = in.readString();
        wishId = in.readString();
        wishStatus = in.readInt();
        wishType = in.readInt();
        healerCoin = in.readInt();
    }

    /**
     * Leaves every field at its default, for code that fills the bean directly.
     */
    public HistoryWishBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // appointmentTime is a String, so it is written with writeString and read back with
        // readString; changing its type needs both sides updated together.
        dest.writeString(appointWishResource);
        dest.writeStringList(appointmentHeaders);
        dest.writeString(appointmentTime);
        dest.writeString(backgroundImg);
        dest.writeLong(birthday);
        dest.writeInt(contentType);
        dest.writeLong(createTime);
        dest.writeInt(duration);
        dest.writeString(header);
        dest.writeString(lastUpdateName);
        dest.writeString(nickname);
        dest.writeInt(page);
        dest.writeString(resource);
        dest.writeStringList(roleIds);
        dest.writeInt(rtype);
        dest.writeInt(sex);
        dest.writeInt(size);
        dest.writeInt(status);
        dest.writeString(templateId);
        dest.writeInt(templateType);
        dest.writeString(tradeId);
        dest.writeString(userId);
        dest.writeString(wishContent);
        dest.writeString(wishId);
        dest.writeInt(wishStatus);
        dest.writeInt(wishType);
        dest.writeInt(healerCoin);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The system calls createFromParcel with a parcel positioned at this bean's data; newArray
     * only allocates an array of nulls.
     */
    public static final Creator<HistoryWishBean> CREATOR = new Creator<HistoryWishBean>() {
        @Override
        public HistoryWishBean createFromParcel(Parcel in) {
            return new HistoryWishBean(in);
        }

        @Override
        public HistoryWishBean[] newArray(int size) {
            return new HistoryWishBean[size];
        }
    };
}
