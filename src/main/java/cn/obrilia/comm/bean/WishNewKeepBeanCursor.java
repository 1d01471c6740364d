/*
 * Writes WishNewKeepBean objects into an ObjectBox store. put needs only one collect call, because
 * two strings and one int fit in a single call shape. That call is flagged as both first and
 * complete and returns the id the store kept, which is written back to the entity.
 * WishNewKeepBean_ holds a Factory instance and uses it to build this cursor per transaction.
 */
package cn.obrilia.comm.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class WishNewKeepBeanCursor extends Cursor<WishNewKeepBean> {
    private static final WishNewKeepBean_.WishNewKeepBeanIdGetter ID_GETTER = WishNewKeepBean_.__ID_GETTER;

    /**
     * Property ids taken from WishNewKeepBean_. Here they run 2, 3 and 4.
     */
    private final static int __ID_myUserId = WishNewKeepBean_.myUserId.id;
    private final static int __ID_wishId = WishNewKeepBean_.wishId.id;
    private final static int __ID_keepCount = WishNewKeepBean_.keepCount.id;

    public WishNewKeepBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WishNewKeepBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(WishNewKeepBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(WishNewKeepBean entity) {
        String myUserId = entity.myUserId;
        // A null string is sent with property id 0, so the call carries nothing for it.
        int __id1 = myUserId != null ? __ID_myUserId : 0;
        String wishId = entity.wishId;
        int __id2 = wishId != null ? __ID_wishId : 0;

        // PUT_FLAG_FIRST | PUT_FLAG_COMPLETE opens and closes the put in this one call. The unused
        // string, byte-array and numeric slots get id 0.
        long __assignedId = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id1, myUserId, __id2, wishId, 0, null, 0, null, __ID_keepCount, entity.keepCount, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Storing the id back makes a second put of the same object update its row.
        entity.id = __assignedId;

        return __assignedId;
    }

    /**
     * 动态工厂类
     */
    @Internal
    static final class Factory implements CursorFactory<WishNewKeepBean> {
        @Override
        public Cursor<WishNewKeepBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new WishNewKeepBeanCursor(tx, cursor, boxStore);
        }
    }
}
