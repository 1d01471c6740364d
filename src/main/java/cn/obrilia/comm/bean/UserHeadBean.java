package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UserHeadBean implements Parcelable {

    public int countContent;
    public int countFans;
    public int countNewPeep;
    public int countPeep;
    public long createTime;
    public String header;
    public String id;
    public String nickname;
    public ArrayList<String> tags;
    public int countFollowee;
    public int countFriend;
    public boolean hasFollow;
    public int nature;
    public String backgroundImg;
    public String signature;
    public int sex;
    public int status;
    public long birthday;
    public List<String> userDynamicStateTop;
    public List<String> roleIds;
    public boolean hasPassword;
    public String illegalNickname;
    public int punctualNum;
    public int appointNum;
    public double healerCoin;
    public int platformChargeCoin;
    public int orderCount;
    public int orderUnreadCount;
    public boolean hasOpenStore;
    public String userStatusId;


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public String toString() {
        return "UserHeadBean{" +
                "countContent=" + countContent +
                ", countFans=" + countFans +
                ", countNewPeep=" + countNewPeep +
                ", countPeep=" + countPeep +
                ", createTime=" + createTime +
                ", header='" + header + '\'' +
                ", id='" + id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", tags=" + tags +
                ", countFollowee=" + countFollowee +
                ", countFriend=" + countFriend +
                ", hasFollow=" + hasFollow +
                ", nature=" + nature +
                ", backgroundImg='" + backgroundImg + '\'' +
                ", signature='" + signature + '\'' +
                ", sex=" + sex +
                ", status=" + status +
                ", birthday=" + birthday +
                ", userDynamicStateTop=" + userDynamicStateTop +
                ", roleIds=" + roleIds +
                ", punctualNum=" + punctualNum +
                ", appointNum=" + appointNum +
                ", illegalNickname='" + illegalNickname + '\'' +
                ", userStatusId='" + userStatusId + '\'' +
                ", hasPassword=" + hasPassword +
                ", healerCoin=" + healerCoin +
                ", platformChargeCoin=" + platformChargeCoin +
                ", orderCount=" + orderCount +
                ", orderUnreadCount=" + orderUnreadCount +
                ", hasOpenStore=" + hasOpenStore +
                '}';
    }



    /**
     * 判断用户是否被屏蔽
     */
    public static boolean isBlocked(UserHeadBean userInfo) {

        return userInfo != null && userInfo.status == 2;
    }

    protected UserHeadBean(Parcel in) {
        this.countContent = in.readInt();
        this.countFans = in.readInt();
        this.countNewPeep = in.readInt();
        this.countPeep = in.readInt();
        this.createTime = in.readLong();
        this.header = in.readString();
        this.id = in.readString();
        this.nickname = in.readString();
        this.tags = in.createStringArrayList();
        this.countFollowee = in.readInt();
        this.countFriend = in.readInt();
        this.hasFollow = in.readByte() != 0;
        this.nature = in.readInt();
        this.backgroundImg = in.readString();
        this.signature = in.readString();
        this.sex = in.readInt();
        this.status = in.readInt();
        this.birthday = in.readLong();
        this.userDynamicStateTop = in.createStringArrayList();
        this.roleIds = in.createStringArrayList();
        this.punctualNum = in.readInt();
        this.appointNum = in.readInt();
        this.illegalNickname = in.readString();
        this.userStatusId = in.readString();
        this.hasPassword = in.readByte() != 0;
        this.healerCoin = in.readDouble();
        this.platformChargeCoin = in.readInt();
        this.orderCount = in.readInt();
        this.orderUnreadCount = in.readInt();
        this.hasOpenStore = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.countContent);
        dest.writeInt(this.countFans);
        dest.writeInt(this.countNewPeep);
        dest.writeInt(this.countPeep);
        dest.writeLong(this.createTime);
        dest.writeString(this.header);
        dest.writeString(this.id);
        dest.writeString(this.nickname);
        dest.writeStringList(this.tags);
        dest.writeInt(this.countFollowee);
        dest.writeInt(this.countFriend);
        dest.writeByte(this.hasFollow ? (byte) 1 : (byte) 0);
        dest.writeInt(this.nature);
        dest.writeString(this.backgroundImg);
        dest.writeString(this.signature);
        dest.writeInt(this.sex);
        dest.writeInt(this.status);
        dest.writeLong(this.birthday);
        dest.writeStringList(this.userDynamicStateTop);
        dest.writeStringList(this.roleIds);
        dest.writeInt(this.punctualNum);
        dest.writeInt(this.appointNum);
        dest.writeString(this.illegalNickname);
        dest.writeString(this.userStatusId);
        dest.writeByte(this.hasPassword ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.healerCoin);
        dest.writeInt(this.platformChargeCoin);
        dest.writeInt(this.orderCount);
        dest.writeInt(this.orderUnreadCount);
        dest.writeByte(this.hasOpenStore ? (byte) 1 : (byte) 0);
    }

    public static final Creator<UserHeadBean> CREATOR = new Creator<UserHeadBean>() {
        @Override
        public UserHeadBean createFromParcel(Parcel source) {
            return new UserHeadBean(source);
        }

        @Override
        public UserHeadBean[] newArray(int size) {
            return new UserHeadBean[size];
        }
    };
}
