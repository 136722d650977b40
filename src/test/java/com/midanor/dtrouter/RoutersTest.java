package com.midanor.dtrouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.midanor.dtauth.activity.AuthActivity;
import com.midanor.dtsubscribe.activity.SubscribeServiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Routes mapped by the app's own RouterInit. */
@RunWith(RobolectricTestRunner.class)
public class RoutersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void map() {
        // Runs before each test so every open call sees the filled route table.
        RouterInit.init();
    }

    @Test
    public void opensMappedActivityWithPathAndQueryExtras() {
        // The path segment "true" after the route name must arrive as the boolean extra isAuth,
        // while title and time arrive from the query string.
        String url = "router://AuthActivity/true?title=通知&time=2024-03-01";
        assertTrue(Routers.open(app, url));

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isAuth", false));
        assertEquals("通知", intent.getStringExtra("title"));
        assertEquals("2024-03-01", intent.getStringExtra("time"));
        assertEquals(url, intent.getStringExtra(Routers.KEY_RAW_URL));
        // A start from the application context rather than an activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag must be set.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Each module's routes are mapped, the subscribe screen's too.
        assertTrue(Routers.open(app, "router://SubscribeServiceActivity"));
        assertEquals(SubscribeServiceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unmappedUrlOpensNothing() {
        assertFalse(Routers.open(app, "router://NoSuchActivity?title=x"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
