/*
 * Describes one wish shown on a wish wall together with its owner's profile, parcels it between
 * components, and decides through hasWish whether the wish is still open. hasWish picks a rule
 * from wishType via isImmediatelyWish and isSubscribeWish, and both rules call isWishTimeOuts on
 * createTime, which reads the system clock, so the answer changes as time passes. The Parcel
 * constructor and writeToParcel share one fixed field order that both must keep.
 */
package cn.obrilia.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;

import java.util.List;

public class WishWallBean implements Parcelable {
    // 愛愿状态
    public static final int NOT_WISH_STATUS = 0;
    public static final int HAS_WISH_STATUS = 1;
    /**
     * templateType values, matching the field comment: TEMPLATE_NONE for no template,
     * TEMPLATE_PLUS for WishPlus.
     */
    public static final int TEMPLATE_NONE = 1;
    public static final int TEMPLATE_PLUS = 2;
    /**
     * 用户头像
     */
    public String header;
    /**
     * 用户昵称
     */
    public String nickname;

    /**
     * 用户媒体资源
     */
    public String resource;

    /**
     * 用户ID
     */
    public String uid;

    /**
     * 愛愿内容
     */
    public String wishContent;

    /**
     * 愿望状态
     */
    public int wishStatus = 0;
    public int sex;            // 性別

    /**
     * 背景媒体资源
     */
    public String backgroundResource;
    /**
     * 关注状态
     */
    public int isAttention;
    public List<String> roleIds;

    public String selectBackgroundResource;// 即时愿望背景

    /**
     * 愿望ID
     */
    public String wishId;

    public String id;
    public List<String> appointmentHeaders;
    public long appointmentTime;//  预约愿望 時間段

    /**
     * Read by isImmediatelyWish and isSubscribeWish; hasWish returns false for any value other
     * than 1 or 2.
     */
    public int wishType;        // 1 即时愿望  2 预约愿望

    public long createTime;        // 愿望 创建 时间
    // 状态
    public int status;

    /**
     * 愿望背景内容
     */
    public String appointWishResource;

    public int rtype;

    public int duration;

    /**
     * 用户状态
     */
    public String userStatusId;
    public long birthday;

    // 封面内容类型
    public int contentType;

    /**
     * 模板类型  1无模板，2 WishPlus
     */
    public int templateType;
    /**
     * 封面背景内容
     */
    public String backgroundImg;
    public int isOnline; // 是否在线
    public int isBest; // 是否精华用户

    /**
     * Reads 28 values in the order writeToParcel writes them; a null list written by
     * writeStringList comes back null from createStringArrayList.
     */
    protected WishWallBean(Parcel in) {
        header = in.readString();
        nickname = in.readString();
        resource = in.readString();
        uid = in.readString();
        wishContent = in.readString();
        wishStatus = in.readInt();
        sex = in.readInt();
        backgroundResource = in.readString();
        roleIds = in.createStringArrayList();
        selectBackgroundResource = in.readString();
        wishId = in.readString();
        id = in.readString();
        appointmentHeaders = in.createStringArrayList();
        appointmentTime = in.readLong();
        wishType = in.readInt();
        createTime = in.readLong();
        status = in.readInt();
        appointWishResource = in.readString();
        rtype = in.readInt();
        duration = in.readInt();
        userStatusId = in.readString();
        birthday = in.readLong();
        contentType = in.readInt();
        templateType = in.readInt();
        backgroundImg = in.readString();
        // isAttention is parcelled here, after backgroundImg, although it is declared much
        // earlier; writeToParcel uses the same slot.
        isAttention = in.readInt();
        isOnline = in.readInt();
        isBest = in.readInt();
    }

    public static final Creator<WishWallBean> CREATOR = new Creator<WishWallBean>() {
        @Override
        public WishWallBean createFromParcel(Parcel in) {
            return new WishWallBean(in);
        }

        @Override
        public WishWallBean[] newArray(int size) {
            return new WishWallBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every write has a matching read in the Parcel constructor at the same position; changing one
     * side alone shifts all later fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(header);
        dest.writeString(nickname);
        dest.writeString(resource);
        dest.writeString(uid);
        dest.writeString(wishContent);
        dest.writeInt(wishStatus);
        dest.writeInt(sex);
        dest.writeString(backgroundResource);
        dest.writeStringList(roleIds);
        dest.writeString(selectBackgroundResource);
        dest.writeString(wishId);
        dest.writeString(id);
        dest.writeStringList(appointmentHeaders);
        dest.writeLong(appointmentTime);
        dest.writeInt(wishType);
        dest.writeLong(createTime);
        dest.writeInt(status);
        dest.writeString(appointWishResource);
        dest.writeInt(rtype);
        dest.writeInt(duration);
        dest.writeString(userStatusId);
        dest.writeLong(birthday);
        dest.writeInt(contentType);
        dest.writeInt(templateType);
        dest.writeString(backgroundImg);
        dest.writeInt(isAttention);
        dest.writeInt(isOnline);
        dest.writeInt(isBest);
    }

    /**
     * Returns true only for a non-null bean with a non-empty id, wishStatus NOT_WISH_STATUS and a
     * createTime less than 24 hours old; a reservation wish (type 2) also needs appointmentTime
     * strictly after now, and any other type gives false. Example: type 2, created 2 hours ago,
     * appointment 30 minutes ahead gives true; the same bean once the appointment time has passed
     * gives false.
     */
    public static boolean hasWish(WishWallBean bean) {
        if (bean != null) {
            if (isImmediatelyWish(bean.wishType)) {
                return !DataUtils.isEmpty(bean.id) && bean.wishStatus == NOT_WISH_STATUS && !isWishTimeOuts(bean.createTime);
            } else {
                if (isSubscribeWish(bean.wishType)) {
                    LogUtils.w("hasWish-----", bean.status + "--" + bean.wishStatus + "--" + !isWishTimeOuts(bean.createTime) + "--" + (bean.appointmentTime < System.currentTimeMillis()));
                    return !DataUtils.isEmpty(bean.id) && bean.wishStatus == NOT_WISH_STATUS && !isWishTimeOuts(bean.createTime) && bean.appointmentTime > System.currentTimeMillis();
                }
            }
        }
        return false;
    }

    /**
     * True once more than 86,400,000 ms (24 hours) have passed since createTime; exactly 24 hours
     * still counts as not timed out. The product fits in an int and is widened to long for the
     * addition.
     */
    public static boolean isWishTimeOuts(long createTime) {
        return System.currentTimeMillis() > (createTime + (3600 * 1000 * 24));
    }

    @Override
    public String toString() {
        // Covers fields from header through userStatusId.
        return "WishWallBean{" +
                "header='" + header + '\'' +
                ", nickname='" + nickname + '\'' +
                ", resource='" + resource + '\'' +
                ", uid='" + uid + '\'' +
                ", wishContent='" + wishContent + '\'' +
                ", wishStatus=" + wishStatus +
                ", sex=" + sex +
                ", backgroundResource='" + backgroundResource + '\'' +
                ", roleIds=" + roleIds +
                ", selectBackgroundResource='" + selectBackgroundResource + '\'' +
                ", wishId='" + wishId + '\'' +
                ", id='" + id + '\'' +
                ", appointmentHeaders=" + appointmentHeaders +
                ", appointmentTime=" + appointmentTime +
                ", wishType=" + wishType +
                ", createTime=" + createTime +
                ", status=" + status +
                ", appointWishResource='" + appointWishResource + '\'' +
                ", rtype=" + rtype +
                ", duration=" + duration +
                ", userStatusId='" + userStatusId + '\'' +
                '}';
    }

    /**
     * 是否是即时愛愿
     *
     * @param wishType 愛愿類型
     * @return true 是， false 否
     */
    public static boolean isImmediatelyWish(int wishType) {
        // Type 1 is an immediate wish, per the wishType field comment.
        return wishType == 1;
    }

    /**
     * 是否是預約愛愿
     *
     * @param wishType 愛愿類型
     * @return true 是， false 否
     */
    public static boolean isSubscribeWish(int wishType) {
        // Type 2 is a reservation wish; hasWish adds the appointmentTime check only for this type.
        return wishType == 2;
    }
}
