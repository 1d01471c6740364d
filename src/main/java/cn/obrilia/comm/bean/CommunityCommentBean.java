/*
 * Holds a comment with its author, text, images, reaction counts and a nested list of reply
 * comments, and lets Android pass it between components as a Parcel. writeToParcel and the Parcel
 * constructor must list the fields in the same order and with matching types, because the Parcel
 * carries no field names. The nested replies reuse CREATOR, so a reply list is parcelled
 * recursively.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 动态页面
 */
public class CommunityCommentBean implements Parcelable {
    public int comment;
    public long createTime;
    public String header;
    public String id;
    public String nickname;
    public String text;
    public String uid;
    //是否点赞
    public boolean hasLike;
    // 多级点赞数
    // 点赞状态：0：没点赞，1：欢心，2支持，3.拥抱
    public int likeType;
    // 正常的点赞数
    public int like;
    // 支持的点赞数
    public int okLike;
    // 拥抱的点赞数
    public int hugLike;
    //是否关注
    public boolean hasFollow;
    //作者的昵称
    public String authorNickname;
    //是否是自己
    public boolean self;
    //该评论是根据评论还是二级回复评论而来 -1根评论 不用 type
    public int type;
    public boolean anon;

    /**
     * 评论的放的图片集合
     */
    public List<String> resources;
    /**
     * 被点赞的对象的  内容唯一集合 （不可变）
     * 用于二级回复点赞显示用
     */
    public int rtype;

    /**
     * 评论 下的 三级当中的 前两个回复
     */
    public List<CommunityCommentBean> contentCommentFirstTwoReply;

    /**
     * 被6的用户的id 不包含隐私数据
     */
    public String contentUid;

    /**
     * 用户的对应不同的称号以及表情动态特殊身份显示设置
     */
    // 多种身份设置的 id
    public List<String> roleIds;

    // 头上特殊显示状态的id
    public String userStatusId;





    /**
     * Reads in the write order of writeToParcel, which differs from the declaration order
     * (authorNickname comes before hasFollow, the reaction counts after contentUid); a new field
     * must go in at the same place in both methods.
     */
    protected CommunityCommentBean(Parcel in) {
        comment = in.readInt();
        createTime = in.readLong();
        header = in.readString();
        id = in.readString();
        nickname = in.readString();
        text = in.readString();
        uid = in.readString();
        // Booleans travel as one byte, 1 or 0, and any nonzero byte reads back as true.
        hasLike = in.readByte() != 0;
        authorNickname = in.readString();
        hasFollow = in.readByte() != 0;
        self = in.readByte() != 0;
        type = in.readInt();
        anon = in.readByte() != 0;
        // A list written as null reads back as null, not as an empty list.
        resources = in.createStringArrayList();
        rtype = in.readInt();
        // Each nested reply is rebuilt by this same constructor through CREATOR.
        contentCommentFirstTwoReply = in.createTypedArrayList(CommunityCommentBean.CREATOR);
        contentUid = in.readString();
        likeType = in.readInt();
        like = in.readInt();
        okLike = in.readInt();
        hugLike = in.readInt();
        roleIds = in.createStringArrayList();
        userStatusId = in.readString();
    }

    /**
     * Android looks this field up by name when unparcelling; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<CommunityCommentBean> CREATOR = new Creator<CommunityCommentBean>() {
        @Override
        public CommunityCommentBean createFromParcel(Parcel in) {
            return new CommunityCommentBean(in);
        }

        @Override
        public CommunityCommentBean[] newArray(int size) {
            return new CommunityCommentBean[size];
        }
    };

    /**
     * Nested replies print through their own toString, so deep reply chains give long output.
     */
    @Override
    public String toString() {
        return "CommunityCommentBean{" +
                "comment=" + comment +
                ", createTime=" + createTime +
                ", header='" + header + '\'' +
                ", id='" + id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", text='" + text + '\'' +
                ", uid='" + uid + '\'' +
                ", hasLike=" + hasLike +
                ", authorNickname='" + authorNickname + '\'' +
                ", hasFollow=" + hasFollow +
                ", self=" + self +
                ", type=" + type +
                ", anon=" + anon +
                ", resources=" + resources +
                ", rtype=" + rtype +
                ", contentCommentFirstTwoReply=" + contentCommentFirstTwoReply +
                ", contentUid='" + contentUid + '\'' +
                ", likeType=" + likeType +
                ", like=" + like +
                ", okLike=" + okLike +
                ", hugLike=" + hugLike +
                ", roleIds=" + roleIds +
                ", userStatusId='" + userStatusId + '\'' +
                '}';
    }

    /**
     * Returns 0 because the Parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(comment);
        dest.writeLong(createTime);
        dest.writeString(header);
        dest.writeString(id);
        dest.writeString(nickname);
        dest.writeString(text);
        dest.writeString(uid);
        dest.writeByte((byte) (hasLike ? 1 : 0));
        dest.writeString(authorNickname);
        dest.writeByte((byte) (hasFollow ? 1 : 0));
        dest.writeByte((byte) (self ? 1 : 0));
        dest.writeInt(type);
        dest.writeByte((byte) (anon ? 1 : 0));
        dest.writeStringList(resources);
        dest.writeInt(rtype);
        // writeTypedList calls writeToParcel on each reply, matching createTypedArrayList with
        // CREATOR on the reading side.
        dest.writeTypedList(contentCommentFirstTwoReply);
        dest.writeString(contentUid);
        dest.writeInt(likeType);
        dest.writeInt(like);
        dest.writeInt(okLike);
        dest.writeInt(hugLike);
        dest.writeStringList(roleIds);
        dest.writeString(userStatusId);
    }
}
