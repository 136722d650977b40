/*
 * Checks SMS-code login on LoginActivity: asking for a code first shows SwipeCaptchaDialog, which
 * loads an image from the server and sends the code only once the slider is released on the gap.
 * After that the code field accepts exactly the code the server issued; a changed code is refused
 * and the screen stays open. The test drives the dialog through its own tracking callbacks, so
 * each slide is a full press, move and release.
 */
package com.midanor.dtuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtuser.R;
import com.midanor.dtuser.dialog.SwipeCaptchaDialog;
import com.midanor.standin.StandInServer;
import com.midanor.standin.StandInTestBase;
import com.yx.dtcaptcha.SwipeCaptchaView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * SMS-code login: the slider captcha on the server's image must be solved before the code is
 * sent; the code the server issued logs in, another one does not.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsCodeLoginCaptchaTest extends StandInTestBase {
    /**
     * Account used only by this test.
     */
    private static final String PHONE = "13800000026";

    @Test
    public void sliderCaptchaThenLoginWithIssuedCode() throws Exception {
        // Ensures the account exists and has logged in once.
        login(PHONE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the login screen from password to SMS-code mode.
        login.findViewById(R.id.tv_login_change_captcha).performClick();
        ((EditText) login.findViewById(R.id.et_user_phone)).setText(PHONE);
        final TextView getCode = login.findViewById(R.id.tv_get_captcha);
        getCode.performClick();
        // The dialog appears only after its captcha request is answered.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SwipeCaptchaDialog);
        final SwipeCaptchaDialog dialog = (SwipeCaptchaDialog) ShadowDialog.getLatestDialog();
        final SwipeCaptchaView captcha = dialog.findViewById(R.id.swipeCaptchaView);
        SeekBar bar = dialog.findViewById(R.id.dragBar);
        // The image and the slider range must be loaded before slides can be judged.
        idleUntil(() -> captcha.getDrawable() != null && captcha.getMaxSwipeValue() > 0);

        // The piece starts off the gap: releasing it there fails and the code is not sent.
        slide(dialog, bar, 0);
        assertEquals("验证失败，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        int max = captcha.getMaxSwipeValue();
        // The gap's position is not known here, so each value from 1 up is tried until a release
        // closes the dialog.
        for (int value = 1; value <= max && dialog.isShowing(); value++) {
            slide(dialog, bar, value);
        }
        assertFalse(dialog.isShowing());
        // The countdown text shows that the code was sent.
        idleUntil(() -> getCode.getText().toString().endsWith("s后重新发送"));

        String code = StandInServer.lastCode();
        EditText input = login.findViewById(R.id.et_user_captcha);
        // Changes only the first digit so the code stays well formed but wrong, e.g. 123456
        // becomes 223456 and 523456 becomes 123456.
        input.setText((code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        login.findViewById(R.id.tv_phone_login).performClick();
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        input.setText(code);
        login.findViewById(R.id.tv_phone_login).performClick();
        idleUntil(login::isFinishing);
        // The right code finishes the screen with RESULT_OK and stores the phone.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(PHONE, SharedPreferencesUtil.getString("phone", ""));
    }

    /** Drags the bar to the value and lets go, as the dialog's bar does. */
    private static void slide(SwipeCaptchaDialog dialog, SeekBar bar, int value) {
        // Start, progress and stop are called in the order a real drag gives, since the release is
        // where the dialog checks the position.
        dialog.onStartTrackingTouch(bar);
        bar.setProgress(value);
        dialog.onStopTrackingTouch(bar);
    }
}
