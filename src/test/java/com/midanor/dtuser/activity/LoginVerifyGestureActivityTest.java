/*
 * Drives gesture login end to end on the device: a password login binds this phone and device,
 * CreateGestureActivity stores a pattern, and LoginVerifyGestureActivity then checks drawn
 * patterns against it. The phone number kept in shared preferences and the stored pattern are the
 * state the two screens share, so the pattern must be created before the verify screen is built.
 * Wrong patterns count down on the first verify screen until it closes; a second verify screen,
 * built afterwards, accepts the stored pattern and replaces the saved token.
 */
package com.midanor.dtuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.midanor.dtbase.utils.DeviceUuidUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.standin.StandInTestBase;
import com.yx.dtlogin.R;
import com.yx.dtlogin.gesture.activity.CreateGestureActivity;
import com.yx.dtlogin.gesture.widget.LockPatternView;
import com.yx.dtlogin.gesture.widget.Patterns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Gesture login: five wrong patterns close the screen for password login; the stored pattern
 * logs in on the phone that logged in before.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginVerifyGestureActivityTest extends StandInTestBase {
    /**
     * Account used only by this test, so its gesture and tokens start from nothing.
     */
    private static final String PHONE = "13800000025";

    @Test
    public void lockedAfterFiveWrongPatternsThenLogsInWithTheStoredOne() throws Exception {
        // Kept to prove later that the gesture login issued a fresh token rather than reusing this
        // one.
        String oldToken = login(PHONE);
        // A password login from this phone, as before the gesture was set.
        call(8006, "/app_api/user/login", "loginname=" + PHONE + "&password=secret1&phoneDeviceId="
                + new DeviceUuidUtil(app()).getUuid());
        // Stored before either gesture screen is built, so both see the same phone.
        SharedPreferencesUtil.putString("phone", PHONE).commit();
        Intent create = new Intent(app(), CreateGestureActivity.class)
                .putExtra(CreateGestureActivity.PAGE, CreateGestureActivity.PATTERN_SET);
        CreateGestureActivity creating = Robolectric.buildActivity(CreateGestureActivity.class, create).setup().get();
        LockPatternView createView = creating.findViewById(R.id.pattern_lock_view);
        // Drawn twice, once to set and once to confirm; only after the matching second draw does
        // the create screen finish with RESULT_OK.
        Patterns.draw(createView, 6, 3, 0, 1, 2);
        Patterns.draw(createView, 6, 3, 0, 1, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(creating).getResultCode());

        LoginVerifyGestureActivity verify = Robolectric.buildActivity(LoginVerifyGestureActivity.class).setup().get();
        LockPatternView view = verify.findViewById(R.id.pattern_lock_view);
        TextView tip = verify.findViewById(R.id.tv_tip);
        // Four wrong draws show the attempts left as 4, 3, 2, 1, formatted into the error string,
        // and leave the screen open.
        for (int left = 4; left > 0; left--) {
            Patterns.draw(view, 0, 1, 2, 3);
            assertEquals(String.format(verify.getString(R.string.auth_gesture_error), left), tip.getText().toString());
            assertFalse(verify.isFinishing());
        }
        // The fifth wrong draw ends the attempts: the screen finishes and sends the user to
        // password login.
        Patterns.draw(view, 0, 1, 2, 3);
        assertTrue(verify.isFinishing());
        assertEquals("请使用账号密码登录", ShadowToast.getTextOfLatestToast());

        LoginVerifyGestureActivity again = Robolectric.buildActivity(LoginVerifyGestureActivity.class).setup().get();
        Patterns.draw((LockPatternView) again.findViewById(R.id.pattern_lock_view), 6, 3, 0, 1, 2);
        // The gesture login runs asynchronously, so the test waits for the screen to finish before
        // reading its result.
        idleUntil(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        String token = SharedPreferencesUtil.getToken();
        // The new token must differ from the first one and must resolve on the server to this same
        // phone.
        assertNotEquals(oldToken, token);
        assertEquals(PHONE, call(8006, "/app_api/user/getUser", "token=" + token).getAsJsonObject("data")
                .get("originalPhone").getAsString());
    }
}
