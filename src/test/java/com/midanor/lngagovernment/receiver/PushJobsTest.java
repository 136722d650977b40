/*
 * Exercises push from MainApp.registerPush to MidaNorPushReceiver. One test forces MIUI through a
 * system property and sends Xiaomi broadcasts; another leaves the ROM undetected so the MPush
 * client is used; a third sends a Flyme registration result. Outcomes are read from three places:
 * a BadgeViewReceiver listener writing into mBadge, the shadow NotificationManager, and ShadowLog
 * entries under the receiver's tag. setUp clears the static push state before each test and
 * tearDown drops the property overrides.
 */
package com.midanor.lngagovernment.receiver;

import static com.midanor.standin.StandInTestBase.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.midanor.android.pushlib.PushConfigManager;
import com.midanor.android.pushlib.mpush.MPush;
import com.midanor.dtbase.app.App;
import com.midanor.lngagovernment.MainApp;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Push from MainApp.registerPush to MidaNorPushReceiver, on a MIUI device and on the MPush default
 * channel; a Flyme registration the push service refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    /**
     * The same address goes into the Xiaomi extras and the MPush payload; the default-channel test
     * expects it back as the opened activity's url extra.
     */
    private static final String URL = "http://127.0.0.1/h5/notice";

    private MainApp mApp;
    /**
     * A one-element array, so the listener lambda can write into it; -1 means no badge status has
     * arrived yet.
     */
    private final int[] mBadge = {-1};

    @Before
    public void setUp() {
        mApp = (MainApp) RuntimeEnvironment.getApplication();
        // The channel is chosen once per process: each test starts from an undetected ROM.
        ReflectionHelpers.setStaticField(PushConfigManager.class, "sRomType", null);
        // Cleared so the wait in the default-channel test passes only on a client started during
        // that test.
        ReflectionHelpers.setField(MPush.I, "mContext", null);
        // Emptied so the MIUI test waits for a registration made in this run.
        App.sDeviceId = "";
        // The unread dot listens as MainActivity registers it.
        BadgeViewReceiver badge = new BadgeViewReceiver();
        badge.setOnBadgeViewStatusListener(visibility -> mBadge[0] = visibility);
        mApp.registerReceiver(badge, new IntentFilter(BadgeViewReceiver.ACTION_NOTIFICATION_ARRIVED));
    }

    @After
    public void tearDown() {
        ShadowSystemProperties.reset();
    }

    @Test
    public void miuiRegistrationNotificationAndPassThrough() throws Exception {
        // Set before registerPush, since the ROM and its channel are detected during registration.
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V12");
        mApp.registerPush();
        idleUntil(() -> !App.sDeviceId.isEmpty());
        // The Xiaomi registration id is read from the mipush preferences and must match the device
        // id the app kept.
        String regId = mApp.getSharedPreferences("mipush", Context.MODE_PRIVATE).getString("regId_", null);
        assertEquals(regId, App.sDeviceId);

        // A notification without ext still reaches the unread dot.
        Bundle extra = new Bundle();
        extra.putString("web_uri", URL);
        mApp.sendBroadcast(miui(PushMessageReceiver.KIND_NOTIFICATION_ARRIVED, extra));
        idleUntil(() -> mBadge[0] == View.VISIBLE);
        // Reset so the next wait needs a fresh VISIBLE from the second notification.
        mBadge[0] = -1;

        // The same Bundle is reused, so the pass-through below also carries both web_uri and ext.
        extra.putString("ext", "{\"type\":\"notice\"}");
        mApp.sendBroadcast(miui(PushMessageReceiver.KIND_NOTIFICATION_ARRIVED, extra));
        idleUntil(() -> mBadge[0] == View.VISIBLE);

        mApp.sendBroadcast(miui(PushMessageReceiver.KIND_PASS_THROUGH, extra));
        idleUntil(() -> logged("收到透传消息：内容"));
    }

    @Test
    public void defaultChannelNotificationOpensItsUrl() throws Exception {
        // No ROM property is set here, so registration takes the MPush default channel.
        mApp.registerPush();
        // The push server cannot be reached: the app falls back to its cached node and starts the client.
        idleUntil(() -> ReflectionHelpers.getField(MPush.I, "mContext") != null);

        String push = "{\"type\":1,\"msgId\":\"m1\",\"title\":\"通知\",\"content\":\"内容\",\"url\":\"" + URL + "\"}";
        // A type 1 payload with a url; the client argument is null because the receiver is called
        // directly.
        MPush.I.onReceivePush(null, push.getBytes(StandardCharsets.UTF_8), 0);
        idleUntil(() -> mBadge[0] == View.VISIBLE);
        NotificationManager manager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification, so the tap below opens the one built from this payload.
        assertEquals(1, shown.size());

        shown.get(0).contentIntent.send();
        // Peeking waits without consuming, so getNextStartedActivity can still take the started
        // intent.
        idleUntil(() -> shadowOf(mApp).peekNextStartedActivity() != null);
        Intent opened = shadowOf(mApp).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(URL, opened.getStringExtra("url"));
    }

    @Test
    public void flymeRefusedRegistrationIsReportedAsAFailure() throws Exception {
        // Sent straight to the Meizu receiver action with a register result code that the test
        // name calls refused; the failure shows only in the log.
        mApp.sendBroadcast(new Intent(MzPushMessageReceiver.ACTION_MESSAGE).setPackage(mApp.getPackageName())
                .putExtra(MzPushMessageReceiver.EXTRA_KIND, MzPushMessageReceiver.KIND_REGISTER)
                .putExtra(MzPushMessageReceiver.EXTRA_CODE, "110002"));
        idleUntil(() -> logged("订阅失败"));
    }

    /**
     * Builds a Xiaomi receive-message intent limited to this app's package, with fixed title 通知
     * and content 内容; the pass-through log check looks for that content.
     */
    private Intent miui(String kind, Bundle extra) {
        return new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(mApp.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_KIND, kind)
                .putExtra(PushMessageReceiver.EXTRA_TITLE, "通知")
                .putExtra(PushMessageReceiver.EXTRA_CONTENT, "内容")
                .putExtra(PushMessageReceiver.EXTRA_EXTRA, extra);
    }

    private static boolean logged(String text) {
        // Matches by substring on messages logged under the receiver's tag only, so the same text
        // under any other tag does not count.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MidaNorPushReceiver")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
