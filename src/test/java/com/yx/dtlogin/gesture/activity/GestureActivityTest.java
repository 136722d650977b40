/*
 * Exercises the gesture login settings of one test user, whose phone is stored before
 * GestureActivity opens. Turning the checkbox on starts CreateGestureActivity for a result; its
 * outcome reaches GestureActivity through receiveResult. Only then do the box, the reset link and
 * the stored hand_login choice change. Turning it off goes through VerifyGestureActivity the same
 * way and removes the pattern kept in ACache under "PatternPwd" plus the phone. The reset path
 * asks the server for an SMS code, rejects an altered code, and accepts the real one.
 */
package com.yx.dtlogin.gesture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.standin.StandInServer;
import com.midanor.standin.StandInTestBase;
import com.yx.dtlogin.R;
import com.yx.dtlogin.gesture.widget.ACache;
import com.yx.dtlogin.gesture.widget.LockPatternView;
import com.yx.dtlogin.gesture.widget.Patterns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Gesture login settings: turned on by drawing a pattern of at least 4 cells twice, turned off
 * after drawing it again, reset after an SMS code from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureActivityTest extends StandInTestBase {
    /**
     * Used both to log in and as the suffix of the ACache key holding the pattern.
     */
    private static final String PHONE = "13800000021";

    @Test
    public void gestureOnOffAndResetBySmsCode() throws Exception {
        login(PHONE);
        // commit() writes synchronously, so the phone is in place before the activity reads it.
        SharedPreferencesUtil.putString("phone", PHONE).commit();
        GestureActivity gesture = Robolectric.buildActivity(GestureActivity.class).setup().get();
        CheckBox open = gesture.findViewById(R.id.cb_open_gesture);
        TextView reset = gesture.findViewById(R.id.tv_reset_gesture);
        assertFalse(open.isChecked());
        assertEquals(View.GONE, reset.getVisibility());

        // On: the box opens pattern creation.
        open.performClick();
        // Clicking the box does not check it; the change waits for the creation result.
        ShadowActivity.IntentForResult create = shadowOf(gesture).getNextStartedActivityForResult();
        assertEquals(CreateGestureActivity.class.getName(), create.intent.getComponent().getClassName());
        assertFalse(open.isChecked());
        CreateGestureActivity creating = Robolectric.buildActivity(CreateGestureActivity.class, create.intent).setup().get();
        LockPatternView view = creating.findViewById(R.id.pattern_lock_view);
        TextView tip = creating.findViewById(R.id.tv_tip);
        // Three cells are fewer than the four required, so the length error shows.
        Patterns.draw(view, 0, 1, 2);
        assertEquals(creating.getString(R.string.create_gesture_less_error), tip.getText().toString());
        // A valid first drawing, 0-1-2-5, is accepted and asks for a repeat.
        Patterns.draw(view, 0, 1, 2, 5);
        assertEquals(creating.getString(R.string.create_gesture_correct), tip.getText().toString());
        // The repeat differs in its last cell (4 instead of 5), so confirmation fails and nothing
        // is stored yet.
        Patterns.draw(view, 0, 1, 2, 4);
        assertEquals(creating.getString(R.string.create_gesture_confirm_error), tip.getText().toString());
        assertNull(ACache.get(app()).getAsBinary("PatternPwd" + PHONE));
        Patterns.draw(view, 0, 1, 2, 5);
        // Matching the first drawing finishes creation with RESULT_OK and opens the success page.
        assertEquals(Activity.RESULT_OK, shadowOf(creating).getResultCode());
        assertEquals(CreateGestureSuccessActivity.class.getName(),
                shadowOf(creating).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(ACache.get(app()).getAsBinary("PatternPwd" + PHONE));
        // Delivering the result to GestureActivity is what checks the box, shows reset and stores
        // hand_login.
        shadowOf(gesture).receiveResult(create.intent, Activity.RESULT_OK, null);
        assertTrue(open.isChecked());
        assertEquals(View.VISIBLE, reset.getVisibility());
        assertTrue(SharedPreferencesUtil.getUserLoginChoice("hand_login"));

        // Off: a wrong pattern counts down, the stored one lets the gesture be turned off.
        open.performClick();
        ShadowActivity.IntentForResult verify = shadowOf(gesture).getNextStartedActivityForResult();
        assertEquals(VerifyGestureActivity.class.getName(), verify.intent.getComponent().getClassName());
        VerifyGestureActivity verifying = Robolectric.buildActivity(VerifyGestureActivity.class, verify.intent).setup().get();
        LockPatternView verifyView = verifying.findViewById(R.id.pattern_lock_view);
        Patterns.draw(verifyView, 0, 1, 2, 4);
        // The error tip is formatted with 4, the count shown after one wrong try.
        assertEquals(String.format(verifying.getString(R.string.auth_gesture_error), 4),
                ((TextView) verifying.findViewById(R.id.tv_tip)).getText().toString());
        assertFalse(verifying.isFinishing());
        Patterns.draw(verifyView, 0, 1, 2, 5);
        // The stored pattern is accepted at once and the screen finishes with RESULT_OK.
        assertTrue(verifying.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(verifying).getResultCode());
        shadowOf(gesture).receiveResult(verify.intent, Activity.RESULT_OK, null);
        assertFalse(open.isChecked());
        assertEquals(View.GONE, reset.getVisibility());
        assertFalse(SharedPreferencesUtil.getUserLoginChoice("hand_login"));
        // Turning the gesture off also deletes the stored pattern.
        assertNull(ACache.get(app()).getAsBinary("PatternPwd" + PHONE));

        // Reset: the SMS code the server issued opens pattern creation; a wrong one does not.
        ForgetGestureWithCaptchaActivity forget = Robolectric.buildActivity(ForgetGestureWithCaptchaActivity.class).setup().get();
        final TextView getCode = forget.findViewById(R.id.tv_get_captcha);
        getCode.performClick();
        // The countdown label shows that the code request went out, so StandInServer has a code to
        // return.
        idleUntil(() -> getCode.getText().toString().endsWith("s后重新发送"));
        String code = StandInServer.lastCode();
        EditText input = forget.findViewById(R.id.et_input_captcha);
        // Changes only the first digit to make a wrong code of the same length: "123456" becomes
        // "223456", and any code not starting with '1' gets '1'.
        input.setText((code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        forget.findViewById(R.id.tv_next).performClick();
        // The wrong code is rejected with a toast and the screen stays open.
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
        input.setText(code);
        forget.findViewById(R.id.tv_next).performClick();
        idleUntil(forget::isFinishing);
        Intent again = shadowOf(forget).getNextStartedActivity();
        assertEquals(CreateGestureActivity.class.getName(), again.getComponent().getClassName());
        // The accepted code finishes this screen and opens pattern creation in the PATTERN_SET
        // mode.
        assertEquals(CreateGestureActivity.PATTERN_SET, again.getStringExtra(CreateGestureActivity.PAGE));
    }
}
