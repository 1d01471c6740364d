package cn.obrilia.comm.tencentim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.obrilia.comm.tencentim.manger.TencentHelp;
import cn.obrilia.comm.tencentim.utils.TencentIMUtils;

import com.tencent.imsdk.v2.LocalIMService;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The IM service as the app drives it: send, conversation list, history, unread and read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TencentIMTest {

    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() {
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 0, new V2TIMSDKConfig(), null);
    }

    @Test
    public void sentMessageReachesConversationListAndHistory() {
        V2TIMManager.getInstance().login("alice", "sig", null);
        send(TencentIMUtils.createV2TextMessage("first"), "bob");
        send(TencentIMUtils.createV2TextMessage("second"), "bob");
        V2TIMMessage sent = (V2TIMMessage) results.get(1);
        assertEquals(V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC, sent.getStatus());
        assertTrue(sent.isSelf());

        V2TIMConversation conversation = conversations().get(0);
        assertEquals("bob", conversation.getUserID());
        assertEquals(sent.getMsgID(), conversation.getLastMessage().getMsgID());
        assertEquals(0, conversation.getUnreadCount());

        // Newest first, and a page anchored on a message holds only older ones.
        List<V2TIMMessage> page = history("bob", null);
        assertEquals("second", page.get(0).getTextElem().getText());
        assertEquals("first", page.get(1).getTextElem().getText());
        List<V2TIMMessage> older = history("bob", page.get(0));
        assertEquals(1, older.size());
        assertEquals("first", older.get(0).getTextElem().getText());
    }

    @Test
    public void receivedMessageCountsUnreadUntilMarkedRead() {
        V2TIMManager.getInstance().login("carol", "sig", null);
        List<V2TIMMessage> received = new ArrayList<>();
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                received.add(msg);
            }
        });
        LocalIMService.actAs("dave", () -> send(TencentIMUtils.createV2TextMessage("hi carol"), "carol"));

        assertEquals(1, received.size());
        assertTrue(TencentIMUtils.isSingUserMessage(received.get(0), "dave"));
        assertFalse(received.get(0).isSelf());
        assertEquals(1, conversations().get(0).getUnreadCount());

        TencentHelp.getDefault().messageMakeRead("dave");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, conversations().get(0).getUnreadCount());
    }

    @Test
    public void sendingWhileLoggedOutFailsWithTheCodeThatMakesTheAppLogIn() {
        V2TIMManager.getInstance().logout(null);
        V2TIMMessage message = TencentIMUtils.createV2TextMessage("lost");
        send(message, "bob");
        assertEquals(6014, results.get(0));
        assertEquals(V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL, message.getStatus());
    }

    private void send(V2TIMMessage message, String userId) {
        V2TIMManager.getMessageManager().sendMessage(message, userId, null, 1, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(V2TIMMessage sent) {
                results.add(sent);
            }

            @Override
            public void onError(int code, String desc) {
                results.add(code);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<V2TIMConversation> conversations() {
        List<V2TIMConversation> list = new ArrayList<>();
        V2TIMManager.getConversationManager().getConversationList(0, 20, callback(result -> list.addAll(result.getConversationList())));
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private List<V2TIMMessage> history(String userId, V2TIMMessage last) {
        List<V2TIMMessage> list = new ArrayList<>();
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(userId, 20, last, callback(list::addAll));
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static <T> V2TIMValueCallback<T> callback(java.util.function.Consumer<T> onSuccess) {
        return new V2TIMValueCallback<T>() {
            @Override
            public void onSuccess(T t) {
                onSuccess.accept(t);
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(code + " " + desc);
            }
        };
    }
}
