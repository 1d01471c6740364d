/*
 * Checks that a text sent through SendTreeHolePresenter comes back from TreeHoleListPresenter
 * marked as its own only for the user who sent it, and that blank text is refused with code 400
 * and a toast. Each presenter reports to a small view that stores its callback result in a field.
 * The send and listed helpers start a call and then poll with ServerTestSupport.await until that
 * field is set, so assertions read finished results. Each test logs in before sending or listing.
 */
package cn.obrilia.matching.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.obrilia.comm.bean.RequestSendTreeHoleBean;
import cn.obrilia.comm.bean.TreeHoleBean;
import cn.obrilia.matching.contract.SendTreeHoleContract;
import cn.obrilia.matching.contract.TreeHoleListContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.ServerTestSupport;

/** Tree hole: one is sent and the list gives it back, through the app's presenters and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TreeHolePresenterTest {

    /**
     * Keeps the last result of each callback; an errorCode of 0 means no error has been reported.
     */
    private static final class SendView implements SendTreeHoleContract.View {
        TreeHoleBean hole;
        String toast;
        int errorCode;

        @Override
        public void resultTreeHole(TreeHoleBean content) {
            hole = content;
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

    private static final class ListView implements TreeHoleListContract.View {
        List<TreeHoleBean> holes;

        @Override
        public void resultTreeHoles(List<TreeHoleBean> data) {
            holes = data;
        }
    }

    @Before
    public void setUp() {
        ServerTestSupport.useLocalServer();
    }

    /**
     * Sends a request carrying only the text and returns the view once either callback has fired;
     * after a refusal hole stays null.
     */
    private static SendView send(String text) {
        SendView view = new SendView();
        RequestSendTreeHoleBean request = new RequestSendTreeHoleBean();
        request.text = text;
        new SendTreeHolePresenter(view).sendTreeHole(request);
        // Waiting on success or error alike lets a refused send end the wait as well.
        ServerTestSupport.await(() -> view.hole != null || view.errorCode != 0);
        return view;
    }

    /**
     * Loads the full list and picks the hole with the given id; returns null if no listed hole has
     * that id.
     */
    private static TreeHoleBean listed(String id) {
        ListView view = new ListView();
        new TreeHoleListPresenter(view).loadTreeHoles();
        ServerTestSupport.await(() -> view.holes != null);
        return view.holes.stream().filter(h -> h.id.equals(id)).findFirst().orElse(null);
    }

    @Test
    public void aSentTreeHoleIsListedBackAsTheSendersOnly() {
        ServerTestSupport.login("13700000011");
        TreeHoleBean sent = send("nobody knows this").hole;

        TreeHoleBean mine = listed(sent.id);
        assertEquals("nobody knows this", mine.text);
        assertTrue(mine.my);

        // Logging in as another number switches the current user; the same hole is still listed,
        // but not as this user's own.
        ServerTestSupport.login("13700000012");
        assertFalse(listed(sent.id).my);
    }

    @Test
    public void anEmptyTreeHoleIsRefused() {
        ServerTestSupport.login("13700000013");
        // Text of two spaces counts as empty and gets the server's refusal.
        SendView view = send("  ");

        assertNull(view.hole);
        assertEquals(400, view.errorCode);
        assertEquals("树洞内容不能为空", view.toast);
    }
}
