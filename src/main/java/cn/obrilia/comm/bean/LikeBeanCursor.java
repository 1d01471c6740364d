/*
 * ObjectBox cursor that writes LikeBean objects into the store using the property ids defined in
 * LikeBean_. put gathers the entity's strings and ints into one native collect call and writes the
 * returned id back into the entity, while the Factory lets LikeBean_ hand out a new cursor per
 * transaction.
 */
package cn.obrilia.comm.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class LikeBeanCursor extends Cursor<LikeBean> {
    private static final LikeBean_.LikeBeanIdGetter ID_GETTER = LikeBean_.__ID_GETTER;

    private static final int __ID_myUserId = LikeBean_.myUserId.id;
    private static final int __ID_dynamicId = LikeBean_.dynamicId.id;
    private static final int __ID_commentId = LikeBean_.commentId.id;
    private static final int __ID_likeHugCount = LikeBean_.likeHugCount.id;
    private static final int __ID_likeOkCount = LikeBean_.likeOkCount.id;
    private static final int __ID_likeDefaultCount = LikeBean_.likeDefaultCount.id;
    private static final int __ID_likeType = LikeBean_.likeType.id;

    public LikeBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LikeBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(LikeBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(LikeBean entity) {
        String myUserId = entity.myUserId;
        // A null string gets id 0 instead of its property id, so the collect call receives no id
        // for that value.
        int __id1 = myUserId != null ? __ID_myUserId : 0;
        String dynamicId = entity.dynamicId;
        int __id2 = dynamicId != null ? __ID_dynamicId : 0;
        String commentId = entity.commentId;
        int __id3 = commentId != null ? __ID_commentId : 0;

        // Unused slots are filled with 0 or null; myUserId and id are read from fields inherited
        // by the entity.
        long id = collect313311(this.cursor, entity.id, 3, __id1, myUserId, __id2, dynamicId, __id3,
                commentId, 0, null, __ID_likeHugCount, entity.likeHugCount, __ID_likeOkCount,
                entity.likeOkCount, __ID_likeDefaultCount, entity.likeDefaultCount, __ID_likeType,
                entity.likeType, 0, 0, 0, 0, 0, 0, 0, 0);
        // Writing the returned id back lets a later put of the same object update it instead of
        // inserting again.
        entity.id = id;
        return id;
    }

    @Internal
    static final class Factory implements CursorFactory<LikeBean> {
        @Override
        public Cursor<LikeBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LikeBeanCursor(tx, cursor, boxStore);
        }
    }
}
