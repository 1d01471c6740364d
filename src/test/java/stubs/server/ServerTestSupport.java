package stubs.server;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.obrilia.comm.base.RequestLoginMessageBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.http.BaseService;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.my.contract.LoginInputCodeContract;
import cn.obrilia.my.presnter.LoginInputCodePresenter;

import java.util.function.BooleanSupplier;

/** Test steps against the stand-in server: point the app at it, wait for answers, log in as the app does. */
public final class ServerTestSupport {

    private ServerTestSupport() {
    }

    public static void useLocalServer() {
        System.setProperty(ServerSetting.PROPERTY, "local");
        assertNotNull(ServerSetting.apply());
    }

    /** Runs the main looper until done: answers come on an io thread and are handed to the main thread. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("no answer from the server");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The login screen's view: what the presenter hands back. */
    public static class LoginView implements LoginInputCodeContract.View {
        public boolean codeSent;
        public UserInfoBean user;
        public String toast;
        public int errorCode;

        @Override
        public void resultMessageCode() {
            codeSent = true;
        }

        @Override
        public void resultUserInfo(UserInfoBean bean) {
            user = bean;
        }

        @Override
        public void showToast(String message) {
            toast = message;
        }

        @Override
        public void resultBaseData(int code) {
            errorCode = code;
        }
    }

    /** Asks for a code, logs in with it and keeps the user as the app does; returns the user. */
    public static UserInfoBean login(String mobile) {
        LoginView view = new LoginView();
        LoginInputCodePresenter presenter = new LoginInputCodePresenter(view);
        presenter.loadMessageCode(mobile, 0);
        await(() -> view.codeSent);
        RequestLoginMessageBean request = new RequestLoginMessageBean();
        request.mobile = mobile;
        request.captcha = LocalServer.lastCode(mobile);
        presenter.messageLogin(request);
        await(() -> view.user != null);
        UserInfoHelp.get().putUserInfo(view.user);
        if (view.user.id == null) {
            // A number not registered yet: the login leaves the id out (the app goes on to registration);
            // the tests act as that user, whose id the session's own user info gives.
            view.user = RetrofitManger.get().createRetrofit(BaseService.class).loadUserIfo().blockingFirst().body();
            UserInfoHelp.get().putUserInfo(view.user);
        }
        return view.user;
    }
}
