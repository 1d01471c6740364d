/*
 * Writes WishKeepBean objects into an ObjectBox store through a native cursor handle. put reads
 * the entity's fields and passes them to the base class's collect methods in two calls. The first
 * call carries the four strings and the PUT_FLAG_FIRST flag. The second carries the long and the
 * two ints, plus the entity's id, with PUT_FLAG_COMPLETE, and returns the id the store kept, which
 * is then written back into the entity. WishKeepBean_ holds a Factory instance and uses it to
 * build this cursor for a given transaction.
 */
package cn.obrilia.comm.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class WishKeepBeanCursor extends Cursor<WishKeepBean> {
    private static final WishKeepBean_.WishKeepBeanIdGetter ID_GETTER = WishKeepBean_.__ID_GETTER;

    /**
     * Property ids are read once from WishKeepBean_ when the class loads. Each is the second
     * number of a Property there, not its position: wishKeepId is at position 2 but has id 5.
     */
    private final static int __ID_myUserId = WishKeepBean_.myUserId.id;
    private final static int __ID_wishKeepId = WishKeepBean_.wishKeepId.id;
    private final static int __ID_userId = WishKeepBean_.userId.id;
    private final static int __ID_keepCount = WishKeepBean_.keepCount.id;
    private final static int __ID_wishType = WishKeepBean_.wishType.id;
    private final static int __ID_wishTime = WishKeepBean_.wishTime.id;
    private final static int __ID_timeFormat = WishKeepBean_.timeFormat.id;

    public WishKeepBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WishKeepBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(WishKeepBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(WishKeepBean entity) {
        String myUserId = entity.myUserId;
        // A null string gets property id 0, so the collect call receives no property for that
        // field.
        int __id1 = myUserId != null ? __ID_myUserId : 0;
        String wishKeepId = entity.wishKeepId;
        int __id2 = wishKeepId != null ? __ID_wishKeepId : 0;
        String userId = entity.userId;
        int __id3 = userId != null ? __ID_userId : 0;
        String timeFormat = entity.timeFormat;
        int __id7 = timeFormat != null ? __ID_timeFormat : 0;

        // The opening call passes id 0 because the real id is only handed over in the closing
        // call. All four string slots of this call shape are used here.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, myUserId, __id2, wishKeepId, __id3, userId, __id7, timeFormat);

        // For a new object, ObjectBox treats id 0 as a request for a fresh id. The returned value
        // is whatever id the store used for the object.
        long __assignedId = collect004000(cursor, entity.id, PUT_FLAG_COMPLETE, __ID_wishTime, entity.wishTime, __ID_keepCount, entity.keepCount, __ID_wishType, entity.wishType, 0, 0);
        // Writing the id back means a later put of the same object targets the same row instead of
        // adding a new one.
        entity.id = __assignedId;

        return __assignedId;
    }

    /**
     * 动态工厂类
     */
    @Internal
    static final class Factory implements CursorFactory<WishKeepBean> {
        @Override
        public Cursor<WishKeepBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // Each call builds a new cursor bound to the given transaction and native handle.
            return new WishKeepBeanCursor(tx, cursor, boxStore);
        }
    }
}
