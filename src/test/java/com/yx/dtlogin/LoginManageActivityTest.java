/*
 * Checks the login settings list and two of its switches in one test, after logging in as a test
 * user. The list rows arrive from the server, so the test polls until three rows exist. A click on
 * the SMS row opens CaptchaLoginActivity, whose checkbox stores the sms_login choice at once. A
 * click on the face row opens FaceLoginActivity, whose checkbox starts GongAnBuAuthActivity
 * instead of checking itself. That check ends on FaceResultActivity reporting failure and leaves
 * face_login off. Finally a pause and resume makes the list show the stored choices.
 */
package com.yx.dtlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.standin.StandInTestBase;
import com.yx.dtlogin.captcha.CaptchaLoginActivity;
import com.yx.dtlogin.face.FaceLoginActivity;
import com.yx.dtlogin.face.FaceResultActivity;
import com.yx.dtlogin.face.GongAnBuAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Login settings: the ways the server configures are listed; SMS-code login switches on at once;
 * face login needs a face check first, which stops at the refused SDK licence.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginManageActivityTest extends StandInTestBase {

    @Test
    public void switchSmsLoginAndFaceLoginStopsAtRefusedLicence() throws Exception {
        // Logs in as this phone number, so the screens have a user and the server can answer for
        // it.
        login("13800000022");
        ActivityController<LoginManageActivity> controller = Robolectric.buildActivity(LoginManageActivity.class).setup();
        LoginManageActivity manage = controller.get();
        final RecyclerView ways = manage.findViewById(R.id.rv_login_ways);
        // The rows come from the server asynchronously, so the test waits for all three.
        idleUntil(() -> ways.getChildCount() == 3);
        assertEquals("刷脸登录", label(ways, 0, com.midanor.dtview.R.id.tv_left));
        assertEquals("验证码登录", label(ways, 1, com.midanor.dtview.R.id.tv_left));
        assertEquals("手势验证登录", label(ways, 2, com.midanor.dtview.R.id.tv_left));
        // Before any change the SMS row shows the off label.
        assertEquals("未开启", label(ways, 1, com.midanor.dtview.R.id.tv_right));

        // SMS-code login.
        ways.getChildAt(1).performClick();
        Intent sms = shadowOf(manage).getNextStartedActivity();
        assertEquals(CaptchaLoginActivity.class.getName(), sms.getComponent().getClassName());
        CaptchaLoginActivity captcha = Robolectric.buildActivity(CaptchaLoginActivity.class, sms).setup().get();
        // The SMS screen reuses the cb_open_face id for its checkbox.
        CheckBox smsBox = captcha.findViewById(R.id.cb_open_face);
        assertFalse(smsBox.isChecked());
        smsBox.performClick();
        // A single click stores sms_login as true, with no further check.
        assertTrue(SharedPreferencesUtil.getUserLoginChoice("sms_login"));

        // Face login: the face check gets no licence, so the failure page opens and the choice stays off.
        ways.getChildAt(0).performClick();
        Intent face = shadowOf(manage).getNextStartedActivity();
        assertEquals(FaceLoginActivity.class.getName(), face.getComponent().getClassName());
        FaceLoginActivity faceLogin = Robolectric.buildActivity(FaceLoginActivity.class, face).setup().get();
        CheckBox faceBox = faceLogin.findViewById(R.id.cb_open_face);
        faceBox.performClick();
        // The face box stays unchecked; its click starts the face check for a result instead.
        assertFalse(faceBox.isChecked());
        ShadowActivity.IntentForResult check = shadowOf(faceLogin).getNextStartedActivityForResult();
        assertEquals(GongAnBuAuthActivity.class.getName(), check.intent.getComponent().getClassName());
        // Granted before the activity is built, so its setup runs with storage and camera access.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        GongAnBuAuthActivity auth = Robolectric.buildActivity(GongAnBuAuthActivity.class, check.intent).setup().get();
        // The fields open for input once the server's user (no name or ID yet) has arrived.
        final EditText name = auth.findViewById(R.id.et_input_name);
        // The name field switches to plain text input only after the server's user has arrived;
        // typing earlier would not be checked.
        idleUntil(() -> name.getInputType() == InputType.TYPE_CLASS_TEXT);
        name.setText("张三");
        ((EditText) auth.findViewById(R.id.et_input_id)).setText("11010519491231002X");
        // Next becomes enabled once both the name and the ID number are filled.
        assertTrue(auth.findViewById(R.id.tv_next).isEnabled());
        auth.findViewById(R.id.tv_next).performClick();
        // The failure arrives asynchronously; peek waits without consuming, and the following get
        // takes the Intent.
        idleUntil(() -> shadowOf(auth).peekNextStartedActivity() != null);
        Intent result = shadowOf(auth).getNextStartedActivity();
        assertEquals(FaceResultActivity.class.getName(), result.getComponent().getClassName());
        // Default true, so a missing success extra would fail this assertion.
        assertFalse(result.getBooleanExtra("success", true));
        assertFalse(SharedPreferencesUtil.getUserLoginChoice("face_login"));
        FaceResultActivity failed = Robolectric.buildActivity(FaceResultActivity.class, result).setup().get();
        assertEquals("抱歉，人脸识别未通过", ((TextView) failed.findViewById(R.id.tv_result_info)).getText().toString());

        // Back on the list, the labels show the stored choices.
        controller.pause().resume();
        idleUntil(() -> "已开启".equals(label(ways, 1, com.midanor.dtview.R.id.tv_right)));
        // The face row is still off because the check failed.
        assertEquals("未开启", label(ways, 0, com.midanor.dtview.R.id.tv_right));
    }

    private static String label(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
