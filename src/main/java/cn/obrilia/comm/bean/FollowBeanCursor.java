/*
 * ObjectBox cursor that writes FollowBean rows. The Factory makes one cursor per transaction, and
 * put packs the entity's fields into one native collect call, then stores the id the database
 * assigned back on the entity. myUserId and id are not declared in FollowBean, so they come from
 * BaseBoxBean.
 */
package cn.obrilia.comm.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for accessing "FollowBean" entity data.
 *
 * @see FollowBean
 */
public final class FollowBeanCursor extends Cursor<FollowBean> {
  static final class Factory implements CursorFactory<FollowBean> {
    @Override
    public Cursor<FollowBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new FollowBeanCursor(tx, cursor, boxStore);
    }
  }

  private static final FollowBean_.FollowBeanIdGetter ID_GETTER = FollowBean_.__ID_GETTER;

  private static final int __ID_myUserId = FollowBean_.myUserId.id;
  private static final int __ID_followUid = FollowBean_.followUid.id;
  private static final int __ID_followType = FollowBean_.followType.id;

  public FollowBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, FollowBean_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(FollowBean entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(FollowBean entity) {
    String myUserId = entity.myUserId;
    // A null string gets property id 0 instead of its real id, so that slot is passed as unused.
    int __id_myUserId = myUserId != null ? __ID_myUserId : 0;
    String followUid = entity.followUid;
    int __id_followUid = followUid != null ? __ID_followUid : 0;

    // followType goes in as an int slot, and the remaining zero and null arguments fill slots this
    // entity does not use.
    long __assignedId = collect313311(cursor, entity.id, 3,
        __id_myUserId, myUserId, __id_followUid, followUid, 0, null, 0, null,
        __ID_followType, entity.followType, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
    // Writing the returned id back lets a new entity (id 0) learn its assigned id, so a later put
    // updates the same row.
    entity.id = __assignedId;
    return __assignedId;
  }
}
