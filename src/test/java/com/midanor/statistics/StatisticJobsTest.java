/*
 * Drives the statistics module through its public entry points and checks the JSON events that
 * StandInServer records. setUp clears the module's static singletons by reflection and notes how
 * many events already exist in mSeen. It then calls initStatistic and waits for the open_app
 * event. Every later lookup scans only events after mSeen, so events from earlier tests can never
 * satisfy it. The tests cover page jumps and the close after a spell in the background, an event
 * kept while the server is stopped and sent after a connectivity broadcast, and the login and
 * logout events.
 */
package com.midanor.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.LoginInfo;
import com.midanor.lngagovernment.MainApp;
import com.midanor.standin.StandInServer;
import com.midanor.standin.StandInTestBase;
import com.midanor.statistics.db.BaseDaoImpl;
import com.midanor.statistics.db.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Usage statistics from MainApp.initStatistic to the statistics server (the stand-in). */
@RunWith(RobolectricTestRunner.class)
public class StatisticJobsTest extends StandInTestBase {
    /**
     * Empty activities whose simple class names are expected as toUrl and referUrl values in the
     * jump events.
     */
    public static class PageA extends Activity {
    }

    public static class PageB extends Activity {
    }

    private MainApp mApp;
    /**
     * Count of server events before this test's initStatistic; waitForEvent and waitForJump search
     * only subList(mSeen, size).
     */
    private int mSeen;

    @Before
    public void setUp() throws Exception {
        // The module keeps process-wide singletons; each test starts them on its own app.
        ReflectionHelpers.setStaticField(DtStatistic.class, "instance", null);
        // The DAO and database helper are cleared too, so getInstance(mApp) later builds them
        // afresh for this test's application.
        ReflectionHelpers.setStaticField(BaseDaoImpl.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(DbHelper.class, "instance", null);
        // Taken before initStatistic, so this test's own open_app event lies after mSeen and is
        // found.
        mSeen = StandInServer.events().size();
        mApp = (MainApp) RuntimeEnvironment.getApplication();
        mApp.initStatistic();
        // The open event is expected with operation type 1 and appKey "wx".
        JsonObject open = waitForEvent("open_app", 1);
        assertEquals("wx", open.get("appKey").getAsString());
    }

    @Test
    public void pageJumpsAndCloseArePosted() throws Exception {
        // setup() runs create, start and resume, which is what produces the jump event to PageA.
        Robolectric.buildActivity(PageA.class).setup();
        JsonObject first = waitForJump("PageA");
        // The first page of a session is referred from "start_point" rather than from another
        // page.
        assertEquals("start_point", first.get("referUrl").getAsString());
        ActivityController<PageB> b = Robolectric.buildActivity(PageB.class).setup();
        JsonObject second = waitForJump("PageB");
        assertEquals("PageA", second.get("referUrl").getAsString());
        // currentPageNum counts PageA and PageB, giving 2.
        assertEquals(2, second.get("currentPageNum").getAsInt());

        // Thirty seconds in the background close the app.
        b.pause().stop();
        // Advances the main looper's clock 31 s, past the 30-second threshold, so work scheduled
        // for that delay runs and close_app is posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        JsonObject close = waitForEvent("close_app", 2);
        // viewPageNum matches the two pages opened in this session.
        assertEquals(2, close.getAsJsonObject("entryMap").get("viewPageNum").getAsInt());
    }

    @Test
    public void offlineEventIsKeptAndSentWhenTheNetworkReturns() throws Exception {
        // With the server stopped the custom event cannot be posted and must end up in the local
        // store.
        stopServer();
        Map<String, Object> entry = new HashMap<>();
        entry.put("city", "210100");
        DtStatistic.Companion.customEvent("location_event", entry);
        final BaseDaoImpl dao = BaseDaoImpl.Companion.getInstance(mApp);
        // Exactly one stored custom event shows it was kept rather than sent or duplicated.
        idleUntil(() -> dao.generateCustomEventData().size() == 1);

        startServer();
        // The network returns: Wi-Fi connected.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Set by reflection so that getTypeName() on this info reports "WIFI".
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager connectivity = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replacing every shadow network with the one connected Wi-Fi network makes it the active
        // network the module sees.
        shadowOf(connectivity).clearAllNetworks();
        shadowOf(connectivity).addNetwork(ShadowNetwork.newInstance(1), wifi);
        // The connectivity broadcast is what prompts resending; without it the stored event stays
        // in the DAO.
        mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // -1 accepts the event whatever its operation type.
        JsonObject sent = waitForEvent("location_event", -1);
        assertEquals("210100", sent.getAsJsonObject("entryMap").get("city").getAsString());
        // Once sent, the stored event is removed, so the store empties.
        idleUntil(() -> dao.generateCustomEventData().isEmpty());
    }

    @Test
    public void loginAndLogoutArePosted() throws Exception {
        // A successful login response with userid u42, parsed the same way a server reply would
        // be.
        LoginInfo info = new Gson().fromJson("{\"success\":true,\"data\":{\"userid\":\"u42\",\"authlevel\":\"1\"}}", LoginInfo.class);
        Tools.startDtStatistic(info);
        // Login is posted as open_app with operation type 3, carrying the user id as username.
        JsonObject login = waitForEvent("open_app", 3);
        assertEquals("u42", login.getAsJsonObject("entryMap").get("username").getAsString());

        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        DtStatistic.Companion.loginOut(params);
        // Logout is posted as close_app with operation type 4, still naming the logged-in user.
        JsonObject logout = waitForEvent("close_app", 4);
        assertEquals("u42", logout.getAsJsonObject("entryMap").get("username").getAsString());
    }

    /** The next event received with this id (and operation type, unless -1). */
    private JsonObject waitForEvent(String eventId, int operationType) throws Exception {
        // A one-element array carries the match out of the lambda, which may only capture
        // effectively final locals.
        final JsonObject[] found = new JsonObject[1];
        idleUntil(() -> {
            // The sublist is rebuilt on each poll, so events that arrive while idling are seen.
            for (JsonObject e : StandInServer.events().subList(mSeen, StandInServer.events().size())) {
                // has("eventId") skips events without an id, such as page jumps; entryMap is read
                // only when a specific operation type is wanted.
                if (e.has("eventId") && eventId.equals(e.get("eventId").getAsString()) && (operationType == -1
                        || e.getAsJsonObject("entryMap").get("operationType").getAsInt() == operationType)) {
                    found[0] = e;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Page jumps are matched by their toUrl field rather than by eventId.
     */
    private JsonObject waitForJump(String toUrl) throws Exception {
        final JsonObject[] found = new JsonObject[1];
        idleUntil(() -> {
            for (JsonObject e : StandInServer.events().subList(mSeen, StandInServer.events().size())) {
                if (e.has("toUrl") && toUrl.equals(e.get("toUrl").getAsString())) {
                    found[0] = e;
                    return true;
                }
            }
            return false;
        });
        assertNotNull(found[0]);
        return found[0];
    }

}
