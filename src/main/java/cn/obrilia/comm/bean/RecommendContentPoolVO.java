/*
 * A recommendation card that can be passed in a Parcel. Three paths touch the parcel:
 * writeToParcel, readFromParcel (which fills an existing instance) and the Parcel constructor
 * (used by CREATOR). All three list the same twelve fields in the same order, which differs from
 * the declaration order, and any change must be made in all three. type uses the TYPE constants,
 * and groupChatType is labelled by the GroupChatType marker.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RecommendContentPoolVO implements Parcelable {
    /**
     * 类型：1:音乐2:关注，3:树洞，4:群聊',
     */
    public int type;
    /**
     * 跳转资源id
     */
    public String skipId;
    /**
     * 头像
     */
    public String header;
    /**
     * 昵称
     */
    public String nickname;
    /**
     * 推荐说明
     */
    public String contentText;

    /**
     * 内容类型 0:文本 1:语音 2:图片3:视频'
     */
    public int contentType;
    /**
     * 封面资源
     */
    public String resource;

    /**
     * 流行度
     */
    public int popularity;

    public String uid;
    public String typeResource;
    public int groupChatType;
    public String groupChatTypeResource;


    /**
     * Source-retention marker with no members; it only labels the intended values for
     * groupChatType.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GroupChatType {
    }

    /**
     * Values for type, from 1 to 4, following the list in the comment on type.
     */
    public static final int TYPE_SONG = 1;
    public static final int TYPE_ATTEND = 2;
    public static final int TYPE_PSYCHOLOGY = 3;
    public static final int TYPE_CHAT = 4;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sequence: uid, header, nickname, type, typeResource, groupChatType, skipId, contentText,
        // resource, groupChatTypeResource, contentType, popularity.
        dest.writeString(this.uid);
        dest.writeString(this.header);
        dest.writeString(this.nickname);
        dest.writeInt(this.type);
        dest.writeString(this.typeResource);
        dest.writeInt(this.groupChatType);
        dest.writeString(this.skipId);
        dest.writeString(this.contentText);
        dest.writeString(this.resource);
        dest.writeString(this.groupChatTypeResource);
        dest.writeInt(this.contentType);
        dest.writeInt(this.popularity);
    }

    /**
     * Overwrites this instance in place, reading in writeToParcel's order. It copies the
     * constructor body line for line, so the two must stay equal.
     */
    public void readFromParcel(Parcel source) {
        this.uid = source.readString();
        this.header = source.readString();
        this.nickname = source.readString();
        this.type = source.readInt();
        this.typeResource = source.readString();
        this.groupChatType = source.readInt();
        this.skipId = source.readString();
        this.contentText = source.readString();
        this.resource = source.readString();
        this.groupChatTypeResource = source.readString();
        this.contentType = source.readInt();
        this.popularity = source.readInt();
    }

    public RecommendContentPoolVO() {
    }

    /**
     * Repeats readFromParcel's reads in the same order; CREATOR builds instances through this
     * path.
     */
    protected RecommendContentPoolVO(Parcel in) {
        this.uid = in.readString();
        this.header = in.readString();
        this.nickname = in.readString();
        this.type = in.readInt();
        this.typeResource = in.readString();
        this.groupChatType = in.readInt();
        this.skipId = in.readString();
        this.contentText = in.readString();
        this.resource = in.readString();
        this.groupChatTypeResource = in.readString();
        this.contentType = in.readInt();
        this.popularity = in.readInt();
    }

    public static final Parcelable.Creator<RecommendContentPoolVO> CREATOR = new Parcelable.Creator<RecommendContentPoolVO>() {
        @Override
        public RecommendContentPoolVO createFromParcel(Parcel source) {
            return new RecommendContentPoolVO(source);
        }

        @Override
        public RecommendContentPoolVO[] newArray(int size) {
            return new RecommendContentPoolVO[size];
        }
    };
}
