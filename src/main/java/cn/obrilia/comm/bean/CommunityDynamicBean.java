/*
 * Holds one community post as shown in the feed (author, text, media, size, reaction counts, topic
 * lists, recommendation data and display flags) and moves it between Android components as a
 * Parcel. writeToParcel and the Parcel constructor must keep the same field order. The IntDef
 * annotations mark which constants fit bestType and recType. equals and hashCode make posts with
 * the same id interchangeable in collections. Local-only fields such as expandText and
 * loadTimestamp travel through the Parcel too, while commentPager does not.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 动态页面
 */


public class CommunityDynamicBean implements Parcelable {

    /**
     * Values for notifyType; the field starts at NOTIFY_TYPE_DEFAULT (0) because ints default to
     * 0.
     */
    public static final int NOTIFY_TYPE_DEFAULT = 0;
    public static final int NOTIFY_TYPE_FOLLOW = 1;
    public static final int NOTIFY_TYPE_ADD = 2;
    public static final int NOTIFY_TYPE_REMOVE = 3;
    public static final int NOTIFY_TYPE_BLACKLIST = 4;
    public static final int NOTIFY_TYPE_UPDATE = 5;

    public String id;
    //现在用的是这个
    public String uid = "";
    /**
     * uid and text start as empty strings, so a new bean never reads null for them, though an
     * assignment or a Parcel can still set null.
     */
    public String text = "";
    public List<String> resources;
    public List<String> tags;
    public Location location;
    //这条数据是否在本地缓存和列表上是否有关注到该人
    public boolean isFollowLocal;
    public int status;
    //是否是置顶并且是本人的数据
    public boolean isMyTop;
    public String nickname;
    public String header;
    public long createTime;
    public int forward;
    public int comment;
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
    public int rtype;
    public int duration;
    public float width;
    public float height;
    //是否关注
    public boolean hasFollow;

    //是否开启匿名权限
    public boolean anon;
    //是否是自己的
    public boolean self;
    //群聊 id
    public String lid;
    //标签 标题
    public List<String> topicsName;
    //标签 内容
    public List<String> topics;

    //评论上一级数据显示
    public CommunityCommentBean contentComment;
    //置顶
    public boolean top;

    //推荐类型
    public int recType;

    //目的 用于点击当前数据 定位到当前界面
    public String purpose;

    //每次预加载和点击拉去列表的最新的时间戳
    public long loadTimestamp = System.currentTimeMillis();

    //评论分页数据
    public BasePageBean<List<CommunityCommentBean>> commentPager;

    //文本是否已经展开完全
    public boolean expandText;

    // 通知类型 NOTIFY_TYPE_*
    public int notifyType;


    // 用户身份数据
    public List<String> roleIds;

    // 推荐内容池数据
    public RecommendContentPoolVO recommendContentPoolVO;

    // id 头上的装饰品物品
    public String userStatusId;



    // 榜单当中的头像列表
    public List<DonateRankBean> donateRanks;

    // 0:正常，1：审核未通过 目前单独拿出来用于处于审核状态的时候 显示黑色蒙层
    public int visibleType;

    //0，1，2 表示正在精华的状态, 0,表示没有精华
    public int bestType;

    /**
     * Non-zero bestType values; the BestType IntDef below lists just these two.
     */
    @BestType
    public static final int BEST_TYPE_CHOICENESS = 1;
    public static final int BEST_TYPE_HOT = 2;

    /**
     * Source retention: lint checks annotated ints against these values at compile time, and
     * nothing remains at run time.
     */
    @IntDef({BEST_TYPE_CHOICENESS, BEST_TYPE_HOT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BestType {
    }

    /**
     * recType values listed by RecType; REC_DEFAULT is 0, the value a new bean starts with.
     */
    @RecType
    public static final int REC_DEFAULT = 0;
    public static final int REC_GROUP_CHAT = 1;
    public static final int REC_TOPIC = 2;
    public static final int REC_WISH = 3;

    @IntDef({REC_DEFAULT, REC_GROUP_CHAT, REC_TOPIC, REC_WISH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecType {
    }

    /**
     * Field order here is the wire format: the Parcel constructor reads the same sequence, for
     * example notifyType right after hasLike and recommendContentPoolVO last, so a field added to
     * one method must go in at the same place in the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(text);
        dest.writeStringList(resources);
        dest.writeStringList(tags);
        // writeParcelable records the class name before the object, which is why the reader passes
        // Location's class loader; a null location is written as a null marker.
        dest.writeParcelable(location, flags);
        dest.writeString(nickname);
        dest.writeString(header);
        dest.writeLong(createTime);
        dest.writeInt(forward);
        dest.writeInt(comment);
        dest.writeByte((byte) (hasLike ? 1 : 0));
        dest.writeInt(notifyType);
        dest.writeInt(rtype);
        dest.writeInt(duration);
        dest.writeFloat(width);
        dest.writeFloat(height);
        dest.writeByte((byte) (hasFollow ? 1 : 0));
        dest.writeByte((byte) (anon ? 1 : 0));
        dest.writeByte((byte) (self ? 1 : 0));
        dest.writeString(lid);
        dest.writeStringList(topics);
        dest.writeStringList(topicsName);
        dest.writeParcelable(contentComment, flags);
        dest.writeByte((byte) (top ? 1 : 0));
        dest.writeString(purpose);
        dest.writeLong(loadTimestamp);
        dest.writeByte((byte) (expandText ? 1 : 0));
        dest.writeStringList(roleIds);
        dest.writeInt(likeType);
        dest.writeInt(like);
        dest.writeInt(okLike);
        dest.writeInt(hugLike);
        dest.writeByte((byte) (isFollowLocal ? 1 : 0));
        dest.writeInt(status);
        dest.writeByte((byte) (isMyTop ? 1 : 0));
        dest.writeString(userStatusId);
        dest.writeTypedList(donateRanks);
        dest.writeInt(visibleType);
        dest.writeInt(bestType);
        dest.writeInt(recType);
        // commentPager is not written, so a bean rebuilt from a Parcel has commentPager null even
        // when the source had comments loaded.
        dest.writeParcelable(recommendContentPoolVO, flags);
    }

    /**
     * Android looks this up to rebuild the bean, including when CommunityDynamicDetailsBean calls
     * readParcelable for its dynamicBean.
     */
    public static final Creator<CommunityDynamicBean> CREATOR = new Creator<CommunityDynamicBean>() {
        @Override
        public CommunityDynamicBean createFromParcel(Parcel in) {
            return new CommunityDynamicBean(in);
        }

        @Override
        public CommunityDynamicBean[] newArray(int size) {
            return new CommunityDynamicBean[size];
        }
    };

    /**
     * Field initialisers for uid, text and loadTimestamp run before this body, and the reads below
     * then overwrite each of them.
     */
    protected CommunityDynamicBean(Parcel in) {
        id = in.readString();
        uid = in.readString();
        text = in.readString();
        resources = in.createStringArrayList();
        tags = in.createStringArrayList();
        location = in.readParcelable(Location.class.getClassLoader());
        nickname = in.readString();
        header = in.readString();
        createTime = in.readLong();
        forward = in.readInt();
        comment = in.readInt();
        hasLike = in.readByte() != 0;
        notifyType = in.readInt();
        rtype = in.readInt();
        duration = in.readInt();
        width = in.readFloat();
        height = in.readFloat();
        hasFollow = in.readByte() != 0;
        anon = in.readByte() != 0;
        self = in.readByte() != 0;
        lid = in.readString();
        topics = in.createStringArrayList();
        topicsName = in.createStringArrayList();
        // Read with CommunityCommentBean's class loader to match writeParcelable on the writing
        // side; a null comment stays null.
        contentComment = in.readParcelable(CommunityCommentBean.class.getClassLoader());
        top = in.readByte() != 0;
        purpose = in.readString();
        // Restores the sender's timestamp and replaces the current time set by the field
        // initialiser, so a copy does not look freshly loaded.
        loadTimestamp = in.readLong();
        expandText = in.readByte() != 0;
        roleIds = in.createStringArrayList();
        likeType = in.readInt();
        like = in.readInt();
        okLike = in.readInt();
        hugLike = in.readInt();
        isFollowLocal = in.readByte() != 0;
        status = in.readInt();
        isMyTop = in.readByte() != 0;
        userStatusId = in.readString();
        donateRanks = in.createTypedArrayList(DonateRankBean.CREATOR);
        visibleType = in.readInt();
        bestType = in.readInt();
        recType = in.readInt();
        recommendContentPoolVO = in.readParcelable(RecommendContentPoolVO.class.getClassLoader());
    }

    /**
     * Needed for direct creation, because declaring the Parcel constructor removes Java's implicit
     * no-argument one.
     */
    public CommunityDynamicBean() {
    }

    /**
     * Lists most fields, including commentPager, which the Parcel omits; recommendContentPoolVO is
     * not printed.
     */
    @androidx.annotation.NonNull
    @Override
    public String toString() {
        return "CommunityDynamicBean{" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", text='" + text + '\'' +
                ", resources=" + resources +
                ", tags=" + tags +
                ", location=" + location +
                ", nickname='" + nickname + '\'' +
                ", header='" + header + '\'' +
                ", createTime=" + createTime +
                ", forward=" + forward +
                ", comment=" + comment +
                ", hasLike=" + hasLike +
                ", rtype=" + rtype +
                ", duration=" + duration +
                ", width=" + width +
                ", height=" + height +
                ", hasFollow=" + hasFollow +
                ", notifyType=" + notifyType +
                ", anon=" + anon +
                ", self=" + self +
                ", lid='" + lid + '\'' +
                ", topics=" + topics +
                ", topicsName=" + topicsName +
                ", contentComment=" + contentComment +
                ", top=" + top +
                ", commentPager=" + commentPager +
                ", purpose='" + purpose + '\'' +
                ", loadTimestamp=" + loadTimestamp +
                ", expandText=" + expandText +
                ", roleIds=" + roleIds +
                ", likeType=" + likeType +
                ", like=" + like +
                ", okLike=" + okLike +
                ", hugLike=" + hugLike +
                ", isFollowLocal=" + isFollowLocal +
                ", status=" + status +
                ", isMyTop=" + isMyTop +
                ", userStatusId='" + userStatusId + '\'' +
                ", donateRanks=" + donateRanks +
                ", visibleType=" + visibleType +
                ", bestType=" + bestType +
                ", recType=" + recType +
                '}';
    }

    /**
     * Equality rests on id alone: two beans with id "a" but different text or counts are equal, so
     * contains or remove on a list finds a post by id. this.id must be non-null when obj is a
     * CommunityDynamicBean; a null id on the other bean gives false.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == this) return true;
        if (obj instanceof CommunityDynamicBean) {
            return this.id.equals(((CommunityDynamicBean) obj).id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals for non-null ids; a null id falls back to the identity hash.
        return id == null ? super.hashCode() : id.hashCode();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are parcelled.
        return 0;
    }
}
