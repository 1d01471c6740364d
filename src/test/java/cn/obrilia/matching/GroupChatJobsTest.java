package cn.obrilia.matching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.comm.weight.dialog.SureCreateGroupChatRoomDialog;
import cn.obrilia.matching.activity.CreateGroupChatActivity;
import cn.obrilia.matching.activity.GroupChatRoomActivity;
import cn.obrilia.todo.AppTestSupport;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ServerTestSupport;

/** Group chat rooms: a room is created on the create screen and then opens. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJobsTest {

    @Before
    public void setUp() throws Exception {
        ServerTestSupport.useLocalServer();
        AppTestSupport.useCurrentApplicationForRoutes();
        ServerTestSupport.login("13900000011");
    }

    @Test
    public void createdRoomOpens() throws Exception {
        CreateGroupChatActivity create = AppTestSupport.<CreateGroupChatActivity>open(ARouter.getInstance()
                .build("/matching/activity/create/chat")).get();
        RecyclerView types = create.findViewById(R.id.rv_type);
        ServerTestSupport.await(() -> types.getAdapter().getItemCount() > 0);
        AppTestSupport.itemView(create.findViewById(R.id.rv_party_background), 0).performClick();
        ((EditText) create.findViewById(R.id.aet_content)).setText("night talk");
        TitleView title = create.findViewById(R.id.title_view);
        assertTrue(title.mTvSure.isEnabled());
        title.mTvSure.performClick();
        // The room rules are shown once before the first room is made: the user agrees.
        Dialog rules = ShadowDialog.getLatestDialog();
        if (rules instanceof SureCreateGroupChatRoomDialog && rules.isShowing()) {
            rules.findViewById(R.id.atv_sure).performClick();
        }
        Intent room = AppTestSupport.awaitStartedActivity(5000);
        assertNotNull(room);
        assertEquals(GroupChatRoomActivity.class.getName(), room.getComponent().getClassName());
        assertTrue(create.isFinishing());
    }
}
