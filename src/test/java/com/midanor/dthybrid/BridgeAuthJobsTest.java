/*
 * Drives the identity-check and bank bridge jobs through BridgeActivity under Robolectric.
 * openPage prepares each test's screen: it grants storage and camera, maps the hybrid routes,
 * builds the activity from the intent the router started and loads the page through a BridgePage
 * that plays the script side. It then drains any leftover start intents, so later
 * getNextStartedActivity checks see only what the handler under test started. The police check
 * waits on real HTTP with a fixed loop of idles and sleeps. The payment-app check uses idleUntil
 * and the shadow package manager to switch between the app being absent and present.
 */
package com.midanor.dthybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.ccb.js.CcbAndroidJsInterface;
import com.midanor.dthybridlib.BridgePage;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dtrouter.RouterMapping_Hybrid;
import com.midanor.dtrouter.Routers;
import com.midanor.standin.StandInTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.time.Duration;

/**
 * The face checks called from a page (policeAuth stops at the licence server's refusal, zhimaAuth
 * hands over to the payment app's deep link) and the bank page with its JS object.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeAuthJobsTest extends StandInTestBase {
    /**
     * One URL serves twice: it is appended to BridgeActivity.ROUTER_URL for the route and handed
     * to BridgePage.load as the page that finished loading.
     */
    private static final String PAGE = SERVER + ":8088/h5/auth";
    /**
     * Both face-check handlers receive the same params object.
     */
    private static final String PARAMS = "{\"userName\":\"张三\",\"idCard\":\"11010519491231002X\"}";

    /**
     * The controller comes back through the one-element array because the method already returns
     * the page; the tests need the controller for newIntent and for the activity's shadow.
     */
    private static BridgePage openPage(ActivityController<BridgeActivity>[] out) {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RouterMapping_Hybrid.map();
        assertTrue(Routers.open(app(), BridgeActivity.ROUTER_URL + PAGE + "&isBanner=false"));
        // getNextStartedActivity pops the intent the router queued, so the activity is built with
        // the route's extras.
        out[0] = Robolectric.buildActivity(BridgeActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        BridgeActivity activity = out[0].get();
        BridgePage page = new BridgePage((BridgeWebView) activity.findViewById(com.midanor.dthybridlib.R.id.webView));
        page.load(PAGE);
        // Start-up intents would otherwise be taken for ones started by the handler under test.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drops what the start-up started
        }
        return page;
    }

    @Test
    public void policeAuthStopsAtLicenceRefusal() throws Exception {
        ActivityController<BridgeActivity>[] a = new ActivityController[1];
        BridgePage page = openPage(a);
        String id = page.call("biz.user.policeAuth", PARAMS);
        // 40 rounds give the main looper 2 s of clock (40 × 50 ms) and the HTTP thread 1 s of real
        // time (40 × 25 ms) to deliver the refusal.
        for (int i = 0; i < 40; i++) { // the refusal comes back over real HTTP
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        // The refusal carries no licence, so the face check never starts and the page gets no answer.
        assertNull(shadowOf(a[0].get()).getNextStartedActivity());
        // A null answer means the last script the web view ran is not an answer carrying this
        // call's id.
        assertNull(page.answer(id));
    }

    @Test
    public void zhimaAuthOpensPaymentAppDeepLinkAndSyncsItsReturn() throws Exception {
        login("13900000021");
        ActivityController<BridgeActivity>[] a = new ActivityController[1];
        BridgePage page = openPage(a);

        // Payment app not installed: the code offers its download.
        page.call("biz.user.zhimaAuth", PARAMS);
        // With no resolve info for the deep-link scheme, the handler shows a dialog instead of
        // starting an activity.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertNull(shadowOf(a[0].get()).getNextStartedActivity());

        // Installed: the verify url goes to the payment app's deep link.
        Intent alipays = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://"));
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(alipays, new android.content.pm.ResolveInfo());
        String id = page.call("biz.user.zhimaAuth", PARAMS);
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(a[0].get()).getNextStartedActivity()) != null);
        String link = started[0].getDataString();
        assertTrue(link, link.startsWith("alipays://platformapi/startapp?appId=20000067&url="));
        // indexOf("&url=") + 5 skips the five-character separator, and the rest of the link is
        // URL-decoded into the verify address.
        String verify = URLDecoder.decode(link.substring(link.indexOf("&url=") + 5), "UTF-8");
        assertTrue(verify, verify.startsWith(SERVER + ":8088/h5/zm?biz_no=ZM"));

        // The payment app returns to the open page, which syncs the result with the flow's number.
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("lnzwfw://BridgeActivity?biz_no=done"));
        // The manifest must send the return scheme to BridgeActivity with singleTask, so the
        // return reaches the open instance by newIntent, as a[0].newIntent does below.
        ActivityInfo target = app().getPackageManager().resolveActivity(back, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
        assertEquals(BridgeActivity.class.getName(), target.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.launchMode);
        a[0].newIntent(back);
        idleUntil(() -> page.answer(id) != null);
        assertEquals("0", page.answer(id).getString("errorCode"));
    }

    @Test
    public void bankPageOpensWithItsJsObject() {
        // No openPage here: only the route table is needed, and the bank screen is built from the
        // router's intent directly.
        RouterMapping_Hybrid.map();
        String bank = SERVER + ":8088/h5/ccb";
        assertTrue(Routers.open(app(), "router://BankBridgeActivity?url=" + bank));
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(BankBridgeActivity.class.getName(), intent.getComponent().getClassName());
        BankBridgeActivity activity = Robolectric.buildActivity(BankBridgeActivity.class, intent).setup().get();
        BridgeWebView webView = activity.findViewById(R.id.webView);
        assertEquals(bank, shadowOf(webView).getLastLoadedUrl());
        // The interface must be registered under this exact name for the bank page's script to
        // reach it.
        Object js = shadowOf(webView).getJavascriptInterface("ccb_android_js_object");
        assertNotNull(js);
        assertTrue(js instanceof CcbAndroidJsInterface);
    }
}
