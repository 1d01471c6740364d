/*
 * Robolectric tests that drive the my tab, profile editing, social lists, settings, feedback, the
 * healer tree and the order flow through the screens' routes, against a local server that each
 * test fills through api() calls. Which user is signed in is state shared across each test: user()
 * and ServerTestSupport.login switch it mid-test, so every api() call and every screen opened
 * afterwards acts for the last login. The helpers at the end lay out a window at a fixed size
 * (frame), search nested fragments for a list row (rowIn), poll an order list for a step's button
 * (orderStep), and place or pay orders through the API so a test can start from a given order
 * status. Many checks wrap a condition in await with a lambda that returns null until the
 * condition holds, because screens fill from server answers after they open.
 */
package cn.obrilia.my;

import static cn.obrilia.todo.JobTestSupport.addService;
import static cn.obrilia.todo.JobTestSupport.api;
import static cn.obrilia.todo.JobTestSupport.assertOnScreen;
import static cn.obrilia.todo.JobTestSupport.await;
import static cn.obrilia.todo.JobTestSupport.create;
import static cn.obrilia.todo.JobTestSupport.dialogRoot;
import static cn.obrilia.todo.JobTestSupport.findText;
import static cn.obrilia.todo.JobTestSupport.idle;
import static cn.obrilia.todo.JobTestSupport.onScreen;
import static cn.obrilia.todo.JobTestSupport.open;
import static cn.obrilia.todo.JobTestSupport.row;
import static cn.obrilia.todo.JobTestSupport.rowWithText;
import static cn.obrilia.todo.JobTestSupport.started;
import static cn.obrilia.todo.JobTestSupport.startedForResult;
import static cn.obrilia.todo.JobTestSupport.tapWord;
import static cn.obrilia.todo.JobTestSupport.tap;
import static cn.obrilia.todo.JobTestSupport.wordOver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.obrilia.comm.bean.ReqOrder;
import cn.obrilia.comm.bean.RequestUpdateUserInfoBean;
import cn.obrilia.comm.bean.UserInfoBean;
import cn.obrilia.comm.http.RetrofitManger;
import cn.obrilia.comm.manger.UserInfoHelp;
import cn.obrilia.comm.utils.DateUtils;
import cn.obrilia.comm.weight.ItemView;
import cn.obrilia.comm.weight.TitleView;
import cn.obrilia.my.activity.OrderDetailsActivity;
import cn.obrilia.my.fragment.MyFragment;
import cn.obrilia.todo.AppTestSupport;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.LocalServer;
import stubs.server.ServerTestSupport;

/** The my tab, profile editing, social lists, settings, feedback, orders, the healer tree. */
@RunWith(RobolectricTestRunner.class)
public class MyJobsTest {

    /**
     * Runs before each test: it only points the app at the local server and the routes at the
     * current application, and signs no one in, so each test's first user() or login decides who
     * the later calls act for.
     */
    @Before
    public void setUp() throws Exception {
        ServerTestSupport.useLocalServer();
        AppTestSupport.useCurrentApplicationForRoutes();
    }

    /**
     * At w360dp-h640dp with xhdpi (two pixels per dp) the screen is 720x1280 pixels, the size the
     * on-screen checks in this test rely on.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void myTabShowsMyDetailsDynamicsAndShop() throws Exception {
        // Signs in and names the account first, so the post sent next belongs to this user and
        // shows on the my tab's dynamics page.
        user("13800002701", "小明");
        cn.obrilia.comm.bean.SendDynamicBean post = new cn.obrilia.comm.bean.SendDynamicBean();
        post.text = "我的第一条";
        api().sendDynamic(post).blockingFirst();
        FragmentActivity main = (FragmentActivity) open(ARouter.getInstance().build("/app/activity/main"));
        RecyclerView tabs = main.findViewById(R.id.rv_tab);
        // Index 4 of the tab bar is the tab whose click creates the MyFragment searched for below.
        row(tabs, 4).performClick();
        idle();
        // Lays the window out so the tab's pager creates its pages before they are searched.
        frame(main);
        MyFragment my = null;
        // Keeps the last MyFragment in the manager's list; with none, my stays null and the assert
        // below fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MyFragment) my = (MyFragment) f;
        assertNotNull(my);
        View root = my.requireView();
        // The name view fills from a server answer after the tab opens, so the test waits for the
        // name text rather than reading it at once.
        await(() -> findText(root.findViewById(R.id.ktl_name), "小明"));
        // The three pages: dynamics (my post), details, shop (an approved shop offers adding a service).
        androidx.viewpager.widget.ViewPager pages = root.findViewById(R.id.vp_content);
        // Exactly three pages: the comment above names them as dynamics, details and shop, in that
        // order.
        assertEquals(3, pages.getAdapter().getCount());
        // The pages are made when the tab is first laid out, which may be after the details came:
        // pull to refresh as the user would.
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) root.findViewById(R.id.refresh_layout)).autoRefresh();
        // The dynamics page is found among the tab's own child fragments; get() throws if the
        // pager has not created it yet.
        Fragment dynamics = my.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof cn.obrilia.my.fragment.MyDynamicFragment).findFirst().get();
        await(() -> rowWithText(dynamics.requireView().findViewById(R.id.rv_data), "我的第一条"));
        // At 720x1280: the head, counts, healer and money entries, page tabs and the publish tab stand on the
        // screen, and the name is in a colour readable on the white below the background.
        View publish = row(tabs, 2).findViewById(R.id.iv_content);
        assertOnScreen(40, root.findViewById(R.id.civ_head), root.findViewById(R.id.atv_follow), root.findViewById(R.id.atv_fans),
                root.findViewById(R.id.atv_note), root.findViewById(R.id.cl_healer_start), root.findViewById(R.id.cl_healer_money),
                root.findViewById(R.id.rg_tab), publish);
        assertOnScreen(1, root.findViewById(R.id.ktl_name));
        // Only plain white is ruled out as the name's colour, since the name is drawn on white
        // below the background.
        assertTrue(((TextView) root.findViewById(R.id.ktl_name).findViewById(R.id.atv_kol_content)).getCurrentTextColor() != android.graphics.Color.WHITE);
        // The header's buttons and the tab bar's publish read their words; a tap on a word does its button's job.
        wordOver(root.findViewById(R.id.biv_share), "分享");
        wordOver(root.findViewById(R.id.include_healer), "治愈墙");
        // The empty signature reads its hint; the tree and balance entries their labels, and a tap on 订单 or on the
        // edit head's 编辑 does its button's job.
        assertEquals("添加签名", ((TextView) root.findViewById(R.id.btv_sign)).getHint().toString());
        wordOver(root.findViewById(R.id.cl_healer_start), "治愈树");
        wordOver(root.findViewById(R.id.cl_healer_money), "余额");
        // The word over the orders entry must do the entry's job: the started screen must be
        // OrderActivity within 3000 ms.
        tap(wordOver(root.findViewById(R.id.cl_peep), "订单"));
        assertEquals(cn.obrilia.my.activity.OrderActivity.class.getName(), AppTestSupport.awaitStartedActivity(3000).getComponent().getClassName());
        tap(wordOver(root.findViewById(R.id.aiv_edit_head), "编辑"));
        assertEquals(cn.obrilia.my.activity.CustomHeadActivity.class.getName(), AppTestSupport.awaitStartedActivity(3000).getComponent().getClassName());
        tap(wordOver(root.findViewById(R.id.biv_setting), "设置"));
        // Compared by simple class name, with no import of the settings screen's class.
        assertEquals("MySettingsActivity", started().getClass().getSimpleName());
        tap(wordOver(row(tabs, 2), "发布"));
        // The publish tab's word opens a PublishDialog rather than a screen; it is dismissed next
        // so later dialog checks do not pick it up.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof cn.obrilia.todo.dialog.PublishDialog);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        // Moves to the shop page without animation, so no scroll has to settle before its list is
        // read.
        pages.setCurrentItem(2, false);
        RecyclerView shop = root.findViewById(R.id.recyclerview);
        // Each poll lays the window out again, since the shop list binds rows only after layout; a
        // bound row 0 means the header is there.
        await(() -> {
            frame(main);
            return shop.getVisibility() == View.VISIBLE && row(shop, 0) != null ? true : null;
        });
        // A new shop's page: the wallet and add-service buttons, and the empty view's words.
        View empty = await(() -> {
            frame(main);
            return findText(shop, main.getString(R.string.not_data_shop_server));
        });
        // Row 0 of the shop list is the header holding the wallet and add-service buttons.
        View header = row(shop, 0);
        assertOnScreen(40, header.findViewById(R.id.aiv_my_wallet), header.findViewById(R.id.aiv_add_server), empty);
        wordOver(header.findViewById(R.id.aiv_my_wallet), "钱包");
        tap(wordOver(row(shop, 0).findViewById(R.id.aiv_add_server), "添加"));
        assertTrue(started().getClass().getSimpleName().equals("AddedServiceActivity"));
    }

    /**
     * The service added through the API must show on the shop page the first time the tab is
     * visited, not only after a refresh.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theShopPageListsItsServiceOnTheFirstVisitClearOfThePublishButton() throws Exception {
        user("13800003801", "铺主");
        addService("倾诉", 30);
        // The app starts and the hidden my tab takes its header's answer; then the user opens the tab and its shop page.
        FragmentActivity main = (FragmentActivity) open(ARouter.getInstance().build("/app/activity/main"));
        // The my tab's fragment exists while the tab is hidden; get() throws if the main screen
        // has not created it.
        MyFragment my = (MyFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MyFragment).findFirst().get();
        View root = my.requireView();
        // Waits until the hidden tab shows the header's answer before opening it, so the shop page
        // is first visited after that answer has arrived.
        await(() -> "铺主".contentEquals(((TextView) root.findViewById(R.id.ktl_name).findViewById(R.id.atv_kol_content)).getText()) ? true : null);
        row(main.findViewById(R.id.rv_tab), 4).performClick();
        frame(main);
        ((androidx.viewpager.widget.ViewPager) root.findViewById(R.id.vp_content)).setCurrentItem(2, false);
        RecyclerView shop = root.findViewById(R.id.recyclerview);
        View row = await(() -> {
            frame(main);
            return rowWithText(shop, "倾诉");
        });
        // The user has no post, so the floating 发布动态 button shows: scrolled to its end, the list shows the row's 更多 clear of it.
        shop.scrollToPosition(shop.getAdapter().getItemCount() - 1);
        android.graphics.Rect more = onScreen(row.findViewById(R.id.aiv_more));
        assertOnScreen(40, row.findViewById(R.id.aiv_more), root.findViewById(R.id.aiv_add_dynamic));
        // The more button must lie wholly inside the list's rectangle and share no pixel with the
        // floating button's rectangle.
        assertTrue(onScreen(shop).contains(more) && !android.graphics.Rect.intersects(more, onScreen(root.findViewById(R.id.aiv_add_dynamic))));
    }

    /**
     * Edits four things in order on different screens; each save clicks sure, waits for its screen
     * to finish, and then reads the server's copy of the profile.
     */
    @Test
    public void profileNameSignatureBirthdayAndBackgroundAreSaved() throws Exception {
        user("13800002801", "旧名");
        Activity data = open(ARouter.getInstance().build("/my/activity/data"));
        data.findViewById(R.id.item_named).performClick();
        // The data screen starts the name editor for a result, so the editor is taken from the
        // data screen's starts.
        Activity name = startedForResult(data);
        ((EditText) name.findViewById(R.id.acet_content)).setText("新名");
        clickSure(name);
        await(() -> name.isFinishing() ? true : null);
        assertEquals("新名", api().loadUserIfo().blockingFirst().body().nickname);
        // Both the server and the local user cache must hold the new name, since other screens
        // read the cache.
        assertEquals("新名", UserInfoHelp.get().getNickName());

        Activity sign = open(ARouter.getInstance().build("/my/activity/personal/signature"));
        ((EditText) sign.findViewById(R.id.et_signature)).setText("今天很好");
        clickSure(sign);
        await(() -> sign.isFinishing() ? true : null);
        assertEquals("今天很好", api().loadUserIfo().blockingFirst().body().signature);

        data.findViewById(R.id.item_birthday).performClick();
        Activity birthday = started();
        // The birthday screen opens a date dialog first; its sure accepts the preset date, and the
        // screen's own sure then saves it.
        findText(dialogRoot(), birthday.getString(R.string.sure)).performClick();
        clickSure(birthday);
        await(() -> birthday.isFinishing() ? true : null);
        // The saved timestamp, formatted by DateUtils, must equal the data screen's birthday row,
        // so that screen refreshes its row after the save.
        assertEquals(DateUtils.timestampToYearMonthDay(api().loadUserIfo().blockingFirst().body().birthday),
                ((ItemView) data.findViewById(R.id.item_birthday)).mTvRight.getText().toString());

        // The server's official backgrounds (catalogues.json): the second one picked is downloaded and set.
        Activity background = open(ARouter.getInstance().build("/my/activity/change/bg"));
        RecyclerView backgrounds = background.findViewById(R.id.rv_content);
        // The list fills from the server's catalogue; the test waits until the adapter holds all
        // three official backgrounds before tapping.
        await(() -> ((com.huxiaobai.adapter.BaseRecyclerAdapter<?, ?>) backgrounds.getAdapter()).mData.size() == 3 ? true : null);
        // Row 1 is the second background, so the server must end up with official_bg_2.png.
        row(backgrounds, 1).performClick();
        await(() -> "official_bg_2.png".equals(api().loadUserIfo().blockingFirst().body().backgroundImg) ? true : null);
    }

    /**
     * The first visit sets background 1; the second visit then checks that tapping the current one
     * does not block picking another.
     */
    @Test
    public void aTapOnTheCurrentBackgroundStillLetsTheUserPickAnother() throws Exception {
        user("13800003901", "换背景");
        Activity first = open(ARouter.getInstance().build("/my/activity/change/bg"));
        RecyclerView list = first.findViewById(R.id.rv_content);
        await(() -> ((com.huxiaobai.adapter.BaseRecyclerAdapter<?, ?>) list.getAdapter()).mData.size() == 3 ? true : null);
        row(list, 0).performClick();
        await(() -> "official_bg_1.png".equals(api().loadUserIfo().blockingFirst().body().backgroundImg) ? true : null);

        // Back on the screen the first one is the current background: a tap on it changes nothing, a tap on the
        // second then sets that one.
        Activity again = open(ARouter.getInstance().build("/my/activity/change/bg"));
        RecyclerView backgrounds = again.findViewById(R.id.rv_content);
        await(() -> ((com.huxiaobai.adapter.BaseRecyclerAdapter<?, ?>) backgrounds.getAdapter()).mData.size() == 3 ? true : null);
        // A tap on the background already in use, then on the second one: only the second tap may
        // change the server's value.
        row(backgrounds, 0).performClick();
        row(backgrounds, 1).performClick();
        await(() -> "official_bg_2.png".equals(api().loadUserIfo().blockingFirst().body().backgroundImg) ? true : null);
    }

    @Test
    public void fansFollowBackBecomeFriends() throws Exception {
        // The star is created first, then the fan signs in and stays signed in for the follow call
        // below.
        UserInfoBean star = user("13800002901", "阿星");
        user("13800002902", "粉丝");
        api().followed(star.id).blockingFirst();
        // The star signs back in, so the fans screen lists the star's fans.
        ServerTestSupport.login("13800002901");
        Activity fans = open(ARouter.getInstance().build("/my/activity/fans"));
        RecyclerView list = fans.findViewById(R.id.brv_content);
        View row = await(() -> rowWithText(list, "粉丝"));
        tapWord(row.findViewById(R.id.atv_status), "回关");
        // The condition is inverted from the other waits: null while the friend list is empty,
        // true once the follow-back has made a friend.
        await(() -> api().loadFriendData(1, 20).blockingFirst().body().data.isEmpty() ? null : true);

        Activity friends = open(ARouter.getInstance().build("/my/activity/friend"));
        View friend = await(() -> rowWithText(friends.findViewById(R.id.brv_content), "粉丝"));
        assertNotNull(findText(friend.findViewById(R.id.atv_status), "好友"));
    }

    @Test
    public void titleBackShowsAndClosesTheScreen() throws Exception {
        user("13800003601", "返回");
        Activity fans = open(ARouter.getInstance().build("/my/activity/fans"));
        TextView back = fans.findViewById(R.id.tv_back);
        // Index 0 of the compound drawables is the left one, the back arrow next to the word.
        assertNotNull(back.getCompoundDrawables()[0]);
        back.performClick();
        assertTrue(fans.isFinishing());
        // A title view built in code finishes its screen too, as the attribute's default says.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        new TitleView(screen).mTvBack.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void settingsChangePassword() throws Exception {
        user("13800003001", "设置");
        Activity settings = open(ARouter.getInstance().build("/my/activity/settings"));
        settings.findViewById(R.id.item_change_password).performClick();
        Activity change = started();
        // The eye reads 显示 over its picture; a tap on the word shows the password and the word turns to 隐藏.
        tapWord(change.findViewById(R.id.pet_new).findViewById(R.id.aiv_is_show), "显示");
        assertNotNull(findText(change.findViewById(R.id.pet_new), "隐藏"));
        setPassword(change, R.id.pet_new, "abc123");
        setPassword(change, R.id.pet_again, "abc123");
        clickSure(change);
        await(() -> change.isFinishing() ? true : null);
        // The local cache's flag must say the user now has a password.
        assertTrue(UserInfoHelp.get().getHasPassword());
        cn.obrilia.comm.bean.ReqLoginPassword login = new cn.obrilia.comm.bean.ReqLoginPassword();
        login.mobile = "13800003001";
        login.password = "abc123";
        // Logging in by mobile and the new password must return a body, so the server stored the
        // password.
        assertNotNull(api().postLoginByPassword(login).blockingFirst().body());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void settingsRowsScrollOnScreenAndAccountSecurityWordsItsControls() throws Exception {
        user("13800003701", "设置页");
        Activity settings = open(ARouter.getInstance().build("/my/activity/settings"));
        // The rows below 隐私管理 come on screen when the list is scrolled to its end.
        View[] rows = {settings.findViewById(R.id.item_user_agreement), settings.findViewById(R.id.item_other_function),
                settings.findViewById(R.id.item_user_function), settings.findViewById(R.id.item_relevant_licenses),
                settings.findViewById(R.id.item_permission_explain), settings.findViewById(R.id.item_info_download),
                settings.findViewById(R.id.item_clear_cache)};
        // Assumes each row sits in a container inside the ScrollView; the cast fails if the layout
        // nests them otherwise.
        ScrollView list = (ScrollView) rows[0].getParent().getParent();
        onScreen(list);
        // Scrolls by the whole content height; ScrollView clamps the scroll to its maximum, so
        // this lands at the end.
        list.scrollTo(0, list.getChildAt(0).getHeight());
        assertOnScreen(40, rows);

        Activity security = open(ARouter.getInstance().build("/my/account/security"));
        TextView logout = security.findViewById(R.id.tv_exit_login);
        assertEquals(security.getString(R.string.exit_login), logout.getText().toString());
        assertEquals(security.getString(R.string.phone_number), ((ItemView) security.findViewById(R.id.item_phone_binding)).mTvLeft.getText().toString());
        assertOnScreen(40, security.findViewById(R.id.tv_back), security.findViewById(R.id.item_phone_binding), logout);
    }

    @Test
    public void feedbackIsSent() throws Exception {
        user("13800003101", "反馈");
        Activity help = open(ARouter.getInstance().build("/my/activity/feedback/and/help"));
        help.findViewById(R.id.item_feedback_help).performClick();
        Activity feedback = started();
        // The title bar stands on top, the picture grid below the text.
        assertTrue(onScreen(feedback.findViewById(R.id.title_view)).bottom
                <= onScreen(feedback.findViewById(R.id.rv_image)).top);
        // The add-picture cell reads 添加; a tap on the word asks for the album's permission.
        tapWord(row(feedback.findViewById(R.id.rv_image), 0).findViewById(R.id.riv_add), "添加");
        // A tap on the add cell's word must open the permission dialog, not a picker, because the
        // album's permission has not been given.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof cn.obrilia.comm.weight.dialog.PermissionRequestDialog);
        ((EditText) feedback.findViewById(R.id.acet_content)).setText("很好用");
        clickSure(feedback);
        await(() -> feedback.isFinishing() ? true : null);
        // The success toast is read after the screen finishes, from the application's string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_feedback_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void healerTreeIsWateredAndItsRecordListsTheTrades() throws Exception {
        // The friend is created and posts first, so the post's id can receive the stars given
        // below.
        UserInfoBean friend = user("13800003302", "树友");
        cn.obrilia.comm.bean.SendDynamicBean post = new cn.obrilia.comm.bean.SendDynamicBean();
        post.text = "一棵树";
        String postId = api().sendDynamic(post).blockingFirst().body().id;
        UserInfoBean me = user("13800003301", "种树");
        // Stars given to the friend's post and a donation, paid with credited coins.
        LocalServer.creditCoins(me.id, 30);
        cn.obrilia.comm.bean.RequestGiveHealerStartBean give = new cn.obrilia.comm.bean.RequestGiveHealerStartBean();
        give.toUserId = friend.id;
        give.feedsId = postId;
        // Five coins are given to the friend's post; the record screen shows this trade as -5.
        give.healerCoin = 5;
        give.type = 3;
        api().giveHealerStart(give).blockingFirst();
        cn.obrilia.comm.bean.RequestDonateHealerStartBean donate = new cn.obrilia.comm.bean.RequestDonateHealerStartBean();
        donate.welfareId = "1"; // the server's welfare project of 10 coins (catalogues.json)
        RetrofitManger.get().createRetrofit(MyService.class).donateHealerStart(donate).blockingFirst();

        Activity tree = open(ARouter.getInstance().build("/my/activity/healer/tree"));
        TextView water = tree.findViewById(R.id.atv_water_value);
        // The tree screen fills from the server, so the count is awaited at 0 before the water
        // button is tapped, and at 1 after.
        await(() -> water.getText().toString().contains("已浇水0次") ? true : null);
        // The tree's buttons read their words over their pictures; a tap on a word does the button's job.
        tapWord(tree.findViewById(R.id.biv_water), "浇水");
        await(() -> water.getText().toString().contains("已浇水1次") ? true : null);
        assertOnScreen(40, tree.findViewById(R.id.biv_water), tree.findViewById(R.id.biv_record), tree.findViewById(R.id.biv_donate));
        tapWord(tree.findViewById(R.id.biv_record), "浇水记录");
        Activity record = started();
        RecyclerView records = record.findViewById(R.id.rv_data);
        // A timestamp at the end of a text: four digits, two, two, then hours and minutes, as in
        // the pattern dddd-dd-dd dd:dd.
        String time = ".*\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}";
        // The daily watering row's text must start with its words and end with a timestamp, with
        // anything allowed between.
        assertTrue(text(await(() -> rowWithText(records, "每日浇水")), R.id.atv_sing_text).matches("每日浇水" + time));
        View gift = rowWithText(records, "树友");
        // The gift row is found by the friend's name and shows the 5 coins given as a negative
        // amount.
        assertEquals("-5", text(gift, R.id.atv_start));
        assertEquals("我送出的", text(gift, R.id.atv_give_status));
        assertOnScreen(40, record.findViewById(R.id.aiv_close));
        assertTrue(text(gift, R.id.atv_time).matches(time));
        View donation = rowWithText(records, "公益捐赠");
        // The donation shows -10, the welfare project's 10 coins.
        assertEquals("-10", text(donation, R.id.atv_start_sing));
        assertTrue(text(donation, R.id.atv_sing_text).matches("公益捐赠" + time));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void addedServiceIsOrderedPaidServedRatedAndComplainedAbout() throws Exception {
        UserInfoBean shop = user("13800003201", "店主");
        Activity add = open(ARouter.getInstance().build("/my/activity/add/service"));
        row(add.findViewById(R.id.rv_data), 0);
        // The icon list fills after the screen opens, so the test waits until it exists, has an
        // adapter and holds at least one item.
        RecyclerView icons = await(() -> {
            RecyclerView r = add.findViewById(R.id.rv_image);
            return r != null && r.getAdapter() != null && r.getAdapter().getItemCount() > 0 ? r : null;
        });
        row(icons, 0).performClick();
        add.findViewById(R.id.atv_add_sure).performClick();
        // Adding a service starts an agreement screen for a result. It is created by hand, its
        // accept is clicked, and its result code and intent are fed back to the add screen as the
        // system would on return.
        ShadowActivity.IntentForResult agreement = shadowOf(add).getNextStartedActivityForResult();
        Activity accept = create(agreement.intent);
        accept.findViewById(R.id.atv_accept).performClick();
        shadowOf(add).receiveResult(agreement.intent, shadowOf(accept).getResultCode(), shadowOf(accept).getResultIntent());
        await(() -> add.isFinishing() ? true : null);
        // The new service's id is the shop's first business, which the guest then orders.
        String serviceId = api().getMyBusiness(shop.id).blockingFirst().body().data.get(0).id;

        // The guest signs in, so the order below is placed by and for the guest.
        UserInfoBean guest = user("13800003202", "客人");
        Activity confirm = open(ARouter.getInstance().build("/my/activity/confirm/order").withString("id", serviceId));
        await(() -> findText(confirm.findViewById(R.id.atv_title_content), "倾听"));
        assertOnScreen(40, confirm.findViewById(R.id.cl_order), confirm.findViewById(R.id.biv_close));
        assertNotNull(findText(confirm.findViewById(R.id.cl_order), "确认订单"));
        confirm.findViewById(R.id.cl_order).performClick();
        // The order's details, once the posted order is answered (not whatever screen the confirmation started first).
        Activity details = create(await(() -> {
            ShadowActivity.IntentForResult i = shadowOf(confirm).getNextStartedActivityForResult();
            return i != null && i.intent.getComponent().getClassName().equals(OrderDetailsActivity.class.getName()) ? i.intent : null;
        }));
        TextView number = details.findViewById(R.id.atv_order_number);
        await(() -> number.getText().length() > 0 ? true : null);
        tapWord(details.findViewById(R.id.aiv_copy), "复制");
        assertEquals(details.getString(R.string.toast_copy_order_number_success), cn.obrilia.todo.JobTestSupport.toastText());
        // The order is paid from the guest's coins (credited as a top-up would, which stays unpaid here).
        LocalServer.creditCoins(guest.id, 30);
        details.findViewById(R.id.atv_pay).performClick();
        Activity pay = started();
        await(() -> findText(pay.findViewById(R.id.atv_balance), "30"));
        assertOnScreen(40, findText(pay.findViewById(R.id.atv_pay), "立即支付"), pay.findViewById(R.id.biv_close));
        pay.findViewById(R.id.atv_pay).performClick();
        await(() -> pay.isFinishing() ? true : null);
        // After paying, the guest's charged balance falls from the 30 credited to 0.
        assertEquals(0, api().loadHealerMoneyBalance(guest.id).blockingFirst().body().data.platformChargeCoin);

        // The shop takes the order, starts and ends the service; the guest confirms and rates it.
        ServerTestSupport.login("13800003201");
        FragmentActivity clients = (FragmentActivity) open(ARouter.getInstance().build("/my/activity/order").withInt("key_user_shop_role", 1));
        // The shop's steps in order: each waits until the order's light button shows that word,
        // then taps it.
        for (String step : new String[]{"接单", "开始服务", "结束服务"}) orderStep(clients, step);
        TextView customer = (TextView) findText(rowIn(clients.getSupportFragmentManager(), "倾听").findViewById(R.id.ktl_name), "客人"); // the customer, on the shop's list
        // The customer's name must not be drawn in the same colour as the nearest opaque
        // background behind it.
        assertNotEquals(backgroundColor(customer), customer.getCurrentTextColor());
        ServerTestSupport.login("13800003202");
        FragmentActivity orders = (FragmentActivity) open(ARouter.getInstance().build("/my/activity/order").withInt("key_user_shop_role", 2));
        orderStep(orders, "确认完成");
        // The confirmation opens the rating screen (earlier screens' starts for a result are skipped).
        ShadowActivity.IntentForResult rating = await(() -> {
            ShadowActivity.IntentForResult i = shadowOf(orders).getNextStartedActivityForResult();
            return i != null && i.intent.getComponent().getClassName().endsWith("OrderRateActivity") ? i : null;
        });
        Activity rate = create(rating.intent);
        // The rating screen is laid out first so the rating bar has a width for the touch below.
        frame(rate);
        View stars = rate.findViewById(R.id.rating_bar);
        // A touch-up one pixel inside the bar's right end and one pixel from its top, with time 0
        // and no meta state.
        stars.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, stars.getWidth() - 1, 1, 0));
        ((EditText) rate.findViewById(R.id.aet_content)).setText("很耐心");
        rate.findViewById(R.id.atv_sure).performClick();
        await(() -> rate.isFinishing() ? true : null);
        // After the rating, the first order in the list must have status 7.
        assertEquals(7, api().getOrderList(new cn.obrilia.comm.bean.ReqOrderPage()).blockingFirst().body().data.list.get(0).status);

        cn.obrilia.comm.bean.OrderInfoBean info = new cn.obrilia.comm.bean.OrderInfoBean();
        // Only the order number is filled in the bean passed to the complaint screen, taken from
        // the first order in the list.
        info.orderNo = api().getOrderList(new cn.obrilia.comm.bean.ReqOrderPage()).blockingFirst().body().data.list.get(0).orderNo;
        Activity complaint = open(ARouter.getInstance().build("/my/activity/order/complaint").withParcelable("key_order_info", info));
        complaint.findViewById(R.id.atv_type_1).performClick();
        ((EditText) complaint.findViewById(R.id.aet_content)).setText("没有按时开始");
        complaint.findViewById(R.id.atv_sure).performClick();
        // Sending the complaint shows a success panel in the same screen instead of finishing it,
        // so the panel's visibility is awaited.
        await(() -> complaint.findViewById(R.id.cl_complaint_success).getVisibility() == View.VISIBLE ? true : null);
        View success = findText(complaint.findViewById(R.id.cl_complaint_success), "投诉已提交");
        assertNotNull("the complaint's success words", success);
        assertOnScreen(1, success);
    }

    @Test
    public void cancelledOrderDetailsShowTheStatus() throws Exception {
        UserInfoBean shop = user("13800003401", "店主");
        addService("陪聊", 10);
        user("13800003402", "客人");
        // The guest places an order for the shop's service and cancels it through the API, before
        // any screen is opened.
        api().putCancelOrder(placeOrder(shop)).blockingFirst();

        FragmentActivity orders = (FragmentActivity) open(ARouter.getInstance().build("/my/activity/order").withInt("key_user_shop_role", 2));
        // The order row is awaited in the customer's list, and its tap opens the details, which
        // must read the cancelled status.
        await(() -> rowIn(orders.getSupportFragmentManager(), "陪聊")).performClick();
        Activity details = started();
        await(() -> findText(details.findViewById(R.id.atv_status), "已取消"));
    }

    @Test
    public void theReceiverRefundsAnOrderInService() throws Exception {
        UserInfoBean shop = user("13800003811", "店主");
        addService("陪聊", 10);
        UserInfoBean guest = user("13800003812", "客人");
        // After this the guest is signed in, so the shop signs back in to take and start the
        // order.
        String id = placePaidOrder(shop, guest);
        ServerTestSupport.login("13800003811");
        api().putReceiveOrder(id).blockingFirst();
        api().putStartService(id).blockingFirst();

        // In service (status 4) the shop's list offers 申请退款; confirmed, the order is refunded (status 9).
        FragmentActivity clients = (FragmentActivity) open(ARouter.getInstance().build("/my/activity/order").withInt("key_user_shop_role", 1));
        // The refund is offered on the gray action of the order's row; the wait covers both the
        // list filling and the action's words.
        TextView refund = await(() -> {
            View row = rowIn(clients.getSupportFragmentManager(), "陪聊");
            return row == null ? null : (TextView) findText(row.findViewById(R.id.atv_opt_gray), "申请退款");
        });
        refund.performClick();
        // The refund asks for confirmation; its 是的 confirms it.
        findText(dialogRoot(), "是的").performClick();
        await(() -> api().getOrderDetails(id).blockingFirst().body().data.status == 9 ? true : null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theReceiverCancelsATakenOrder() throws Exception {
        UserInfoBean shop = user("13800005050", "店主");
        addService("陪聊", 10);
        UserInfoBean guest = user("13800005051", "客人");
        String id = placePaidOrder(shop, guest);
        ServerTestSupport.login("13800005050");
        api().putReceiveOrder(id).blockingFirst();
        // The shop has taken the order, so the details show 待服务 when the shop cancels it.
        cancelOnDetails(id, "待服务");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theCustomerCancelsAPaidOrderAndGetsTheCoinsBack() throws Exception {
        UserInfoBean shop = user("13800005052", "店主");
        addService("陪聊", 10);
        UserInfoBean guest = user("13800005053", "客人");
        String id = placePaidOrder(shop, guest);
        // Not yet taken, the order reads 待接单; the guest cancels it there.
        cancelOnDetails(id, "待接单");
        // The 10 coins paid come back: the balance returns to the 10 that were credited.
        assertEquals(10, api().loadHealerMoneyBalance(guest.id).blockingFirst().body().data.platformChargeCoin);
    }

    @Test
    public void privacySwitchIsSaved() throws Exception {
        user("13800003501", "隐私");
        Activity settings = open(ARouter.getInstance().build("/my/activity/settings"));
        settings.findViewById(R.id.item_privacy).performClick();
        Activity privacy = started();
        ImageView wish = privacy.findViewById(R.id.aiv_wish_recommend_content);
        wish.performClick();
        // The switch shows its state only by its image; the test waits until the image comes from
        // the closed-check resource.
        await(() -> shadowOf(wish.getDrawable()).getCreatedFromResId() == R.mipmap.icon_check_close ? true : null);
        MyService my = RetrofitManger.get().createRetrofit(MyService.class);
        // The server's push settings must hold a type 1 entry with personalization off.
        assertTrue(my.turnOffPush().blockingFirst().body().stream().anyMatch(s -> s.getType() == 1 && !s.getPersonalization()));
    }

    // ------------------------------------------------------------ steps

    /** A frame: pagers make their pages when laid out. */
    static void frame(Activity a) {
        // Measures the window's decor at exactly 1080x1920 pixels whatever the screen qualifiers
        // are, lays it out from the origin, and then runs the main looper's pending work, so views
        // that fill after layout, such as pagers, do so now.
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        idle();
    }

    /** The colour that a view is drawn on: the nearest opaque colour background up to the window's. */
    public static int backgroundColor(View v) {
        // The walk stops where the parent is not a View, at the window's root, and throws if no
        // colour was found by then.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getBackground() instanceof android.graphics.drawable.ColorDrawable
                    && android.graphics.Color.alpha(((android.graphics.drawable.ColorDrawable) p.getBackground()).getColor()) == 255) {
                return ((android.graphics.drawable.ColorDrawable) p.getBackground()).getColor();
            }
        }
        throw new AssertionError("no colour behind " + v);
    }

    /** Taps the order's action in an order list once it offers the step. */
    static void orderStep(FragmentActivity orders, String step) throws Exception {
        TextView action = await(() -> {
            View row = rowIn(orders.getSupportFragmentManager(), "倾听");
            TextView a = row == null ? null : row.findViewById(R.id.atv_opt_light);
            return a != null && a.isShown() && step.equals(a.getText().toString()) ? a : null;
        });
        action.performClick();
    }

    /**
     * Searches the manager's fragments in order for a row with the text in each fragment's
     * rv_content list, descending depth-first into the child fragments of each added fragment. It
     * returns the first match, or null when none matches.
     */
    public static View rowIn(androidx.fragment.app.FragmentManager fm, String text) {
        for (Fragment f : fm.getFragments()) {
            View v = f.getView();
            RecyclerView list = v == null ? null : v.findViewById(R.id.rv_content);
            View r = list == null ? null : rowWithText(list, text);
            // A child manager is read only for added fragments, since Android throws for a
            // fragment that is not attached.
            if (r == null && f.isAdded()) r = rowIn(f.getChildFragmentManager(), text);
            if (r != null) return r;
        }
        return null;
    }

    /**
     * Signs the user in by mobile, then sets the nickname on the server and in the local cache, so
     * screens that read either one show it. The returned bean comes from the login, before the
     * rename.
     */
    public static UserInfoBean user(String mobile, String nickname) {
        UserInfoBean u = ServerTestSupport.login(mobile);
        RequestUpdateUserInfoBean name = new RequestUpdateUserInfoBean();
        name.nickname = nickname;
        api().updateUserInfo(name).blockingFirst();
        UserInfoHelp.get().putNickName(nickname);
        return u;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the screen's tv_sure button and runs the work the click posted to the main looper.
     */
    static void clickSure(Activity a) {
        a.findViewById(R.id.tv_sure).performClick();
        idle();
    }

    /**
     * The id names a composite password view; the text goes into its inner aet_password field.
     */
    static void setPassword(Activity a, int id, String text) {
        ((EditText) a.findViewById(id).findViewById(R.id.aet_password)).setText(text);
    }

    /** On the order's details at the status, the signed-in user taps 取消订单 and confirms: the order is cancelled (status 8). */
    private static void cancelOnDetails(String id, String status) throws Exception {
        Activity details = open(ARouter.getInstance().build("/my/activity/order/details").withString("key_order_id", id));
        await(() -> findText(details.findViewById(R.id.atv_status), status));
        tapWord(details.findViewById(R.id.aiv_cancel_order), "取消订单");
        findText(dialogRoot(), "是的").performClick();
        await(() -> api().getOrderDetails(id).blockingFirst().body().data.status == 8 ? true : null);
    }

    /** The signed-in user orders the shop's first service for 10; the order's id. */
    private static String placeOrder(UserInfoBean shop) {
        ReqOrder order = new ReqOrder();
        order.healerBusinessId = api().getMyBusiness(shop.id).blockingFirst().body().data.get(0).id;
        order.price = 10;
        return api().postOrder(order).blockingFirst().body().data.id;
    }

    /** The signed-in guest orders the shop's first service for 10 and pays it with 10 coins credited to him; the order's id. */
    private static String placePaidOrder(UserInfoBean shop, UserInfoBean guest) {
        String id = placeOrder(shop);
        LocalServer.creditCoins(guest.id, 10);
        api().putConfirmPay(id).blockingFirst();
        return id;
    }
}
