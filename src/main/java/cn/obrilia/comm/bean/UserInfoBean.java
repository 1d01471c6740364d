package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UserInfoBean implements Parcelable {

    public String id;
    public String mobile;
    public String nickname;
    public String password;
    public String passwordSalt;
    public int sex;
    public long birthday;
    public String signature;
    public String header;
    public List<String> tags = new ArrayList<>();
    public List<String> roleIds = new ArrayList<>();
    public String area;
    public String location;
    public String openId;
    public String accessToken;
    public String expiresIn;
    public String refreshToken;
    public String authCode;
    public String authTime;
    public String isOnline;
    /**
     * 用户是否注册(0->未注册; 1->已注册)
     *
     * @see #isRegister(UserInfoBean)
     */
    public int isRegistered;
    public String token;
    public String tcCloudUserSig;
    public String qqBinding;
    public String weChatBinding;
    public String dynamicCount;
    public String sid;
    public String registrationDays;
    public int imRoomId;
    public long loginTimestamp;

    public String matchingType;
    public String matchingPurpose;
    public String matchingSex;

    public long createTime;
    /**
     * 默认 0
     * 倾诉者   2
     * 陪聊者 3
     *
     * @see UserInfoBean#isFollowUser(int)
     * @see UserInfoBean.UserType#USER
     * @see UserInfoBean.UserType#TODO_TOPIC
     * @see UserInfoBean.UserType#TODO_HELP
     */
    public int nature;
    public String backgroundImg;
    public String headJson;
    public String topic;

    // 用户读取心愿数
    public int readWishCount;
    public String illegalNickname;
    public String privateKey;

    /**
     * @see #isFollowUser(int)
     * @see #isTodoHelp(int)
     */
    public interface UserType {
        int ROBOT = 1;
        /**
         * 倾诉者   2
         */
        int USER = 2;
        /**
         * 陪聊者 3
         */
        int TODO_HELP = 3;
        /**
         * 话题社区
         */
        int TODO_TOPIC = 4;
    }


    public String lastImei;
    public boolean bind;
    public boolean hasBlock;
    public boolean hasFollow;
    public boolean friend;
    // 用来标识那个界面进去的生日修改,用于区分
    public boolean isUpdateBirthday;

    /**
     * 关注当前用户为true,没关注为false
     */
    public boolean isFollow;


    public double score;
    public double totalScore;
    public boolean hasPassword;

    public boolean realName;


    public static boolean isRegister(UserInfoBean userInfo) {

        return userInfo.isRegistered == 1;

    }

    /**
     * 判断是否是陪聊者
     */
    public static boolean isTodoHelp(UserInfoBean userInfo) {

        return userInfo != null && userInfo.nature == 3;

    }

    /**
     * 获取关注状态信息
     */
    public static int getFollowStatus(UserInfoBean friendInfo) {
        if (friendInfo == null) {
            return 0;
        }
        if (friendInfo.isFollow && friendInfo.hasFollow) {

            return 3;
        } else if (friendInfo.isFollow) {

            return 1;
        } else if (friendInfo.hasFollow) {

            return 2;
        } else {
            return 0;
        }

    }

    public static int getFollowStatus(int userNature, boolean isFollow) {

        /* 关注状态：0->未关注;1->关注中;2->被关注;3->相互关注 */
        int followStatus = 0;
        switch (userNature) {
            case UserType.ROBOT:
                if (isFollow) {
                    followStatus = 3;
                }
                break;
            case UserType.TODO_HELP:
                if (!isFollow) {
                    followStatus = 1;
                }
                break;
            default:
                if (isFollow) {
                    followStatus = 2;
                }
                break;

        }
        return followStatus;
    }

    /**
     * 是不是关注用户
     */
    public static boolean isFollowUser(int userNature) {
        if (isTodoHelp(userNature)
                        || UserType.USER == userNature) {

            return true;
        } else {
            return false;
        }
    }

    public static boolean isTodoHelp(int userNature) {

        return userNature == UserType.TODO_HELP;
    }

    public static boolean isTodoTopic(int userNature) {

        return userNature == UserType.TODO_TOPIC;
    }


    public UserInfoBean() {
    }

    protected UserInfoBean(Parcel in) {
        this.id = in.readString();
        this.mobile = in.readString();
        this.nickname = in.readString();
        this.password = in.readString();
        this.passwordSalt = in.readString();
        this.sex = in.readInt();
        this.birthday = in.readLong();
        this.signature = in.readString();
        this.header = in.readString();
        this.tags = in.createStringArrayList();
        this.area = in.readString();
        this.location = in.readString();
        this.openId = in.readString();
        this.accessToken = in.readString();
        this.expiresIn = in.readString();
        this.refreshToken = in.readString();
        this.authCode = in.readString();
        this.authTime = in.readString();
        this.isOnline = in.readString();
        this.isRegistered = in.readInt();
        this.token = in.readString();
        this.tcCloudUserSig = in.readString();
        this.qqBinding = in.readString();
        this.weChatBinding = in.readString();
        this.dynamicCount = in.readString();
        this.sid = in.readString();
        this.registrationDays = in.readString();
        this.imRoomId = in.readInt();
        this.loginTimestamp = in.readLong();
        this.lastImei = in.readString();
        this.bind = in.readByte() != 0;
        this.hasBlock = in.readByte() != 0;
        this.hasFollow = in.readByte() != 0;
        this.friend = in.readByte() != 0;
        this.matchingType = in.readString();
        this.matchingPurpose = in.readString();
        this.matchingSex = in.readString();
        this.createTime = in.readLong();
        this.nature = in.readInt();
        this.isUpdateBirthday = in.readByte() != 0;
        this.backgroundImg = in.readString();
        this.headJson = in.readString();
        this.topic = in.readString();
        this.readWishCount = in.readInt();
        this.roleIds = in.createStringArrayList();
        this.illegalNickname = in.readString();
        this.isFollow = in.readByte() != 0;
        this.score = in.readDouble();
        this.totalScore = in.readDouble();
        this.hasPassword = in.readByte() != 0;
        this.privateKey = in.readString();
        this.realName = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.mobile);
        dest.writeString(this.nickname);
        dest.writeString(this.password);
        dest.writeString(this.passwordSalt);
        dest.writeInt(this.sex);
        dest.writeLong(this.birthday);
        dest.writeString(this.signature);
        dest.writeString(this.header);
        dest.writeStringList(this.tags);
        dest.writeString(this.area);
        dest.writeString(this.location);
        dest.writeString(this.openId);
        dest.writeString(this.accessToken);
        dest.writeString(this.expiresIn);
        dest.writeString(this.refreshToken);
        dest.writeString(this.authCode);
        dest.writeString(this.authTime);
        dest.writeString(this.isOnline);
        dest.writeInt(this.isRegistered);
        dest.writeString(this.token);
        dest.writeString(this.tcCloudUserSig);
        dest.writeString(this.qqBinding);
        dest.writeString(this.weChatBinding);
        dest.writeString(this.dynamicCount);
        dest.writeString(this.sid);
        dest.writeString(this.registrationDays);
        dest.writeInt(this.imRoomId);
        dest.writeLong(this.loginTimestamp);
        dest.writeString(this.lastImei);
        dest.writeByte(this.bind ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasBlock ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasFollow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.friend ? (byte) 1 : (byte) 0);
        dest.writeString(this.matchingType);
        dest.writeString(this.matchingPurpose);
        dest.writeString(this.matchingSex);
        dest.writeLong(this.createTime);
        dest.writeInt(this.nature);
        dest.writeByte(this.isUpdateBirthday ? (byte) 1 : (byte) 0);
        dest.writeString(this.backgroundImg);
        dest.writeString(this.headJson);
        dest.writeString(this.topic);
        dest.writeInt(this.readWishCount);
        dest.writeStringList(this.roleIds);
        dest.writeString(this.illegalNickname);
        dest.writeByte(this.isFollow ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.score);
        dest.writeDouble(this.totalScore);
        dest.writeByte(this.hasPassword ? (byte) 1 : (byte) 0);
        dest.writeString(this.privateKey);
        dest.writeByte(this.realName ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<UserInfoBean> CREATOR = new Parcelable.Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };
}
