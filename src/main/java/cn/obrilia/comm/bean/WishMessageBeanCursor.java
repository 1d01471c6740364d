/*
 * Writes WishMessageBean objects into an ObjectBox store. put spreads the 17 properties over four
 * collect calls in a fixed order. The first call carries four strings with PUT_FLAG_FIRST, and the
 * next two have flags 0. The second call carries four more strings; the third carries the last
 * string and six numbers. The fourth carries the read flag and the entity's id with
 * PUT_FLAG_COMPLETE and returns the id the store kept. That id is stored back into the entity.
 */
package cn.obrilia.comm.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class WishMessageBeanCursor extends Cursor<WishMessageBean> {
    private static final WishMessageBean_.WishMessageBeanIdGetter ID_GETTER = WishMessageBean_.__ID_GETTER;

    /**
     * Ids come from the second number of each Property in WishMessageBean_. For example,
     * agreeStatus is at position 13 but has id 16.
     */
    private final static int __ID_myUserId = WishMessageBean_.myUserId.id;
    private final static int __ID_chatUserId = WishMessageBean_.chatUserId.id;
    private final static int __ID_head = WishMessageBean_.head.id;
    private final static int __ID_nickName = WishMessageBean_.nickName.id;
    private final static int __ID_sex = WishMessageBean_.sex.id;
    private final static int __ID_isRead = WishMessageBean_.isRead.id;
    private final static int __ID_roleIdsJson = WishMessageBean_.roleIdsJson.id;
    private final static int __ID_wishType = WishMessageBean_.wishType.id;
    private final static int __ID_path = WishMessageBean_.path.id;
    private final static int __ID_rType = WishMessageBean_.rType.id;
    private final static int __ID_text = WishMessageBean_.text.id;
    private final static int __ID_duration = WishMessageBean_.duration.id;
    private final static int __ID_agreeStatus = WishMessageBean_.agreeStatus.id;
    private final static int __ID_requestTimestamp = WishMessageBean_.requestTimestamp.id;
    private final static int __ID_wishId = WishMessageBean_.wishId.id;
    private final static int __ID_wishLeaveMessageId = WishMessageBean_.wishLeaveMessageId.id;

    public WishMessageBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WishMessageBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(WishMessageBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(WishMessageBean entity) {
        String myUserId = entity.myUserId;
        // Each null string is passed with property id 0, so that slot carries nothing for the
        // field.
        int __id1 = myUserId != null ? __ID_myUserId : 0;
        String chatUserId = entity.chatUserId;
        int __id2 = chatUserId != null ? __ID_chatUserId : 0;
        String head = entity.head;
        int __id3 = head != null ? __ID_head : 0;
        String nickName = entity.nickName;
        int __id4 = nickName != null ? __ID_nickName : 0;

        // Strings 1 to 4 of 9. Only this call may carry PUT_FLAG_FIRST.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, myUserId, __id2, chatUserId, __id3, head, __id4, nickName);

        String roleIdsJson = entity.roleIdsJson;
        int __id7 = roleIdsJson != null ? __ID_roleIdsJson : 0;
        String path = entity.path;
        int __id9 = path != null ? __ID_path : 0;
        String text = entity.text;
        int __id12 = text != null ? __ID_text : 0;
        String wishId = entity.wishId;
        int __id15 = wishId != null ? __ID_wishId : 0;

        // Strings 5 to 8. Flag 0 marks a middle call that neither starts nor finishes the put.
        collect400000(cursor, 0, 0, __id7, roleIdsJson, __id9, path, __id12, text, __id15, wishId);

        String wishLeaveMessageId = entity.wishLeaveMessageId;
        int __id16 = wishLeaveMessageId != null ? __ID_wishLeaveMessageId : 0;

        // Carries the ninth string; the other string slots and the byte-array slot get id 0 and
        // null. It also carries the six numbers requestTimestamp, sex, wishType, rType, duration
        // and agreeStatus. The float and double slots stay at id 0.
        collect313311(cursor, 0, 0, __id16, wishLeaveMessageId, 0, null, 0, null, 0, null,
                __ID_requestTimestamp, entity.requestTimestamp, __ID_sex, entity.sex, __ID_wishType, entity.wishType,
                __ID_rType, entity.rType, __ID_duration, entity.duration, __ID_agreeStatus, entity.agreeStatus, 0, 0, 0, 0);

        // The collect methods take numbers, so the boolean becomes 1 or 0. This is the only call
        // given entity.id and PUT_FLAG_COMPLETE.
        long __assignedId = collect004000(cursor, entity.id, PUT_FLAG_COMPLETE, __ID_isRead, entity.isRead ? 1 : 0, 0, 0, 0, 0, 0, 0);
        // Storing the returned id lets a later put of the same object update it rather than add
        // another.
        entity.id = __assignedId;

        return __assignedId;
    }

    /**
     * 动态工厂类
     */
    @Internal
    static final class Factory implements CursorFactory<WishMessageBean> {
        @Override
        public Cursor<WishMessageBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // Creates a new cursor for the given transaction and native handle on every call.
            return new WishMessageBeanCursor(tx, cursor, boxStore);
        }
    }
}
