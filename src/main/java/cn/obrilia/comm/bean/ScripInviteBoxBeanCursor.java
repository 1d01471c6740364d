/*
 * ObjectBox cursor that writes ScripInviteBoxBean entities to the store. Factory lets the metadata
 * in ScripInviteBoxBean_ create one per transaction. The cached property ids come from that
 * metadata, and put passes each field with its id to one native collect call, then copies the
 * returned id back onto the entity.
 */
package cn.obrilia.comm.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class ScripInviteBoxBeanCursor extends Cursor<ScripInviteBoxBean> {
    static final class Factory implements CursorFactory<ScripInviteBoxBean> {
        @Override
        public Cursor<ScripInviteBoxBean> createCursor(Transaction tx,
                                                        long cursorHandle,
                                                        BoxStore boxStoreForEntities) {
            return new ScripInviteBoxBeanCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final ScripInviteBoxBean_.ScripInviteBoxBeanIdGetter ID_GETTER = ScripInviteBoxBean_.__ID_GETTER;


    /**
     * Read once at class load, so each put skips the lookups into the metadata.
     */
    private final static int __ID_myUserId = ScripInviteBoxBean_.myUserId.id;
    private final static int __ID_userId = ScripInviteBoxBean_.userId.id;
    private final static int __ID_scripId = ScripInviteBoxBean_.scripId.id;
    private final static int __ID_isDispose = ScripInviteBoxBean_.isDispose.id;
    private final static int __ID_typeFrom = ScripInviteBoxBean_.typeFrom.id;
    private final static int __ID_isLoadedGuide = ScripInviteBoxBean_.isLoadedGuide.id;


    public ScripInviteBoxBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ScripInviteBoxBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ScripInviteBoxBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box and assigns the resulting id to it.
     */
    @Override
    public final long put(ScripInviteBoxBean entity) {
        String myUserId = entity.myUserId;
        // A null string goes in with property id 0, the same id given to the unused slots further
        // down.
        int __id1 = myUserId != null ? __ID_myUserId : 0;
        String userId = entity.userId;
        int __id2 = userId != null ? __ID_userId : 0;
        String scripId = entity.scripId;
        int __id3 = scripId != null ? __ID_scripId : 0;

        // Passes the three strings, an empty fourth object slot, then typeFrom and both booleans
        // as 1 or 0; the trailing zeros fill slots this entity does not use.
        long id = collect313311(cursor, entity.id, 3,
                __id1, myUserId, __id2, userId, __id3, scripId, 0, null,
                __ID_typeFrom, entity.typeFrom,
                __ID_isDispose, entity.isDispose ? 1L : 0L,
                __ID_isLoadedGuide, entity.isLoadedGuide ? 1L : 0L,
                0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // With the id written back, a later put of the same object targets that stored record
        // instead of adding another.
        entity.id = id;


        return id;
    }
}
