/*
 * Opens the two auth screens through router links and drives them with the name and ID typed in by
 * fill. The ministry check first shows the validation toast for a malformed ID; with a valid one
 * it starts no screen, stays open and leaves the server's authlevel at "1". The provincial check
 * records a request-20 start of CTIDLiveDetectActivity, then gets two hand-made result bundles: a
 * refused one that only produces a toast, and a passed one that ends in a success toast and
 * authlevel "3".
 */
package com.midanor.dtauth.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;

import com.dravelin.CTID.facelivedetection.CTIDLiveDetectActivity;
import com.midanor.dtauth.R;
import com.midanor.dtrouter.Routers;
import com.midanor.standin.StandInTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The face checks: the ministry check stops where the face SDK gets no licence; the provincial
 * check sends the face the detection screen returns, and shows the reasons it refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthActivitiesTest extends StandInTestBase {
    private static final String NAME = "张三";
    /**
     * The valid ID used in both tests.
     */
    private static final String ID = "11010519491231002X";

    @Test
    public void gongAnBuCheckStopsAtRefusedLicence() throws Exception {
        // Each test logs in with its own number, so the authlevel checks read separate users.
        String token = login("13800000023");
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Routers.open records the start of the screen the link maps to, and
        // getNextStartedActivity returns the intent the router built.
        Routers.open(app(), "router://GongAnBuAuthActivity/false");
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals(GongAnBuAuthActivity.class.getName(), open.getComponent().getClassName());
        GongAnBuAuthActivity auth = Robolectric.buildActivity(GongAnBuAuthActivity.class, open).setup().get();
        // This number shares its first 17 characters with ID and differs only in the last, and it
        // is refused.
        fill(auth, NAME, "110105194912310021");
        auth.findViewById(R.id.tv_next).performClick();
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());

        fill(auth, NAME, ID);
        auth.findViewById(R.id.tv_next).performClick();
        // Sleeping gives work off the main thread time to finish; idling the main looper then runs
        // whatever it posted back.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // No liveness screen opens and nothing is sent: the user stays unchecked.
        assertNull(shadowOf(auth).getNextStartedActivity());
        assertFalse(auth.isFinishing());
        // authlevel is still "1" after the valid ID, so no check was recorded.
        assertEquals("1", call(8006, "/app_api/user/getUser", "token=" + token).getAsJsonObject("data").get("authlevel").getAsString());
    }

    @Test
    public void provincialCheckSendsTheDetectedFace() throws Exception {
        final String token = login("13800000024");
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Routers.open(app(), "router://AuthActivity/false");
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
        fill(auth, NAME, ID);
        auth.findViewById(R.id.tv_next).performClick();
        // The detection screen is started for a result, so the request code and intent are read
        // from the for-result record.
        ShadowActivity.IntentForResult detect = shadowOf(auth).getNextStartedActivityForResult();
        assertEquals(CTIDLiveDetectActivity.class.getName(), detect.intent.getComponent().getClassName());
        assertEquals(20, detect.requestCode);

        // Refused by the detection: its reason is shown, nothing is sent.
        Bundle refused = new Bundle();
        refused.putBoolean("check_pass", false);
        refused.putString("mBadReason", "002");
        // The result intent is built by hand with a "result" bundle, the same shape the detection
        // screen returns.
        shadowOf(auth).receiveResult(detect.intent, Activity.RESULT_OK, new Intent().putExtra("result", refused));
        assertEquals("抱歉！请确保屏幕中只有一张脸", ShadowToast.getTextOfLatestToast());

        // Passed: the face goes to the server on channel 22, which raises the auth level.
        Bundle passed = new Bundle();
        passed.putBoolean("check_pass", true);
        // The byte contents are arbitrary: only their presence matters for the passed path.
        passed.putByteArray("pic_thumbnail", new byte[]{1, 2, 3});
        passed.putByteArray("encryption", new byte[]{4});
        shadowOf(auth).receiveResult(detect.intent, Activity.RESULT_OK, new Intent().putExtra("result", passed));
        // The success toast appears only after the server call returns, so the test waits for it
        // before reading authlevel.
        idleUntil(() -> "认证成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", call(8006, "/app_api/user/getUser", "token=" + token).getAsJsonObject("data").get("authlevel").getAsString());
    }

    /** Types name and ID once the server's user (no name or ID yet) has opened the fields. */
    private static void fill(Activity auth, String name, String id) throws Exception {
        final EditText nameField = auth.findViewById(R.id.et_input_name);
        // Typing before the field is open would be lost or refused, so the wait comes first.
        idleUntil(() -> nameField.getInputType() == InputType.TYPE_CLASS_TEXT);
        nameField.setText(name);
        ((EditText) auth.findViewById(R.id.et_input_id)).setText(id);
    }
}
