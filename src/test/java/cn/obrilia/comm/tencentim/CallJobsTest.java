/*
 * Follows a voice call between two friends from the chat screen to the call screen. Both accounts
 * log in, each follows the other, and the test waits until the server reports them as friends. It
 * then taps the chat's call button, picks voice, and checks the message the peer receives and the
 * call manager's room state. The presenter helper sends follows and reads the friend check through
 * the base presenter and view callbacks.
 */
package cn.obrilia.comm.tencentim;

import static cn.obrilia.message.MessageJobsTest.openChat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import cn.obrilia.comm.R;
import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.base.presenter.BasePresenter;
import cn.obrilia.comm.bean.CheckFriendBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.manger.TRCTManger;
import cn.obrilia.comm.tencentim.activity.TRCTActivity;
import cn.obrilia.message.MessageJobsTest;
import cn.obrilia.message.activity.MessageChatActivity;
import cn.obrilia.todo.AppTestSupport;
import cn.obrilia.todo.JobTestSupport;

import com.tencent.imsdk.v2.LocalIMService;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import stubs.server.ServerTestSupport;

/** Voice call between friends, from the chat's call button to the call screen (TRTC stand-in). */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {

    private UserInfoBean mPeer;
    private UserInfoBean mMe;

    @Before
    public void setUp() throws Exception {
        ServerTestSupport.useLocalServer();
        AppTestSupport.useCurrentApplicationForRoutes();
        // The peer logs in first and the caller last, so the caller is the signed-in account when
        // the test starts.
        mPeer = ServerTestSupport.login("13900000002");
        mMe = ServerTestSupport.login("13900000001");
    }

    @Test
    public void voiceCallFromChatRingsThePeer() throws Exception {
        // Each side follows the other, switching the signed-in account between the two calls. The
        // last login leaves the caller signed in.
        presenter(null).updateFollow(mPeer.id, false);
        ServerTestSupport.login("13900000002");
        presenter(null).updateFollow(mMe.id, false);
        ServerTestSupport.login("13900000001");
        // Calls are between friends: wait until the server holds both follows.
        boolean[] friends = new boolean[1];
        ServerTestSupport.await(() -> {
            // Each round asks the server again. The view callback writes the answer into
            // friends[0].
            presenter(bean -> friends[0] = bean.friend).loadIsFriends(mPeer.id, 1);
            // The friend result comes back on the main looper, so it is drained before friends[0]
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            return friends[0];
        });
        MessageChatActivity chat = openChat(mPeer.id);
        // Item 3 of the chat's bottom bar is the call button, which opens the video, voice and
        // cancel choice.
        AppTestSupport.itemView(chat.findViewById(R.id.rv_bottom), 3).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        // The choice shows its video, voice and cancel on screen; the voice one starts the call.
        JobTestSupport.assertOnScreen(40, call.findViewById(R.id.cl_video), call.findViewById(R.id.cl_voice), call.findViewById(R.id.btv_cancel));
        call.findViewById(R.id.cl_voice).performClick();
        // The call screen's intent is waited for for up to 5000 ms, then checked to be
        // TRCTActivity.
        Intent screen = AppTestSupport.awaitStartedActivity(5000);
        assertEquals(TRCTActivity.class.getName(), screen.getComponent().getClassName());
        // The user allows the microphone and camera that the call screen asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        TRCTActivity trct = AppTestSupport.<TRCTActivity>start(screen).get();
        List<V2TIMMessage> received = new ArrayList<>();
        // The peer's history with the caller is read while acting as the peer. Its first message
        // must be a custom element, the call invitation.
        LocalIMService.actAs(mPeer.id, () -> received.addAll(MessageJobsTest.history(mMe.id)));
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, received.get(0).getElemType());
        // After the start, the manager must be in the room, with the peer as the other side of the
        // call.
        assertTrue(TRCTManger.getInstance().mIsInTheRoom);
        assertEquals(mPeer.id, TRCTManger.getInstance().getTRCTMessage().otherUserId);
    }

    /**
     * Builds a presenter with a view whose only override passes the friend check to the consumer.
     * Callers that only send a follow pass null, and they never use the friend result.
     */
    private static BasePresenter<IBaseView, BaseModel> presenter(Consumer<CheckFriendBean> friend) {
        return new BasePresenter<IBaseView, BaseModel>(new IBaseView() {
            @Override
            public void resultIsFriend(CheckFriendBean bean) {
                friend.accept(bean);
            }
        }) {
            @Override
            public BaseModel createModel() {
                return new BaseModel();
            }
        };
    }
}
