/*
 * Stores MyWishGuideBean objects through ObjectBox. put gathers the entity's id and field values
 * together with property ids cached from MyWishGuideBean_, and passes them to the native cursor in
 * one collect call. It then writes the returned id back onto the object. The nested Factory
 * creates this cursor for a given transaction and native cursor handle.
 */
package cn.obrilia.comm.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class MyWishGuideBeanCursor extends Cursor<MyWishGuideBean> {
    /**
     * Each property id is copied once from MyWishGuideBean_ when the class loads.
     */
    private static final MyWishGuideBean_.MyWishGuideBeanIdGetter ID_GETTER = MyWishGuideBean_.__ID_GETTER;
    private final static int __ID_myUserId = MyWishGuideBean_.myUserId.id;
    private final static int __ID_toUserId = MyWishGuideBean_.toUserId.id;
    private final static int __ID_createTime = MyWishGuideBean_.createTime.id;
    private final static int __ID_wishId = MyWishGuideBean_.wishId.id;
    private final static int __ID_appointmentTimestamp = MyWishGuideBean_.appointmentTimestamp.id;
    private final static int __ID_wishType = MyWishGuideBean_.wishType.id;
    private final static int __ID_isShowWishImage = MyWishGuideBean_.isShowWishImage.id;
    private final static int __ID_isSignWish = MyWishGuideBean_.isSignWish.id;

    public MyWishGuideBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MyWishGuideBean_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MyWishGuideBean entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(MyWishGuideBean entity) {
        String myUserId = entity.myUserId;
        // A property id of 0 tells collect to skip that slot, so a null string is not written. The
        // same 0 ids fill the spare byte-array, int, float and double slots in the call below.
        int __id1 = myUserId != null ? __ID_myUserId : 0;
        String toUserId = entity.toUserId;
        int __id2 = toUserId != null ? __ID_toUserId : 0;
        String wishId = entity.wishId;
        int __id4 = wishId != null ? __ID_wishId : 0;

        // Values go in as property-id/value pairs, with each boolean sent as 1 or 0.
        long id = collect313311(this.cursor, entity.id, 3, __id1, myUserId, __id2, toUserId, __id4, wishId, 0, null,
                __ID_createTime, entity.createTime, __ID_appointmentTimestamp, entity.appointmentTimestamp, __ID_wishType, entity.wishType, __ID_isShowWishImage, entity.isShowWishImage ? 1 : 0, __ID_isSignWish, entity.isSignWish ? 1 : 0, 0, 0,
                0, 0, 0, 0);
        // Writing the id back means a later put of the same object updates its stored record
        // instead of adding another.
        entity.id = id;

        return id;
    }

    static final class Factory implements CursorFactory<MyWishGuideBean> {
        @Override
        public Cursor<MyWishGuideBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MyWishGuideBeanCursor(tx, cursor, boxStore);
        }
    }

}
