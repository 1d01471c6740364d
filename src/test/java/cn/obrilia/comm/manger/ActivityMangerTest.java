/*
 * Checks ActivityManger, a shared tracker of open activities: adding, finding by simple class
 * name, reading the top, removing by instance or by name, and clearing, which finishes what it
 * holds.
 */
package cn.obrilia.comm.manger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityMangerTest {
    /**
     * Two activity types whose simple names are what hasActivity and removeActivity(String) match.
     */
    public static class MainActivity extends Activity {
    }

    public static class OtherActivity extends Activity {
    }

    /**
     * Cleared before and after each test so one test's activities never leak into the next.
     */
    private final ActivityManger manger = ActivityManger.get();

    @Before
    @After
    public void clear() {
        manger.clearActivity();
    }

    @Test
    public void tracksOpenActivitiesByName() {
        Activity main = Robolectric.buildActivity(MainActivity.class).create().get();
        Activity other = Robolectric.buildActivity(OtherActivity.class).create().get();
        manger.addActivity(main);
        manger.addActivity(other);
        // Adding the same activity twice still counts once, and the last one added is the top.
        manger.addActivity(other);

        // What ARouterActivity.checkMainActivity asks before opening a second main screen.
        assertTrue(manger.hasActivity("MainActivity"));
        assertEquals(2, manger.getOpenActivitySize());
        assertSame(other, manger.getTopActivity());
        assertFalse(manger.isTopMainActivity());

        manger.removeActivity(other);
        // Removing the top makes the earlier MainActivity top again.
        assertTrue(manger.isTopMainActivity());

        manger.removeActivity(main);
        assertFalse(manger.hasActivity("MainActivity"));
        // With nothing tracked the top is null.
        assertNull(manger.getTopActivity());
    }

    @Test
    public void clearingFinishesEveryActivity() {
        Activity main = Robolectric.buildActivity(MainActivity.class).create().get();
        Activity other = Robolectric.buildActivity(OtherActivity.class).create().get();
        manger.addActivity(main);
        manger.addActivity(other);

        // Removing by name also finishes that activity.
        manger.removeActivity("OtherActivity");
        assertTrue(other.isFinishing());
        assertEquals(1, manger.getOpenActivitySize());

        // Clearing finishes each remaining activity and empties the tracker.
        manger.clearActivity();
        assertTrue(main.isFinishing());
        assertEquals(0, manger.getOpenActivitySize());
    }
}
