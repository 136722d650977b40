/*
 * Opens server pages in BridgeActivity through the router, the way links in the app do, and talks
 * to them with BridgePage. The first test checks the loaded URL, upload site, title bar and header
 * title, then that the bridge script asset contains the schemes, queue calls and message fields
 * the Java side uses. The second sends checkLogin and getUserInfo before and after a simulated
 * login; the third opens a uaa URL, which waits for login and then loads with the refresh token
 * appended. Logins are simulated by logging in with login, storing a refresh token and delivering
 * RESULT_OK for the recorded LoginActivity start.
 */
package com.midanor.dthybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dthybridlib.BridgePage;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.utils.Hybrid;
import com.midanor.dtrouter.RouterMapping_Hybrid;
import com.midanor.dtrouter.RouterMapping_User;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtrouter.Routers;
import com.midanor.standin.StandInTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

/**
 * A stand-in server page opened from a router://BridgeActivity link: the page, its title bar, the
 * bridge script the page asks for, and a page login that goes through LoginActivity and back.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeActivityTest extends StandInTestBase {
    /**
     * PAGE already has a query, which matters because open appends "&isBanner=false" with '&'.
     */
    static final String PAGE = SERVER + ":8088/h5/bridge?from=test";

    /** Opens the page the way a link in the app does and starts the screen the router chose. */
    static BridgeActivity open(String page) {
        OpenUrlUtil.mTitle = null; // a title left by an earlier screen's openUrl would be shown instead
        // Both mappings are registered before opening, and the assert on Routers.open fails the
        // test if the link is not resolved.
        RouterMapping_Hybrid.map();
        RouterMapping_User.map();
        assertTrue(Routers.open(app(), BridgeActivity.ROUTER_URL + page + "&isBanner=false"));
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(BridgeActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BridgeActivity.class, intent).setup().get();
    }

    @Test
    public void pageLoadsWithTitleBarAndBridgeScript() throws Exception {
        BridgeActivity activity = open(PAGE);
        BridgeWebView webView = activity.findViewById(com.midanor.dthybridlib.R.id.webView);
        // The URL loaded is PAGE exactly, without the isBanner part open added.
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        // The upload site is derived from SERVER with port 8006.
        assertEquals(SERVER + ":8006/img/add", Hybrid.UPLOAD_FILE_SITE);
        assertEquals(View.VISIBLE, activity.findViewById(com.midanor.dthybridlib.R.id.rl_bar).getVisibility());
        // No real page runs, so the title callback is called by hand to check it reaches the
        // header.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "办事指南");
        assertEquals("办事指南", ((TextView) activity.findViewById(com.midanor.dthybridlib.R.id.tv_headerTitle)).getText().toString());

        // The page's ddjsscheme://__bridge_loaded__ runs the asset script and fetches the page's
        // queue; the script speaks the same urls and calls that the Java side uses.
        assertEquals("WebViewJavascriptBridge._fetchQueue();", new BridgePage(webView).load(PAGE));
        String script;
        // The "\\A" delimiter makes next() return the whole asset as one string.
        try (InputStream in = activity.getAssets().open("WebViewJavascriptBridge.js");
             Scanner s = new Scanner(in, "UTF-8")) {
            script = s.useDelimiter("\\A").next();
        }
        for (String part : new String[]{"'ddjsscheme://'", "'__queue_message__/'", "'return/_fetchQueue/'",
                "encodeURIComponent(", "function _fetchQueue()", "function _handleMessageFromNative(messageJSON)",
                "JSON.parse(messageJSON)", "message.responseId", "message.callbackId", "message.handlerName",
                "responseId: callbackResponseId, responseData: responseData", "handlerName: handlerName, data: data"}) {
            // Each fragment is passed as the assert message, so a failure names the missing one.
            assertTrue(part, script.contains(part));
        }
    }

    @Test
    public void pageLoginGoesThroughLoginActivityAndBack() throws Exception {
        BridgeActivity activity = open(PAGE);
        BridgePage page = new BridgePage((BridgeWebView) activity.findViewById(com.midanor.dthybridlib.R.id.webView));
        page.load(PAGE);

        JSONObject notLoggedIn = page.ask("biz.user.checkLogin", "{}");
        // Before any login the page's checkLogin gets errorCode "1".
        assertEquals("1", notLoggedIn.getString("errorCode"));

        String id = page.call("biz.user.getUserInfo", "{}");
        // A null answer means getUserInfo is held back while LoginActivity is started.
        assertNull(page.answer(id));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("router://LoginActivity", login.getStringExtra(Routers.KEY_RAW_URL));

        // The login screen stores the session and reports OK.
        String token = login("13900000009");
        // commit() writes the refresh token synchronously, before the result is delivered.
        SharedPreferencesUtil.putString(GlobalConstant.U_REFRESH_TOKEN, "refresh-" + token).commit();
        // RESULT_OK from the login screen lets the held getUserInfo answer with the new session.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        JSONObject info = page.answer(id);
        assertEquals("0", info.getString("errorCode"));
        // The answer carries the token login returned.
        assertEquals(token, info.getJSONObject("result").getString("token"));
        assertEquals("0", page.ask("biz.user.checkLogin", "{}").getString("errorCode"));
    }

    @Test
    public void uaaPageGetsTheRefreshTokenAppendedAfterLogin() throws Exception {
        String uaa = "http://auth.portal-one.example:9001/uaa/authorize?client_id=app";
        BridgeActivity activity = open(uaa);
        BridgeWebView webView = activity.findViewById(com.midanor.dthybridlib.R.id.webView);
        Intent login = shadowOf(activity).getNextStartedActivity();
        while (login.getStringExtra(Routers.KEY_RAW_URL) == null) {
            // Starts with no raw URL extra are skipped until the LoginActivity link appears.
            login = shadowOf(activity).getNextStartedActivity(); // the permission requests of the start
        }
        assertEquals("router://LoginActivity", login.getStringExtra(Routers.KEY_RAW_URL));
        // Nothing is loaded before login.
        assertNull(shadowOf(webView).getLastLoadedUrl());

        String token = login("13900000010");
        SharedPreferencesUtil.putString(GlobalConstant.U_REFRESH_TOKEN, "refresh-" + token).commit();
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        // After login the uaa URL is loaded with "&refresh_token=" and the stored refresh value
        // added.
        assertEquals(uaa + "&refresh_token=refresh-" + token, shadowOf(webView).getLastLoadedUrl());
    }
}
