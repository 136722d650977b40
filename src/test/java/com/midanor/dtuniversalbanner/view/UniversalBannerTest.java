/*
 * Builds a UniversalBanner with three text pages inside a bare activity and checks its looping by
 * driving the main looper's clock. TextHolder makes one TextView per page and sets that page's
 * string on it, and the creator passed to setPages hands out a new holder on each call. The test
 * turns pages automatically, taps the pager to check the reported data position, and then turns
 * looping off to check the adapter count.
 */
package com.midanor.dtuniversalbanner.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midanor.dtuniversalbanner.holder.BannerHolder;
import com.midanor.dtuniversalbanner.holder.BannerHolderCreator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The banner loops through its pages, turns on its own and reports taps with the data position. */
@RunWith(RobolectricTestRunner.class)
public class UniversalBannerTest {

    /**
     * Keeps the view it created so updateView fills the same TextView; for each holder, createView
     * must run before updateView.
     */
    static class TextHolder implements BannerHolder<String> {
        private TextView mText;

        @Override
        public View createView(Context context) {
            mText = new TextView(context);
            return mText;
        }

        @Override
        public void updateView(Context context, int position, String data) {
            mText.setText(data);
        }
    }

    @Test
    public void loopsTurnsAndReportsTapsWithTheRealPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UniversalBanner<String> banner = new UniversalBanner<>(activity);
        // A fixed 480 by 200 size gives the pager a layout, so pages are created and a touch at
        // (100, 100) lands on one.
        activity.setContentView(banner, new ViewGroup.LayoutParams(480, 200));
        banner.setPages(new BannerHolderCreator<TextHolder>() {
            @Override
            public TextHolder createHolder() {
                return new TextHolder();
            }
        }, Arrays.asList("a", "b", "c"), TransformerType.DEFAULT);
        final List<Integer> taps = new ArrayList<>();
        banner.setOnItemClickListener(position -> taps.add(position));
        // Idling the main looper runs the pending layout and page setup before the first item is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, banner.getCurrentItem());

        // Turning goes on past the last page to the first one.
        banner.setScrollDuration(10);
        // The 10 ms scroll set just before is much shorter than the 1000 ms turn interval, so each
        // turn completes within one idle step.
        banner.startTurning(1000);
        // Each 1000 ms step turns one page, from 0 to 1, then 1 to 2, then 2 back to 0;
        // getCurrentItem is read as a data position, so after page c it reads 0.
        for (int expected : new int[] {1, 2, 0}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertEquals(expected, banner.getCurrentItem());
        }
        banner.stopTurning();
        assertTrue(banner.getViewPager().getChildCount() > 0);

        UniversalBannerViewPager pager = banner.getViewPager();
        // Both events share one uptime base; an up event 50 ms after the down and 1 px to the side
        // counts as a tap, not a swipe, and the listener must receive data position 0.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 101, 100, 0));
        assertEquals(Arrays.asList(0), taps);

        // Without looping the pager holds just the data's pages.
        banner.setCanLoop(false);
        // With looping off, the adapter count equals the three data items and the current item is
        // 0.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, banner.getCurrentItem());
    }
}
