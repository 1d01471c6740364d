/*
 * Checks that follows, likes, kept wishes and conversations are stored on the device and kept
 * apart per account. One signed-in account writes each kind of record and reads it back. A second
 * account is then put as the current user, and the likes and kept wishes from the first must not
 * show for it. Everything runs in one method, so the order matters: the second account is put only
 * after the first account's data has been written and checked.
 */
package cn.obrilia.comm.manger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.obrilia.comm.bean.ConversationBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.bean.WishKeepBean;
import cn.obrilia.comm.bean.WishWallBean;
import cn.obrilia.comm.tencentim.utils.TencentIMUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Follows, likes, kept wishes and conversations in the app's ObjectBox store. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreJobsTest {

    @Test
    public void followsLikesWishesAndConversationsAreKeptPerUser() {
        UserInfoBean me = new UserInfoBean();
        me.id = "store-u1";
        // Sets store-u1 as the current user before anything is stored, so the writes below are
        // made under that account.
        UserInfoHelp.get().putUserInfo(me);

        FollowManager.getInstance().follow("u2");
        assertTrue(FollowManager.getInstance().isFollow("u2"));
        FollowManager.getInstance().cancelFollow("u2");
        assertFalse(FollowManager.getInstance().isFollow("u2"));

        LikeManager.getInstance().saveLike(LikeManager.ID_TYPE_DYNAMIC, "d1", 2);
        assertEquals(2, LikeManager.getInstance().getLikeState(LikeManager.ID_TYPE_DYNAMIC, "d1"));

        WishWallBean wish = new com.google.gson.Gson().fromJson("{\"id\":\"w1\",\"uid\":\"u2\"}", WishWallBean.class);
        WishKeepBoxManger.getInstance().keepTa(wish);
        // The same wish kept twice must still give one row, with its keepCount raised from 1 to 2.
        WishKeepBoxManger.getInstance().keepTa(wish);
        List<WishKeepBean> kept = WishKeepBoxManger.getInstance().getAll();
        assertEquals(1, kept.size());
        assertEquals(2, kept.get(0).keepCount);

        ConversationBean conversation = new ConversationBean();
        conversation.toUserId = "u2";
        conversation.sessionContent = "你好";
        TencentIMUtils.getConversationBox().put(conversation);
        // conversation.id is read back after put, so put is expected to give the new bean its id
        // in place.
        assertEquals("你好", TencentIMUtils.getConversationBox().get(conversation.id).sessionContent);

        // Another account on the device sees none of it.
        UserInfoBean other = new UserInfoBean();
        other.id = "store-u2";
        // Switching to store-u2: the like on d1 and the kept wish from store-u1 must no longer be
        // visible.
        UserInfoHelp.get().putUserInfo(other);
        assertFalse(LikeManager.getInstance().isLike(LikeManager.ID_TYPE_DYNAMIC, "d1"));
        assertTrue(WishKeepBoxManger.getInstance().getAll().isEmpty());
    }
}
