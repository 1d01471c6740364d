/*
 * Saves incoming IM messages that answer the current user's own wish into ObjectBox and reports
 * counts over them. putMessage checks the custom message type, decodes its bytes, and keeps the
 * message only when its wish id equals the id of the user's current wish. It then stores a bean
 * and refreshes the floating wish window's count. Reads are scoped to the current user through
 * myUserId. The update methods rewrite stored beans in place, marking them read or setting an
 * agree status.
 */
package cn.obrilia.comm.manger;

import android.text.TextUtils;

import cn.obrilia.comm.bean.V2WishMessage;
import cn.obrilia.comm.bean.WishMessageBean;
import cn.obrilia.comm.bean.WishMessageBean_;
import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.tencentim.utils.TencentIMUtils;
import cn.obrilia.comm.utils.DataUtils;
import cn.obrilia.comm.utils.LogUtils;

import com.tencent.imsdk.v2.V2TIMMessage;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WishMessageBoxManger {
    private static final WishMessageBoxManger mInstance=new WishMessageBoxManger();
    private final Box<WishMessageBean> mBox;
    public static synchronized WishMessageBoxManger getInstance() {
        return mInstance;
    }
    private WishMessageBoxManger(){
        mBox = ObjectBox.get().getBox(WishMessageBean.class);
    }

    /**
     * Filters on both the current owner and the chat partner, case-sensitively, and always returns
     * a new list.
     */
    private List<WishMessageBean> queryUserWishMessages(String userId){
        List<WishMessageBean> result = new ArrayList<>();
        List<WishMessageBean> found = mBox.query()
                .equal(WishMessageBean_.myUserId, UserInfoHelp.get().getUserId(),QueryBuilder.StringOrder.CASE_SENSITIVE)
                .equal(WishMessageBean_.chatUserId,userId,QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build()
                .find();
        if(!DataUtils.isEmptyList(found)){
            result.addAll(found);
        }
        return result;
    }
    public int getUserWishMessageCount(String userId){
        return DataUtils.getListSize(queryUserWishMessages(userId));
    }

    public void putMessage(V2TIMMessage v2TIMMessage) {
        // Messages that are not wish messages are dropped before any decoding.
        if (!V2WishMessage.isWishMessage(v2TIMMessage))return;
        V2WishMessage v2WishMessage = V2WishMessage.byteArrayToThis(TencentIMUtils.getV2MessageCustomByteData(v2TIMMessage));
        WishWallBean myWish = UserInfoHelp.get().getMyWish();
        LogUtils.w("putMessage--", v2WishMessage+"-------\n-----"+myWish);
        // Stops when decoding yields null or the user has no current wish, so myWish.id is read
        // only when a wish exists.
        if(null==v2WishMessage||!WishWallBean.hasWish(myWish))return;
        if(TextUtils.equals(v2WishMessage.wishId, myWish.id)){
            WishMessageBean wishMessageBean = new WishMessageBean();
            wishMessageBean.chatUserId=v2TIMMessage.getUserID();
            wishMessageBean.head=v2TIMMessage.getFaceUrl();
            wishMessageBean.nickName=v2TIMMessage.getNickName();
            // The time stored is the local receive time, not a time carried in the message.
            wishMessageBean.requestTimestamp=System.currentTimeMillis();
            wishMessageBean.sex=v2WishMessage.sex;
            // roleIds is stored as a JSON string so the bean keeps a single text field.
            wishMessageBean.roleIdsJson=DataUtils.objectToJson(v2WishMessage.roleIds);
            wishMessageBean.wishType=v2WishMessage.wishType;
            wishMessageBean.rType=v2WishMessage.rType;
            wishMessageBean.path=v2WishMessage.path;
            wishMessageBean.text=v2WishMessage.text;
            wishMessageBean.duration=v2WishMessage.duration;
            wishMessageBean.wishLeaveMessageId=v2WishMessage.wishLeaveMessageId;
            mBox.put(wishMessageBean);
            // The count view is refreshed after the put, so the new message is already included.
            MyWishWindowsManger.getInstance().updateMessageCountView();
        }
    }

    public List<WishMessageBean> getAll() {
        List<WishMessageBean> result = new ArrayList<>();
        List<WishMessageBean> found = mBox.query()
                .equal(WishMessageBean_.myUserId, UserInfoHelp.get().getUserId(),QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build()
                .find();
        if(!DataUtils.isEmptyList(found)){
            result.addAll(found);
        }
        return result;
    }

    /**
     * removeAll empties the whole box, including records owned by other user ids, unlike the
     * queries here which are per user.
     */
    public void clearWishMessage(){
        mBox.removeAll();
    }
    /**
     * Only beans that were unread are written back, so an all-read list causes no writes.
     */
    public void updateReadAll(){
        for (WishMessageBean wishMessageBean : getAll()) {
            if (!wishMessageBean.isRead){
                wishMessageBean.isRead=true;
                mBox.put(wishMessageBean);
            }
        }
    }
    public int getUnReadCount(){
        int n=0;
        for (WishMessageBean wishMessageBean : getAll()) {
            if (!wishMessageBean.isRead){
                n++;
            }
        }
        return n;
    }

    /**
     * Sets the same status on every stored message from that chat user for the current account.
     */
    public void updateUserAgreeAllStatus(String userId, int status) {
        for (WishMessageBean wishMessageBean : queryUserWishMessages(userId)) {
            if(TextUtils.equals(userId, wishMessageBean.chatUserId)){
                wishMessageBean.agreeStatus=status;
                mBox.put(wishMessageBean);
            }
        }
    }

    /**
     * Counts distinct senders, not messages: three agreed messages from one user and one from
     * another give 2.
     */
    public int getAgreeCount() {
        Set<String> agreedUserIds=new HashSet<>();
        for (WishMessageBean wishMessageBean : getAll()) {
            if(wishMessageBean.agreeStatus==1){
                agreedUserIds.add(wishMessageBean.chatUserId);
            }
        }
        return agreedUserIds.size();
    }
}
