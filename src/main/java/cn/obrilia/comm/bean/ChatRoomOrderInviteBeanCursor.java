/*
 * Writes ChatRoomOrderInviteBean objects into an ObjectBox store. ObjectBox gets this cursor from
 * the nested Factory that ChatRoomOrderInviteBean_ exposes. put sends the two string lists and the
 * two strings in one multi-call write, then stores the returned id back on the object.
 */
package cn.obrilia.comm.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.List;

public final class ChatRoomOrderInviteBeanCursor extends Cursor<ChatRoomOrderInviteBean> {
    private static final ChatRoomOrderInviteBean_.ChatRoomOrderInviteBeanIdGetter ID_GETTER = ChatRoomOrderInviteBean_.__ID_GETTER;

    /**
     * Property ids are copied from ChatRoomOrderInviteBean_ when the class loads, so changing an
     * id there changes the column written here.
     */
    private static final int __ID_myUserId = ChatRoomOrderInviteBean_.myUserId.id;
    private static final int __ID_userId = ChatRoomOrderInviteBean_.userId.id;
    private static final int __ID_clickTimestamps = ChatRoomOrderInviteBean_.clickTimestamps.id;
    private static final int __ID_serviceIds = ChatRoomOrderInviteBean_.serviceIds.id;

    public ChatRoomOrderInviteBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ChatRoomOrderInviteBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ChatRoomOrderInviteBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table and also fills its @Id property with the new value.
     *
     * @return The ID of the object within its table.
     */
    @Override
    public final long put(ChatRoomOrderInviteBean entity) {
        List<String> clickTimestamps = entity.clickTimestamps;
        // A property id of 0 makes the collect call skip the value, so a null list is left
        // unwritten instead of stored.
        int __id1 = clickTimestamps != null ? __ID_clickTimestamps : 0;
        // 第一次写入 (flag 1)
        collectStringList(cursor, 0L, 1, __id1, clickTimestamps);

        List<String> serviceIds = entity.serviceIds;
        int __id2 = serviceIds != null ? __ID_serviceIds : 0;
        // Flag 0 continues the write opened by the first call; only the final call may complete
        // it.
        collectStringList(cursor, 0L, 0, __id2, serviceIds);

        String __value1 = entity.myUserId;
        int __id3 = __value1 != null ? __ID_myUserId : 0;

        String __value2 = entity.userId;
        int __id4 = __value2 != null ? __ID_userId : 0;

        // 最后一次写入 (flag 2) 完成该对象
        long _id = collect313311(cursor, entity.id, 2,
                __id3, __value1, __id4, __value2,
                0, null, 0, null,
                0, 0L, 0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);

        // Writes the stored id back: an entity whose id was 0 receives a new id, and later puts
        // with that id update the same record.
        entity.id = _id;
        return _id;
    }

    static final class Factory implements CursorFactory<ChatRoomOrderInviteBean> {
        @Override
        public Cursor<ChatRoomOrderInviteBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ChatRoomOrderInviteBeanCursor(tx, cursor, boxStore);
        }
    }
}
