package com.midanor.lngagovernment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtrouter.Routers;
import com.midanor.dtview.view.NoScrollViewPager;
import com.midanor.lngagovernment.R;
import com.midanor.lngagovernment.dialog.NoticeAlertDialog;
import com.midanor.standin.StandInTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** MainActivity on the stand-in server: tabs, elder mode, back, start-of-day calls, update. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends StandInTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grant() {
        // Granted before each test so the location and storage steps don't stop at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The offered version was answered already, so no update dialog covers these screens.
        SharedPreferencesUtil.putString("versionCode", "2.1.0").commit();
    }

    @Test
    public void tabsSwitchPagesElderModeSwitchesLayoutAndBackTwiceExits() throws Exception {
        // setup runs the activity through create, start and resume before the tabs are clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoScrollViewPager pager = (NoScrollViewPager) main.findViewById(R.id.view_pager);
        main.findViewById(R.id.rb_message).performClick();
        // Pager indices on the conventional layout: message is 3, me is 4, home is 0.
        assertEquals(3, pager.getCurrentItem());
        main.findViewById(R.id.rb_me).performClick();
        assertEquals(4, pager.getCurrentItem());
        main.findViewById(R.id.rb_home).performClick();
        assertEquals(0, pager.getCurrentItem());

        // The services tab opens the service page and leaves the current tab selected.
        main.findViewById(R.id.rb_service).performClick();
        // The services tab starts a bridge activity whose raw url, under Routers.KEY_RAW_URL,
        // points at App.SERVICE_URL.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertTrue(opened.getStringExtra(Routers.KEY_RAW_URL).startsWith("router://BridgeActivity?url=" + App.SERVICE_URL));
        assertTrue(App.SERVICE_URL.startsWith(SERVER));
        assertEquals(0, pager.getCurrentItem());

        // Elder mode is toggled by an ELDER_MODE broadcast with a boolean content extra; the
        // layout swap is awaited because the broadcast is handled on the main looper.
        main.sendBroadcast(new Intent("ELDER_MODE").putExtra("content", true));
        idleUntil(() -> main.findViewById(R.id.linear_elder).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.linear_convention).getVisibility());
        main.findViewById(R.id.rb_me_elder).performClick();
        // On the elder layout, the me button selects index 2 of the elder pager.
        assertEquals(2, ((NoScrollViewPager) main.findViewById(R.id.view_pager_elder)).getCurrentItem());
        main.sendBroadcast(new Intent("ELDER_MODE").putExtra("content", false));
        idleUntil(() -> main.findViewById(R.id.linear_convention).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.linear_elder).getVisibility());

        // The first back press only shows the exit hint toast; the second one finishes the
        // activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void loggedOutTheServerRefusesElderModeAndTheStoredModeIsTurnedOff() throws Exception {
        // Elder mode is stored as on while no user is signed in; the server refuses it, so the
        // conventional layout stays and the stored flag is rewritten.
        SharedPreferencesUtil.putBoolean("elderMode", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> main.findViewById(R.id.linear_convention).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.linear_elder).getVisibility());
        // The read defaults to true, so a false result shows the flag was written as false.
        assertFalse(SharedPreferencesUtil.getBoolean("elderMode", true));
    }

    @Test
    public void startOfDayCallsReachTheServer() throws Exception {
        // The returned token is used for the direct server calls that check what the app did.
        String token = login("13800001102");
        // The task message is posted on the server before MainActivity starts; the test then
        // expects the unread dot to show.
        call(18003, "/app_api/home/messageTask", "token=" + token + "&type=completeRegister");
        // The controller is kept so the activity can be paused and resumed later.
        ActivityController<MainActivity> run = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = run.get();

        // The announcement pops up and the unread dot shows.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NoticeAlertDialog
                && main.findViewById(R.id.iv_message_unread).getVisibility() == View.VISIBLE);
        // The latest dialog is the announcement the wait above found.
        NoticeAlertDialog notice = (NoticeAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("服务公告", ((TextView) notice.findViewById(R.id.tv_notice_title)).getText().toString());
        notice.findViewById(R.id.iv_close).performClick();
        assertFalse(notice.isShowing());
        // Closing it is confirmed on the server: it pops up no more for this user.
        idleUntil(() -> !call(8003, "/app_api/announcement/pop", "token=" + token).has("data"));
        // Today's login points were given: a second sign-in earns nothing.
        assertEquals(0, call(8088, "/app_api/home/addEntrySign", "token=" + token)
                .getAsJsonObject("pointData").get("point").getAsInt());

        // No fix comes from the location client here; a fix in Shenyang is stored with the city
        // and district positions looked up in the server's city list.
        deliverFix(main);
        // Shenyang's city code, with city and district both at position 1 of the server's city
        // list.
        assertEquals("210199", SharedPreferencesUtil.getString("cityCode", ""));
        assertEquals("沈阳市", SharedPreferencesUtil.getString("locationName", ""));
        // The reads default to -1, so 1 shows each position was written.
        assertEquals(1, SharedPreferencesUtil.getInt("cityPosition", -1));
        assertEquals(1, SharedPreferencesUtil.getInt("areaPosition", -1));

        // A new announcement on the server pops up in Shenyang when the app comes back, once.
        server().announce("新公告", "新的服务已上线。");
        // Pausing and resuming stands for the app coming back, which is when the new announcement
        // is expected to pop up.
        run.pause().resume();
        // Waits for a dialog object other than the first, closed announcement.
        idleUntil(() -> ShadowDialog.getLatestDialog() != notice);
        NoticeAlertDialog next = (NoticeAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("新公告", ((TextView) next.findViewById(R.id.tv_notice_title)).getText().toString());
        next.findViewById(R.id.iv_close).performClick();
        // The second announcement, once closed, is also expected to stop popping up for this user.
        idleUntil(() -> !call(8003, "/app_api/announcement/pop", "token=" + token).has("data"));
    }

    @Test
    public void newerVersionShowsUpdateDialogAndDownloadsIt() throws Exception {
        // A stored version of -1 makes the server's 2.1.0 count as not yet offered.
        SharedPreferencesUtil.putString("versionCode", "-1").commit();
        // External storage is reported mounted so the download can write the installer there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits through updateDialog, which returns null until the offer is showing.
        idleUntil(() -> updateDialog() != null);
        AlertDialog dialog = updateDialog();
        assertEquals("1. 新增长者模式\n2. 修复已知问题",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button leads to UpdateAppActivity with the offered version as the version
        // extra.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        Intent update = started[0];
        assertEquals(UpdateAppActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("2.1.0", update.getStringExtra("version"));
        // An optional update is offered once.
        assertEquals("2.1.0", SharedPreferencesUtil.getString("versionCode", ""));

        UpdateAppActivity screen = Robolectric.buildActivity(UpdateAppActivity.class, update).setup().get();
        assertEquals("当前最新的版本为: 2.1.0", ((TextView) screen.findViewById(R.id.tv_newversion)).getText().toString());
        screen.findViewById(R.id.btn_download).performClick();
        // ll_after becomes visible once the download has finished.
        idleUntil(() -> screen.findViewById(R.id.ll_after).getVisibility() == View.VISIBLE);
        File apk = new File(Environment.getExternalStorageDirectory(), "LNGA/lnGovernment.apk");
        assertEquals("installer of version 2.1.0", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        // Only that a further activity was started after the download is checked, not which one.
        assertNotNull(shadowOf(screen).getNextStartedActivity());
    }

    /** The update offer among the shown dialogs (the announcement may pop up too). */
    private static AlertDialog updateDialog() {
        // All shown dialogs are scanned, not just the latest, because the announcement may have
        // popped up last; the first still-showing AlertDialog that is not a NoticeAlertDialog is
        // returned, or null when there is none.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && !(d instanceof NoticeAlertDialog) && d.isShowing()) {
                return (AlertDialog) d;
            }
        }
        return null;
    }
}
