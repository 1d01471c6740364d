/*
 * Lays out a RatingBarView at its own measured size and sends touches at chosen x positions. Each
 * score reported through the listener is collected, and the expected list shows how positions turn
 * into one to five stars.
 */
package cn.obrilia.comm.weight;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * An order can be rated only after a score is picked: a touch on a star reports its score.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RatingBarViewTest {

    @Test
    public void touchReportsTheScoreOfTheStarUnderTheFinger() {
        RatingBarView ratingBar = new RatingBarView(RuntimeEnvironment.getApplication());
        // UNSPECIFIED on both sides lets the view choose its own size, and layout then uses
        // exactly that size.
        ratingBar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ratingBar.layout(0, 0, ratingBar.getMeasuredWidth(), ratingBar.getMeasuredHeight());
        List<Integer> scores = new ArrayList<>();
        ratingBar.setOnRatingListener((view, score) -> scores.add(score));

        // One fifth of the width is one star's cell. The x positions below are given in cells.
        float cell = ratingBar.getMeasuredWidth() / 5f;
        // Down at 3.5 cells lies inside the fourth star, so it reports 4. The move to 3.6 cells
        // stays in that star and adds nothing to the list.
        touch(ratingBar, MotionEvent.ACTION_DOWN, cell * 3.5f);
        touch(ratingBar, MotionEvent.ACTION_MOVE, cell * 3.6f);
        // Up at x = -20, left of the bar, reports 1: the score does not drop below one star.
        touch(ratingBar, MotionEvent.ACTION_UP, -20);
        // Down past the right edge reports 5: the score does not rise above five stars.
        touch(ratingBar, MotionEvent.ACTION_DOWN, ratingBar.getMeasuredWidth() + 50);

        assertEquals(List.of(4, 1, 5), scores);
    }

    private static void touch(View view, int action, float x) {
        // Both event times are 0, y is 5 px inside the bar, and the meta state is 0. The event is
        // recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 5, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
