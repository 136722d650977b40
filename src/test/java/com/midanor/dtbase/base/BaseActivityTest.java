/*
 * Builds AboutUsActivity, reads its title from dtbase's tv_title, and clicks iv_left to check the
 * screen finishes.
 */
package com.midanor.dtbase.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.midanor.dtbase.R;
import com.midanor.lngagovernment.activity.AboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    @Test
    public void showsItsTitleAndTheBackControlFinishesIt() {
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("关于我们", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // The R used here is dtbase's, so iv_left and tv_title are looked up by that module's ids.
        screen.findViewById(R.id.iv_left).performClick();
        assertTrue(screen.isFinishing());
    }
}
