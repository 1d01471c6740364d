/*
 * Checks phone-code login against the local server in two ways: once through
 * ServerTestSupport.login, which returns the stored user, and once directly through
 * LoginInputCodePresenter with a code altered on purpose. setUp points requests at the local
 * server and clears the saved user before each test, so no session carries over from one test to
 * the next.
 */
package cn.obrilia.my.presnter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import cn.obrilia.comm.base.RequestLoginMessageBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.manger.UserInfoHelp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.LocalServer;
import stubs.server.ServerTestSupport;

/** Login with a phone code, through the login presenter and model, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginInputCodePresenterTest {

    @Before
    public void setUp() {
        ServerTestSupport.useLocalServer();
        UserInfoHelp.get().clearUserInfo();
    }

    @Test
    public void theCodeTheServerSentLogsInAndGivesSessionKeyAndImSignature() {
        UserInfoBean user = ServerTestSupport.login("13700000001");

        assertEquals("13700000001", user.mobile);
        // A login by code alone does not register the user.
        assertFalse(UserInfoBean.isRegister(user));
        assertFalse(user.sid.isEmpty());
        assertFalse(user.privateKey.isEmpty());
        assertFalse(user.tcCloudUserSig.isEmpty());
        // The same number finds the same user again, in a new session.
        UserInfoBean again = ServerTestSupport.login("13700000001");
        assertEquals(user.id, again.id);
        // Each login gets its own sid, so equal sids here would mean a session was reused.
        assertNotEquals(user.sid, again.sid);
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        ServerTestSupport.LoginView view = new ServerTestSupport.LoginView();
        LoginInputCodePresenter presenter = new LoginInputCodePresenter(view);
        presenter.loadMessageCode("13700000002", 0);
        // messageLogin needs the code the server sent, so the test waits until the view reports
        // the send before reading that code from LocalServer.
        ServerTestSupport.await(() -> view.codeSent);
        String code = LocalServer.lastCode("13700000002");
        RequestLoginMessageBean request = new RequestLoginMessageBean();
        request.mobile = "13700000002";
        // Only the first digit changes: a leading '0' becomes '1' and anything else becomes '0'.
        // The code keeps its length but can never equal the sent one. For example, "4821" becomes
        // "0821" and "0821" becomes "1821".
        request.captcha = (code.charAt(0) == '0' ? "1" : "0") + code.substring(1);

        presenter.messageLogin(request);
        // The refusal arrives from another thread, and waiting for a non-zero error code keeps the
        // asserts from running early.
        ServerTestSupport.await(() -> view.errorCode != 0);

        assertEquals(400, view.errorCode);
        assertEquals("验证码错误", view.toast);
        // A refused code hands no user to the view.
        assertNull(view.user);
    }
}
