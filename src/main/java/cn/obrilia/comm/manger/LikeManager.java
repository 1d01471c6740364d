/*
 * Stores the current user's reactions in an ObjectBox box of LikeBean. Each record is keyed by a
 * dynamic id or a comment id, together with the user id. saveLike stamps records with the current
 * user id, and queryLike filters on that id, so records of other users are never returned by the
 * lookups. Reaction types follow the counters: 1 like, 2 okLike, 3 hugLike, with 0 written by
 * cancelLike. The addLikeCount and initLikeCount overloads change only the counters on the passed
 * CommunityDynamicBean or CommunityCommentBean; they do not touch the box.
 */
package cn.obrilia.comm.manger;

import androidx.annotation.IntDef;

import cn.obrilia.comm.bean.CommunityCommentBean;
import cn.obrilia.comm.bean.CommunityDynamicBean;
import cn.obrilia.comm.bean.LikeBean;
import cn.obrilia.comm.bean.LikeBean_;
import cn.obrilia.comm.bean.NetLikeBean;
import cn.obrilia.comm.umeng.UMengHelp;
import cn.obrilia.comm.utils.DataUtils;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class LikeManager {

    /**
     * Chooses which LikeBean field, dynamicId or commentId, an id is stored in and matched
     * against.
     */
    public static final int ID_TYPE_DYNAMIC = 0, ID_TYPE_COMMENT = 1;


    @IntDef({ID_TYPE_DYNAMIC, ID_TYPE_COMMENT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface IdType {
    }

    /**
     * Built when the class is initialised, and the constructor asks ObjectBox.get() for the box,
     * so ObjectBox must be set up before the first getInstance call.
     */
    private static final LikeManager instance = new LikeManager();
    private final Box<LikeBean> mBox;

    private LikeManager() {
        mBox = ObjectBox.get().getBox(LikeBean.class);
    }


    public static LikeManager getInstance() {
        return instance;
    }

    /**
     * A new LikeBean is built each time, with no lookup of an existing record first. An idType
     * outside the two constants leaves both id fields unset.
     */
    public void saveLike(@IdType int idType, String id, int likeType) {
        LikeBean match = new LikeBean();
        match.likeType = likeType;
        switch (idType) {
            case ID_TYPE_DYNAMIC:
                match.dynamicId = id;
                break;
            case ID_TYPE_COMMENT:
                match.commentId = id;
                break;
        }
        saveLike(match);
    }

    /**
     * The record is kept with likeType 0 rather than removed. Afterwards getLikeState returns 0,
     * but isLike still returns true.
     */
    public void cancelLike(@IdType int idType, String id, int likeType) {
        LikeBean types = queryLike(idType, id);
        if (null == types) {
            return;
        }
        types.likeType = 0;
        mBox.put(types);
    }

    public int getLikeState(@IdType int idType, String id) {
        LikeBean types = queryLike(idType, id);
        if (null == types) {
            return 0;
        }
        return types.likeType;
    }

    /**
     * Matches on the id field chosen by idType plus the current user's id, with case-sensitive
     * comparison. findFirst returns null when nothing matches.
     */
    private LikeBean queryLike(@IdType int idType, String id) {
        QueryBuilder<LikeBean> match = mBox.query();
        switch (idType) {
            case ID_TYPE_DYNAMIC:
                match.equal(LikeBean_.dynamicId, id, QueryBuilder.StringOrder.CASE_SENSITIVE)
                        .equal(LikeBean_.myUserId, UserInfoHelp.get().getUserId(), QueryBuilder.StringOrder.CASE_SENSITIVE);
                break;
            case ID_TYPE_COMMENT:
                match.equal(LikeBean_.commentId, id, QueryBuilder.StringOrder.CASE_SENSITIVE)
                        .equal(LikeBean_.myUserId, UserInfoHelp.get().getUserId(), QueryBuilder.StringOrder.CASE_SENSITIVE);
                break;
        }
        return match.build().findFirst();
    }

    /**
     * Overwrites the type on the record found by queryLike and writes it back.
     */
    public void updateLike(@IdType int idType, String id, int likeType) {
        LikeBean types = queryLike(idType, id);
        types.likeType = likeType;
        mBox.put(types);
    }

    /**
     * True whenever a record exists for this id and user, including one cancelled to likeType 0.
     */
    public boolean isLike(@IdType int idType, String id) {
        return null != queryLike(idType, id);
    }

    public boolean isSameTypeLike(int idType, String id, int likeType) {
        return queryLike(idType, id).likeType == likeType;
    }


    /**
     * Nothing is written when there is no logged-in user id. Setting myUserId is what lets
     * queryLike find the record later.
     */
    private void saveLike(LikeBean bean) {
        String userId = UserInfoHelp.get().getUserId();
        if (null == userId) {
            return;
        }
        bean.myUserId = UserInfoHelp.get().getUserId();
        mBox.put(bean);
    }


    /**
     * Increments the counter matching likeType, or on unlike passes it through
     * DataUtils.getSubtraction. Example: likeType 2, isLike true, okLike 4 gives 5. A type outside
     * 1 to 3 changes nothing.
     */
    public void addLikeCount(int likeType, CommunityDynamicBean bean, boolean isLike) {
        //点赞（1 表示点赞，2表示点好评，3表示抱抱）
        switch (likeType) {
            case 1:
                if (isLike) {
                    bean.like++;
                } else {
                    bean.like = DataUtils.getSubtraction(bean.like);
                }
                break;
            case 2:
                if (isLike) {
                    bean.okLike++;
                } else {
                    bean.okLike = DataUtils.getSubtraction(bean.okLike);
                }
                break;
            case 3:
                if (isLike) {
                    bean.hugLike++;
                } else {
                    bean.hugLike = DataUtils.getSubtraction(bean.hugLike);
                }
                break;
        }
    }

    /**
     * Same counter update as the dynamic overload. In addition, each increment reports an
     * analytics event through UMengHelp; decrements report none.
     */
    public void addLikeCount(int likeType, CommunityCommentBean bean, boolean isLike) {
        //点赞（1 表示点赞，2表示点好评，3表示抱抱）
        switch (likeType) {
            case 1:
                if (isLike) {
                    bean.like++;
                    UMengHelp.onEvent("Newlikes");
                } else {
                    bean.like = DataUtils.getSubtraction(bean.like);
                }
                break;
            case 2:
                if (isLike) {
                    bean.okLike++;
                    UMengHelp.onEvent("Oke");
                } else {
                    bean.okLike = DataUtils.getSubtraction(bean.okLike);
                }
                break;
            case 3:
                if (isLike) {
                    bean.hugLike++;
                    UMengHelp.onEvent("Hug");
                } else {
                    bean.hugLike = DataUtils.getSubtraction(bean.hugLike);
                }
                break;
        }
    }

    /**
     * Raises the counter for the bean's own likeType to 1 only when it is exactly 0. Example:
     * likeType 3 with hugLike 0 becomes 1, while hugLike 5 stays 5.
     */
    public void initLikeCount(CommunityDynamicBean bean) {
        switch (bean.likeType) {
            case 1:
                //点赞
                if (bean.like == 0) {
                    bean.like = 1;
                }
                break;
            case 2:
                //点好评
                if (bean.okLike == 0) {
                    bean.okLike = 1;
                }
                break;
            case 3:
                //抱抱
                if (bean.hugLike == 0) {
                    bean.hugLike = 1;
                }
                break;
        }
    }

    public void initLikeCount(CommunityCommentBean bean) {
        switch (bean.likeType) {
            case 1:
                //点赞
                if (bean.like == 0) {
                    bean.like = 1;
                }
                break;
            case 2:
                //点好评
                if (bean.okLike == 0) {
                    bean.okLike = 1;
                }
                break;
            case 3:
                //抱抱
                if (bean.hugLike == 0) {
                    bean.hugLike = 1;
                }
                break;
        }
    }

    /**
     * Same rule as above, but the type is given by the caller instead of being read from the bean.
     */
    public void initLikeCount(CommunityCommentBean bean, int likeType) {
        switch (likeType) {
            case 1:
                //点赞
                if (bean.like == 0) {
                    bean.like = 1;
                }
                break;
            case 2:
                //点好评
                if (bean.okLike == 0) {
                    bean.okLike = 1;
                }
                break;
            case 3:
                //抱抱
                if (bean.hugLike == 0) {
                    bean.hugLike = 1;
                }
                break;
        }
    }

    /**
     * True if the box holds any record for the current user, whatever its type and including
     * cancelled ones.
     */
    public boolean isCurUserLike() {
        return mBox.query()
                .equal(LikeBean_.myUserId, UserInfoHelp.get().getUserId(), QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build()
                .count() > 0;
    }


    /**
     * Server fields are copied straight across: uid, cid, rid and type. The user id comes from
     * each server record, not from the current user. All records are written in a single put.
     */
    public void saveNetLike(List<NetLikeBean> result) {

        if (DataUtils.isEmptyList(result)) return;
        List<LikeBean> likeBeanList = new ArrayList<>();
        for (NetLikeBean bean : result) {
            LikeBean likeBean = new LikeBean();
            likeBean.myUserId = bean.uid;
            likeBean.dynamicId = bean.cid;
            likeBean.commentId = bean.rid;
            likeBean.likeType = bean.type;
            likeBeanList.add(likeBean);
        }
        mBox.put(likeBeanList);

    }

    /**
     * Dynamic-bean counterpart of the explicit-type overload: a zero counter for likeType becomes
     * 1.
     */
    public void initLikeCount(CommunityDynamicBean bean, int likeType) {
        switch (likeType) {
            case 1:
                //点赞
                if (bean.like == 0) {
                    bean.like = 1;
                }
                break;
            case 2:
                //点好评
                if (bean.okLike == 0) {
                    bean.okLike = 1;
                }
                break;
            case 3:
                //抱抱
                if (bean.hugLike == 0) {
                    bean.hugLike = 1;
                }
                break;
        }
    }
}
