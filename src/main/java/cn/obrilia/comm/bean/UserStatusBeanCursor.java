package cn.obrilia.comm.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class UserStatusBeanCursor extends Cursor<UserStatusBean>{
	private final static UserStatusBean_.UserStatusBeanIdGetter ID_GETTER = UserStatusBean_.__ID_GETTER;


	private static final int __ID_id = UserStatusBean_.id.id;
	private static final int __ID_content = UserStatusBean_.content.id;
	private static final int __ID_url = UserStatusBean_.url.id;
	private static final int __ID_type = UserStatusBean_.type.id;
	private static final int __ID_resId = UserStatusBean_.resId.id;


	public UserStatusBeanCursor(Transaction tx, long cursor, BoxStore boxStore){
		super(tx,cursor,UserStatusBean_.__INSTANCE,boxStore);
	}


	@Override
	public final long getId(UserStatusBean type){
		return ID_GETTER.getId(type);
	}


	@Override
	public final long put(UserStatusBean type){
		String id=type.id;int _id = id != null ? __ID_id : 0;
		String content=type.content;int _content = content != null ? __ID_content : 0;
		String url=type.url;int _url = url != null ? __ID_url : 0;
		long tid = collect313311(cursor,
		type.tid,3,_id,id,_content,content,_url,url,0,null,__ID_type,
		type.type,__ID_resId,type.resId,0,0,0,0,0,0,0,0,0,0,0,0);
		 type.tid=tid ;
		return tid;
	}


	static final class Factory implements CursorFactory<UserStatusBean> {
		@Override
		public Cursor<UserStatusBean> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
			return new UserStatusBeanCursor(tx, cursor, boxStore);
		}
	}
}
