/*
 * Describes a group chat room: room details, a list of occupied seats and a list of audience
 * members. Seat and AudienceInfo are the two per-person shapes. AudienceInfo can be built from an
 * IM group member or from a Seat. Seat can be built from the current user's profile through
 * UserInfoHelp or from a GroupChatWheatSeatInfoBean. Seat also converts between one-based seat
 * numbers and zero-based list indices.
 */
package cn.obrilia.comm.bean;

import android.text.TextUtils;

import androidx.annotation.IntDef;

import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.DataUtils;

import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class GroupChatRoomInfo {

    /**
     * 群ID
     */
    public String groupId;

    /**
     * 群名称
     */
    public String groupName;

    /**
     * 头像
     */
    public String faceUrl;

    /**
     * 群简介
     */
    public String introduction;

    /**
     * 群公告
     */
    public String notification;

    /**
     * 房间人数
     */
    public int userCount;

    /**
     * 房间热度
     */
    public int popularity;

    /**
     * 是否关注
     */
    public boolean hasFollow;

    /**
     * 游戏分区
     */
    public int gameType = 0;

    public String drawableRes;

    /**
     * 房主的游戏状态
     */
    public int homeownersGameType;

    /**
     * 座位列表
     */
    public List<Seat> seat;

    /**
     * 系统通告
     */
    public String systemNotice;

    /**
     * 观众信息列表
     */
    public List<AudienceInfo> userInfoVOList;

    /**
     * One audience member; the private constructor means instances come only from the two
     * converters below.
     */
    public static class AudienceInfo {
        public String uid;
        public String header;
        public String nickname;
        public boolean hasSeat;

        public int seatNumber;

        private AudienceInfo() {
        }

        /**
         * Copies face URL, nickname and user ID from the IM member. hasSeat and seatNumber are not
         * set and keep false and 0, and a null argument throws NullPointerException.
         */
        public static AudienceInfo v2GroupMemberToThis(V2TIMGroupMemberInfo v2TIMGroupMemberInfo) {
            AudienceInfo audienceInfo = new AudienceInfo();
            audienceInfo.header = v2TIMGroupMemberInfo.getFaceUrl();
            audienceInfo.nickname = v2TIMGroupMemberInfo.getNickName();
            audienceInfo.uid = v2TIMGroupMemberInfo.getUserID();
            return audienceInfo;
        }

        /**
         * Copies only uid, nickname and header from the seat, so the result's seatNumber stays 0
         * and hasSeat stays false even though the source holds a seat.
         */
        public static AudienceInfo seatToThis(Seat seat) {
            AudienceInfo audienceInfo = new AudienceInfo();
            audienceInfo.uid = seat.uid;
            audienceInfo.nickname = seat.nickname;
            audienceInfo.header = seat.header;

            return audienceInfo;
        }

        @Override
        public String toString() {
            return "AudienceInfo{" +
                    "uid='" + uid + '\'' +
                    ", header='" + header + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", hasSeat=" + hasSeat +
                    ", seatNumber=" + seatNumber +
                    '}';
        }
    }

    public static class Seat {

        public static final int SEAT_NUMBER_DEFAULT = 0;
        public static final int SEAT_NUMBER_1 = 1;
        public static final int SEAT_NUMBER_2 = 2;
        public static final int SEAT_NUMBER_3 = 3;
        public static final int SEAT_NUMBER_4 = 4;
        public static final int SEAT_NUMBER_5 = 5;

        /**
         * Source-only IntDef listing 0 as the default and 1 to 5 as seat numbers. The seatNumber
         * fields below are plain ints and do not carry this annotation.
         */
        @IntDef({SEAT_NUMBER_DEFAULT, SEAT_NUMBER_1, SEAT_NUMBER_2, SEAT_NUMBER_3,
        SEAT_NUMBER_4, SEAT_NUMBER_5})
        @Retention(RetentionPolicy.SOURCE)
        public @interface SeatNumber {

        }

        public String groupId;

        /**
         * 用户ID
         */
        public String uid;
        /**
         * 头像
         */
        public String header;
        /**
         * 姓名、昵称
         */
        public String nickname;
        public int seatNumber;

        public boolean isGroupOwner;

        public int sex;

        /**
         * Builds the seat for the current user, reading uid, avatar, sex and nickname from
         * UserInfoHelp at call time; isGroupOwner keeps its default false.
         */
        public static Seat mineToThis(String groupId, int seatNumber) {
            Seat seat = new Seat();
            UserInfoHelp userInfoHelp = UserInfoHelp.get();
            seat.uid = userInfoHelp.getUserId();
            seat.header = userInfoHelp.getHead();
            seat.seatNumber = seatNumber;
            seat.sex = userInfoHelp.getSex();
            seat.nickname = userInfoHelp.getNickName();
            seat.groupId = groupId;
            return seat;
        }

        /**
         * Copies the person and seat fields from the seat event bean and attaches the groupId,
         * which that bean does not carry; hasSeat and eventFlag are dropped.
         */
        public static Seat groupChatWheatSeatInfoToThis(GroupChatWheatSeatInfoBean groupChatWheatSeatInfoBean,
                                                  String groupId) {
            Seat seat = new Seat();
            seat.uid = groupChatWheatSeatInfoBean.uid;
            seat.sex = groupChatWheatSeatInfoBean.sex;
            seat.nickname = groupChatWheatSeatInfoBean.nickname;
            seat.seatNumber = groupChatWheatSeatInfoBean.seatNumber;
            seat.header = groupChatWheatSeatInfoBean.header;
            seat.groupId = groupId;

            return seat;
        }


        /**
         * Returns true as soon as any seat's uid equals the current user's ID by TextUtils.equals.
         * Returns false for a null or empty list, or when no seat matches.
         */
        public static boolean isMineAnchor(List<GroupChatRoomInfo.Seat> anchors) {
            if (DataUtils.isEmptyList(anchors)) {
                return false;
            }

            for (GroupChatRoomInfo.Seat seat : anchors) {
                if (TextUtils.equals(UserInfoHelp.get().getUserId(), seat.uid)) {
                    return true;
                }
            }

            return false;
        }

        @Override
        public String toString() {
            return "Seat{" +
                    "groupId='" + groupId + '\'' +
                    ", uid='" + uid + '\'' +
                    ", header='" + header + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", seatNumber=" + seatNumber +
                    ", isGroupOwner=" + isGroupOwner +
                    ", sex=" + sex +
                    '}';
        }

        /**
         * 通过座位计算index
         * @param number 座位
         * @return index
         */
        public static int getIndex(int number) {
            // Maps a one-based seat number to a list index, e.g. seat 3 gives index 2. 0 and
            // negative numbers give index 0, the same as seat 1.
            return number > 0 ? (number - 1) :SEAT_NUMBER_DEFAULT;
        }

        /**
         * 通过index计算座位
         * @param index index
         * @return 座位
         */
        public static int getSeatNumber(int index) {
            // Inverse of getIndex for seats 1 and up, e.g. index 2 gives seat 3. Because getIndex
            // folds 0 into index 0, a round trip turns 0 into 1.
            return (index + 1);
        }

    }
}
