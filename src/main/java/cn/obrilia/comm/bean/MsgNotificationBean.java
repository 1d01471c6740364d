/*
 * One community message notification, carried between components as a Parcelable. writeToParcel
 * and the Parcel constructor go through the same twenty-one fields in the same order. Booleans
 * travel as one byte each and roleIds as a string list. Most fields are private with getters only.
 * The sender, the message and like types, the count, the chat flag, the role ids and the status id
 * are public fields.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 社区消息通知 (评论、点赞、关注、治愈、树洞私聊)
 */
public class MsgNotificationBean implements Parcelable {
    private String id;
    /**
     * 动态id
     */
    private String cid;
    /**
     * 0 评论动态, 其它为回复评论
     */
    private int ctype;
    private String uid;
    private String contentUid;
    private String nickname;
    private String header;
    private boolean anon;
    private boolean beReview;
    private String commentText;
    private int commentRtype;
    /**
     * 资源类型 (文字、语音、图片、视频)
     */
    private int rtype;
    private String text;
    private String resource;
    public String senderUid;
    /**
     * 0 评论, 1 点赞, 其它为转发
     */
    public int messageType;
    /**
     * 1 点赞, 2 好评, 3 抱抱
     */
    public int likeType;
    public int count;
    public boolean isChat;
    public List<String> roleIds;
    public String userStatusId;

    public String getId() {
        return id;
    }

    public String getCid() {
        return cid;
    }

    public int getCtype() {
        return ctype;
    }

    public String getUid() {
        return uid;
    }

    public String getContentUid() {
        return contentUid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeader() {
        return header;
    }

    public boolean isAnon() {
        return anon;
    }

    public boolean isBeReview() {
        return beReview;
    }

    /**
     * This is the only setter, so beReview is the one private field that can change after the
     * object is built.
     */
    public void setBeReview(boolean beReview) {
        this.beReview = beReview;
    }

    public String getCommentText() {
        return commentText;
    }

    public int getCommentRtype() {
        return commentRtype;
    }

    public int getRtype() {
        return rtype;
    }

    public String getText() {
        return text;
    }

    public String getResource() {
        return resource;
    }

    /**
     * Reads in the order writeToParcel writes. A new field must go in the same place in both
     * methods, or each later field reads the wrong bytes.
     */
    protected MsgNotificationBean(Parcel in) {
        id = in.readString();
        cid = in.readString();
        ctype = in.readInt();
        uid = in.readString();
        contentUid = in.readString();
        nickname = in.readString();
        header = in.readString();
        // Any byte other than zero reads as true, which matches the 1 or 0 that writeToParcel
        // writes.
        anon = in.readByte() != 0;
        beReview = in.readByte() != 0;
        commentText = in.readString();
        commentRtype = in.readInt();
        rtype = in.readInt();
        text = in.readString();
        resource = in.readString();
        senderUid = in.readString();
        messageType = in.readInt();
        likeType = in.readInt();
        count = in.readInt();
        isChat = in.readByte() != 0;
        // createStringArrayList pairs with writeStringList; a null list written there comes back
        // as null.
        roleIds = in.createStringArrayList();
        userStatusId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(cid);
        dest.writeInt(ctype);
        dest.writeString(uid);
        dest.writeString(contentUid);
        dest.writeString(nickname);
        dest.writeString(header);
        dest.writeByte((byte) (anon ? 1 : 0));
        dest.writeByte((byte) (beReview ? 1 : 0));
        dest.writeString(commentText);
        dest.writeInt(commentRtype);
        dest.writeInt(rtype);
        dest.writeString(text);
        dest.writeString(resource);
        dest.writeString(senderUid);
        dest.writeInt(messageType);
        dest.writeInt(likeType);
        dest.writeInt(count);
        dest.writeByte((byte) (isChat ? 1 : 0));
        dest.writeStringList(roleIds);
        dest.writeString(userStatusId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform looks up CREATOR to rebuild the object from a Parcel, and newArray gives the
     * typed array it needs.
     */
    public static final Creator<MsgNotificationBean> CREATOR = new Creator<MsgNotificationBean>() {
        @Override
        public MsgNotificationBean createFromParcel(Parcel in) {
            return new MsgNotificationBean(in);
        }

        @Override
        public MsgNotificationBean[] newArray(int size) {
            return new MsgNotificationBean[size];
        }
    };

    @Override
    public String toString() {
        // Prints only id, cid, uid and messageType, not the text or any other content.
        return "MsgNotificationBean{id='" + id + "', cid='" + cid + "', uid='" + uid + "', messageType=" + messageType + '}';
    }
}
