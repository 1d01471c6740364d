/*
 * Holds a wish-wall message with either text or voice content, sent as a custom IM message of type
 * Type.WISH_WALL. createInstantly builds the outgoing object with sender gender, role ids and the
 * wish. byteArrayToThis decodes incoming JSON. isWishMessage classifies a raw IM message through
 * the base decoder.
 */
package cn.obrilia.comm.bean;

import cn.obrilia.comm.utils.DataUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

/**
 * 心愿 许愿、回愿
 *
 * @Description This is wish
 */
public class V2WishMessage extends BaseCustomMessage {


    public int sex; // sex 性别
    public List<String> roleIds; //角色id
    public String path; // 语音路径

    /**
     * The default 1 applies only through createInstantly. No constructor takes zero arguments, so
     * Gson decodes without running one, and a received message reads 0 when the JSON omits
     * wishType.
     */
    public int wishType = 1; // 许愿，回愿心愿
    /**
     * Selects which content fields apply: text for 1, path and duration for 2.
     */
    public int rType; //心愿类型 1：文本 2：语音
    public String text; // 内容
    public int duration;//语音时长

    public String wishLeaveMessageId; // 留言id

    public WishWallBean wishBean; // 心愿数据
    public String wishId; // 心愿id

    private V2WishMessage(int sex, List<String> roleIds, String wishId, WishWallBean wishBean) {
        // Only type and these four fields are set; the content fields above keep their defaults
        // until assigned.
        this.type = Type.WISH_WALL;
        this.sex = sex;
        this.roleIds = roleIds;
        this.wishBean = wishBean;
        this.wishId = wishId;
    }

    /**
     * 新建
     *
     * @param sex        性别
     * @param roleIds    人物id数组
     * @param wishId     心愿id,创建心愿的id
     * @param wishWallBean 心愿数据
     */
    public static V2WishMessage createInstantly(int sex, List<String> roleIds, String wishId, WishWallBean wishWallBean) {
        return new V2WishMessage(sex, roleIds, wishId, wishWallBean);
    }

    public static boolean isWishMessage(V2TIMMessage message) {
        BaseCustomMessage baseCustomMessage = BaseCustomMessage.v2MessageToThis(message);
        return baseCustomMessage != null && baseCustomMessage.type == Type.WISH_WALL;
    }

    public static V2WishMessage byteArrayToThis(byte[] byteArray) {
        V2WishMessage messageBean = null;
        try {
            String json = DataUtils.byteArrayToString(byteArray);
            messageBean = new Gson().fromJson(json, V2WishMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageBean;
    }

    @Override
    public String toString() {
        return "V2WishMessage{" +
                "sex=" + sex +
                ", roleIds=" + roleIds +
                ", path='" + path + '\'' +
                ", wishType=" + wishType +
                ", rType=" + rType +
                ", text='" + text + '\'' +
                ", duration=" + duration +
                ", wishLeaveMessageId='" + wishLeaveMessageId + '\'' +
                ", wishBean=" + wishBean +
                ", wishId='" + wishId + '\'' +
                ", type=" + type +
                ", isFilterMessage=" + isFilterMessage +
                '}';
    }
}
