/*
 * Carries a user's card data, including nested Dynamic entries and a UserInfoBean, so the whole
 * card can pass between Android components as a Parcelable. Writing goes through writeToParcel,
 * which writes each Dynamic through its own writeToParcel; reading goes through CREATOR and the
 * protected Parcel constructors, which must consume the fields in exactly the order and types they
 * were written.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeUserCardBean implements Parcelable {


    public long birthday;// 生日
    public int sex;// 性别
    public List<Dynamic> dynamics;//动态列表（含资源）
    public String id;// 用户id
    public String header;// 用户头像
    public String nickname;// 用户昵称
    public String signature;// 个性签名
    public List<String> tags;//用户标签列表

    public UserInfoBean userInfoVO; // 用户信息
    public String backgroundImg;// 背景图
    public List<String> roleIds;//角色id
    public int punctualNum; // 准时次数
    public int appointNum; // 约定
    public String recommendId;//推荐id

    static public class Dynamic implements Parcelable {

        public long createTime;// 发布时间
        public List<String> resources;// 资源列表
        public int rtype;// 动态类型
        public String text;// 文字
        public int width; // 图片宽度
        public int height; // 图片高度
        public int duration; // 时长
        public String id;// 动态id
        public String uid;// 发布者id
        public boolean anon;// 是否匿名

        /**
         * Reads fields in the same order writeToParcel writes them; adding, removing or reordering
         * a field on only one side shifts every later read.
         */
        protected Dynamic(Parcel in) {
            createTime = in.readLong();
            resources = in.createStringArrayList();
            rtype = in.readInt();
            text = in.readString();
            width = in.readInt();
            height = in.readInt();
            duration = in.readInt();
            id = in.readString();
            uid = in.readString();
            // The flag travels as one byte: true is written as 1, and any nonzero byte reads back
            // as true.
            anon = in.readByte() != 0;
        }

        /**
         * Used by createTypedArrayList in the outer constructor to rebuild each Dynamic.
         */
        public static final Creator<Dynamic> CREATOR = new Creator<Dynamic>() {
            @Override
            public Dynamic createFromParcel(Parcel in) {
                return new Dynamic(in);
            }

            @Override
            public Dynamic[] newArray(int size) {
                return new Dynamic[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(createTime);
            dest.writeStringList(resources);
            dest.writeInt(rtype);
            dest.writeString(text);
            dest.writeInt(width);
            dest.writeInt(height);
            dest.writeInt(duration);
            dest.writeString(id);
            dest.writeString(uid);
            dest.writeByte((byte) (anon ? 1 : 0));
        }
    }

    protected HomeUserCardBean(Parcel in) {
        birthday = in.readLong();
        sex = in.readInt();
        // Relies on Dynamic.CREATOR matching the writeTypedList call in writeToParcel.
        dynamics = in.createTypedArrayList(Dynamic.CREATOR);
        id = in.readString();
        header = in.readString();
        nickname = in.readString();
        signature = in.readString();
        tags = in.createStringArrayList();
        // UserInfoBean's class loader is passed so the nested Parcelable's class can be resolved
        // when the parcel is read.
        userInfoVO = in.readParcelable(UserInfoBean.class.getClassLoader());
        backgroundImg = in.readString();
        roleIds = in.createStringArrayList();
        punctualNum = in.readInt();
        appointNum = in.readInt();
        recommendId = in.readString();
    }

    /**
     * The Android framework uses this creator to rebuild cards from a parcel and to size arrays of
     * them.
     */
    public static final Creator<HomeUserCardBean> CREATOR = new Creator<HomeUserCardBean>() {
        @Override
        public HomeUserCardBean createFromParcel(Parcel in) {
            return new HomeUserCardBean(in);
        }

        @Override
        public HomeUserCardBean[] newArray(int size) {
            return new HomeUserCardBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(birthday);
        dest.writeInt(sex);
        dest.writeTypedList(dynamics);
        dest.writeString(id);
        dest.writeString(header);
        dest.writeString(nickname);
        dest.writeString(signature);
        dest.writeStringList(tags);
        // flags is passed on so the nested bean writes with the same flags as the card.
        dest.writeParcelable(userInfoVO, flags);
        dest.writeString(backgroundImg);
        dest.writeStringList(roleIds);
        dest.writeInt(punctualNum);
        dest.writeInt(appointNum);
        dest.writeString(recommendId);
    }
}
