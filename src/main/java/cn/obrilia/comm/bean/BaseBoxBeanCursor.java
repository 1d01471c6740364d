/*
 * An ObjectBox cursor for BaseBoxBean that reads an entity's id and writes its one string
 * property, myUserId, together with the id.
 */
package cn.obrilia.comm.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class BaseBoxBeanCursor extends Cursor<BaseBoxBean> {
    private static final BaseBoxBean_.BaseBoxBeanIdGetter ID_GETTER = BaseBoxBean_.__ID_GETTER;

    private final static int __ID_myUserId = BaseBoxBean_.myUserId.id;

    public BaseBoxBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BaseBoxBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(BaseBoxBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(BaseBoxBean entity) {

        int __assignedId;
        String myUserId = entity.myUserId;
        // A null myUserId is passed with property id 0, so no value is stored for it.
        __assignedId = myUserId != null ? __ID_myUserId : 0;
        // The native put fills only the myUserId string slot and zeroes the rest. The id it
        // returns, newly assigned when entity.id was 0, is written back to the entity.
        entity.id = collect313311(cursor, entity.id, 3, __assignedId, myUserId, 0, null,
                0, null, 0, null,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                0, 0, 0.0f, 0, 0.0);
        return entity.id;
    }

    /**
     * Handed to ObjectBox through BaseBoxBean_, so the store can create this cursor.
     */
    static final class Factory implements CursorFactory<BaseBoxBean> {
        @Override
        public Cursor<BaseBoxBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BaseBoxBeanCursor(tx, cursor, boxStore);
        }
    }
}
