/*
 * Holds one community topic entry so it can be passed between Android components through a Parcel.
 * The Parcel constructor and writeToParcel handle the same eight fields in the same order with the
 * same types, because Parcel data carries no field names and is read back by position. CREATOR is
 * how the platform rebuilds an instance from that data. The type field picks between TOPIC and
 * WEB, and url only matters for WEB entries.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommunityTopicBean implements Parcelable {

    public static final int TOPIC = 0;

    public static final int WEB = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * 话题详情
     */
    public String description;
    /**
     * 资源: 封面图
     */
    public String resources;
    /**
     * 话题ID
     */
    public String topicId;
    /**
     * 话题名称
     */
    public String topicName;
    /**
     * 当前view是否关注
     */
    public boolean hasFollow;

    public int dynamicCount;

    /**
     * 默认当前的类型是话题
     */
    public int type = TOPIC;
    /**
     * 如果类型为WEB, 则需要url获取跳转地址
     */
    public String url;
    /**
     * Android looks this field up by its exact public static name CREATOR when unparceling, so
     * renaming it or making it non-static breaks reading the bean back.
     */
    public static final Creator<CommunityTopicBean> CREATOR = new Creator<CommunityTopicBean>() {
        @Override
        public CommunityTopicBean createFromParcel(Parcel in) {
            return new CommunityTopicBean(in);
        }

        @Override
        public CommunityTopicBean[] newArray(int size) {
            return new CommunityTopicBean[size];
        }
    };

    @Override
    public String toString() {
        return "CommunityTopicBean{" +
                "description='" + description + '\'' +
                ", resources='" + resources + '\'' +
                ", topicId='" + topicId + '\'' +
                ", topicName='" + topicName + '\'' +
                ", hasFollow=" + hasFollow +
                ", dynamicCount=" + dynamicCount +
                ", type=" + type +
                ", url='" + url + '\'' +
                '}';
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Swapping two String reads would
     * silently put one value in the other's field. Type is read as a raw int with no check that it
     * is TOPIC or WEB.
     */
    protected CommunityTopicBean(Parcel in) {
        description = in.readString();
        resources = in.readString();
        topicId = in.readString();
        topicName = in.readString();
        hasFollow = in.readByte() != 0;
        dynamicCount = in.readInt();
        type = in.readInt();
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(resources);
        dest.writeString(topicId);
        dest.writeString(topicName);
        // The boolean goes out as one byte, 1 or 0. The constructor turns any non-zero byte back
        // into true.
        dest.writeByte((byte) (hasFollow ? 1 : 0));
        dest.writeInt(dynamicCount);
        dest.writeInt(type);
        dest.writeString(url);
    }
}
