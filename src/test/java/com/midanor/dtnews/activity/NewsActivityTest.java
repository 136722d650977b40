package com.midanor.dtnews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtnews.R;
import com.midanor.dtrouter.Routers;
import com.midanor.standin.StandInTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * News: category tabs and rows from the stand-in server; a row opens its page (with the token on the
 * app's server only) and earns the read points; like asks for login first, then counts.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest extends StandInTestBase {

    @Test
    public void tabsRowsReadPointsAndLike() throws Exception {
        final NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        final TabLayout tabs = activity.findViewById(R.id.tab);
        idleUntil(() -> tabs.getTabCount() == 2);
        assertEquals("政务要闻", tabs.getTabAt(0).getText().toString());

        // The first category holds a big-image row (type 1) and a multi-image row (type 2).
        final RecyclerView list = activity.findViewById(R.id.rv_news);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        View row = list.getChildAt(0);
        assertEquals("政务服务网上办理事项持续扩大", ((TextView) row.findViewById(R.id.tv_news_title)).getText().toString());
        assertEquals("12", ((TextView) row.findViewById(R.id.tv_news_like)).getText().toString());

        // Logged out, like opens the login page.
        row.findViewById(R.id.tv_news_like).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertTrue(login.getComponent().getClassName().endsWith("LoginActivity"));

        String token = login("13800000001");
        row.findViewById(R.id.tv_news_title).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertTrue(page.getComponent().getClassName().endsWith("BridgeActivity"));
        assertEquals(SERVER + ":8088/h5/news-1?token=" + token, page.getStringExtra("url"));
        idleUntil(() -> "2".equals(credit(token)));

        row.findViewById(R.id.tv_news_like).performClick();
        idleUntil(() -> "13".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_news_like)).getText().toString()));

        // A news page on another site gets no token.
        ReflectionHelpers.setField(((MultiTypeAdapter) list.getAdapter()).getItems().get(0), "url", "https://news.example.org/a?id=1");
        list.getChildAt(0).findViewById(R.id.tv_news_title).performClick();
        assertEquals("router://BridgeActivity?url=https://news.example.org/a?id=1&isBanner=false",
                shadowOf(activity).getNextStartedActivity().getStringExtra(Routers.KEY_RAW_URL));
    }

    private static String credit(String token) throws Exception {
        return call(8006, "/app_api/user/getUser", "token=" + token).getAsJsonObject("data").get("credit").getAsString();
    }
}
