/*
 * Opens the notice list through the router, waits for the server's three notices, clicks the first
 * row and checks the detail screen's title, date and content. The router is called with the
 * application context, so the started intent is read from the application's shadow rather than
 * from an activity.
 */
package com.midanor.lngagovernment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtrouter.Routers;
import com.midanor.lngagovernment.R;
import com.midanor.standin.StandInTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notice route lists the server's notices; a notice opens its detail page. */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest extends StandInTestBase {

    @Test
    public void noticeRouteListsNoticesAndOpensTheDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Routers.open returns true here only when it found a target for the route.
        assertTrue(Routers.open(app, "router://NoticeActivity"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), intent.getComponent().getClassName());

        NoticeActivity screen = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // The list is measured and laid out at an exact 1080×1920 so row views exist to be
        // clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The first row stands for the notice whose detail is checked below.
        list.getChildAt(0).performClick();

        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        NoticeDetailActivity page = Robolectric.buildActivity(NoticeDetailActivity.class, detail).setup().get();
        assertEquals("系统维护通知", ((TextView) page.findViewById(R.id.tv_notice_title)).getText().toString());
        assertEquals("2024-05-03", ((TextView) page.findViewById(R.id.tv_notice_time)).getText().toString());
        assertEquals("本周六凌晨系统维护，期间部分服务暂停。",
                ((TextView) page.findViewById(R.id.tv_notice_content)).getText().toString());
    }
}
