/*
 * Checks how RefreshLayoutResolver links a SmartRefreshLayout to a presenter: a refresh resets the
 * presenter to the first page and calls the load callback once, a load-more keeps the page, and
 * finishRefreshLayout ends the layout state, switching load-more off only for an empty list under
 * the default settings. Layout callbacks run only when the main looper is idled.
 */
package cn.obrilia.comm.base.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.obrilia.comm.Contract;
import cn.obrilia.comm.base.imp.BaseModel;
import cn.obrilia.comm.base.imp.IBaseView;
import cn.obrilia.comm.base.presenter.BasePresenter;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/** The refresh and load-more cycle that RefreshLayoutResolver runs on the refresh layout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshLayoutResolverTest {

    private SmartRefreshLayout layout;
    private BasePresenter<IBaseView, BaseModel> presenter;
    private RefreshLayoutResolver resolver;
    /**
     * Counts calls to the load callback; each test starts from 0 because JUnit builds a new
     * instance per test.
     */
    private int loads;

    @Before
    public void setUp() {
        layout = new SmartRefreshLayout(RuntimeEnvironment.getApplication());
        // A bare presenter with an empty view and a plain model, used only to hold the page
        // number, refresh flag and load-more default.
        presenter = new BasePresenter<IBaseView, BaseModel>(new IBaseView() {
        }) {
            @Override
            public BaseModel createModel() {
                return new BaseModel();
            }
        };
        resolver = RefreshLayoutResolver.create(layout, presenter, new RefreshLayoutResolver.OnRefreshCallback() {
            @Override
            public void loadSmartPresenterData() {
                loads++;
            }
        });
    }

    @Test
    public void refreshLoadsFirstPageOnceAndEmptyPageEndsLoadMore() {
        // Page and flag start away from a refresh state so the test can see the refresh reset
        // both.
        presenter.mPageNum = Contract.REFRESH_PAGER_NUM + 3;
        presenter.mIsRefresh = false;

        assertTrue(layout.autoRefresh());
        // A second autoRefresh while the first is running is refused, so only one load follows.
        assertFalse(layout.autoRefresh());
        idle();
        assertEquals(1, loads);
        assertEquals(Contract.REFRESH_PAGER_NUM, presenter.mPageNum);
        assertTrue(presenter.mIsRefresh);
        assertEquals(RefreshState.Refreshing, layout.getState());

        // Finishing with an empty list ends refreshing and switches load-more off, so autoLoadMore
        // fails and no load runs.
        resolver.finishRefreshLayout(true, Collections.emptyList(), true);
        assertEquals(RefreshState.None, layout.getState());
        assertFalse(layout.isEnableLoadMore());
        assertFalse(layout.autoLoadMore());
        idle();
        assertEquals(1, loads);
    }

    @Test
    public void loadMoreKeepsPageAndNullPageKeepsLoadMoreOn() {
        // A non-empty finish first leaves load-more enabled for the rest of the test.
        resolver.finishRefreshLayout(true, Arrays.asList("a", "b"), true);
        presenter.mPageNum = Contract.REFRESH_PAGER_NUM + 1;

        assertTrue(layout.autoLoadMore());
        idle();
        assertEquals(1, loads);
        assertFalse(presenter.mIsRefresh);
        assertEquals(Contract.REFRESH_PAGER_NUM + 1, presenter.mPageNum);
        assertEquals(RefreshState.Loading, layout.getState());

        // A null list is not treated as empty: load-more stays on and can start again.
        resolver.finishRefreshLayout(false, null, true);
        assertEquals(RefreshState.None, layout.getState());
        assertTrue(layout.isEnableLoadMore());
        assertTrue(layout.autoLoadMore());
    }

    @Test
    public void refreshWithoutResetKeepsPageAndLoadMoreStaysWhenNotDefault() {
        // With reset off the page number survives a refresh; with the presenter's load-more
        // default off, an empty finish leaves load-more enabled.
        resolver.setRefreshReset(false);
        presenter.setDefaultLoadMore(false);
        presenter.mPageNum = Contract.REFRESH_PAGER_NUM + 2;

        layout.autoRefresh();
        idle();
        assertEquals(Contract.REFRESH_PAGER_NUM + 2, presenter.mPageNum);

        resolver.finishRefreshLayout(true, Collections.emptyList(), true);
        assertTrue(layout.isEnableLoadMore());
    }

    /**
     * Runs every task queued on the paused main looper, which is where the layout's callbacks to
     * the resolver are delivered.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
