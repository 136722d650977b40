/*
 * Runs registration, forgot-password and change-password flows from LoginActivity against the test
 * server, typing into fields and tapping buttons the way a user would. Each step's screen is built
 * from the intent the previous one started, so steps must run in order and wait for asynchronous
 * requests before taking the next intent. Local input checks are shown as toasts and asserted
 * right after the tap; server outcomes are awaited with toastIs and then confirmed by logging in
 * directly on the server with the old and new passwords.
 */
package com.midanor.dtuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtrouter.Routers;
import com.midanor.dtuser.R;
import com.midanor.standin.StandInServer;
import com.midanor.standin.StandInTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Register (phone step, info step), forgot password and change password, from LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class RegisterPasswordJobsTest extends StandInTestBase {

    /**
     * Opens the login screen through the router and builds it from the intent that started.
     */
    private static LoginActivity openLogin() {
        Routers.open(app(), "router://LoginActivity");
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
    }

    /** The screen the given one started last, built and shown. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Sets the text of the EditText with that id; any other view type fails the cast.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /**
     * Waits for the toast; on timeout assertEquals reports expected and actual text instead of a
     * bare timeout.
     */
    private static void toastIs(final String text) throws Exception {
        try {
            idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Logs in on the server without the UI and returns its success flag, to check which password
     * is current.
     */
    private static boolean serverLogin(String name, String password) throws Exception {
        return call(8006, "/app_api/user/login", "loginname=" + name + "&password=" + password).get("success").getAsBoolean();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text; returns the
     * click result, or false if none matches.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void registerThenLogIn() throws Exception {
        LoginActivity login = openLogin();
        click(login, R.id.tv_register);
        RegisterActivity phoneStep = next(login, RegisterActivity.class);
        // The privacy link opens the privacy page on the server setting's address.
        click(phoneStep, R.id.tv_privacy_content);
        // The privacy link goes through the router to BridgeActivity with the agreement URL and
        // isBanner=false.
        assertEquals("router://BridgeActivity?url=" + GlobalConstant.PRIVACY_AGREEMENT_URL + "&isBanner=false",
                shadowOf(phoneStep).getNextStartedActivity().getStringExtra(Routers.KEY_RAW_URL));
        assertTrue(GlobalConstant.PRIVACY_AGREEMENT_URL.startsWith(SERVER + ":"));
        View next = phoneStep.findViewById(R.id.tv_next);
        // A seven-digit number is rejected locally, before any request is sent.
        type(phoneStep, R.id.et_input_phone_number, "1391000");
        click(phoneStep, R.id.btn_get_verification);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(phoneStep, R.id.et_input_phone_number, "13910000011");
        click(phoneStep, R.id.btn_get_verification);
        toastIs("验证码已发送");
        // The code the server issued for this phone.
        String sms = StandInServer.lastCode();
        type(phoneStep, R.id.et_input_verification, sms);
        // The agreement box must be ticked.
        assertFalse(next.isEnabled());
        ((CheckBox) phoneStep.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        assertTrue(next.isEnabled());
        next.performClick();
        // Verifying the code is asynchronous; the next screen starts only after it succeeds.
        idleUntil(() -> shadowOf(phoneStep).peekNextStartedActivity() != null);
        RegisterWithInfoActivity infoStep = next(phoneStep, RegisterWithInfoActivity.class);
        // Waits for both the image code id and the card types to load; the server's last issued
        // code is then the image code.
        idleUntil(() -> ReflectionHelpers.getField(infoStep, "mCodeId") != null
                && !((java.util.List<?>) ReflectionHelpers.getField(infoStep, "mCardNameList")).isEmpty());
        String imageCode = StandInServer.lastCode();
        click(infoStep, R.id.rl_choose_card_type);
        // Confirming without scrolling keeps the first card type, the resident identity card.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("居民身份证", ((TextView) infoStep.findViewById(R.id.tv_card_type)).getText().toString());

        // A one-letter username breaks the 2 to 40 character rule; the button is enabled, so the
        // rule is checked on tap.
        type(infoStep, R.id.et_input_user_name, "a");
        type(infoStep, R.id.et_input_pwd, "abc12345");
        type(infoStep, R.id.et_input_real_name, "张三");
        type(infoStep, R.id.et_input_id_no, "11010519491231002X");
        type(infoStep, R.id.et_input_image_code, imageCode);
        View register = infoStep.findViewById(R.id.tv_next);
        assertTrue(register.isEnabled());
        register.performClick();
        assertEquals("用户名长度为2-40个大小写字母或数字，不包含特殊字符", ShadowToast.getTextOfLatestToast());
        type(infoStep, R.id.et_input_user_name, "zhang13910");
        // Eight letters with no digit break the password rule.
        type(infoStep, R.id.et_input_pwd, "abcdefgh");
        register.performClick();
        assertEquals("密码长度至少为8位，至少包含1个字母和1个数字", ShadowToast.getTextOfLatestToast());
        type(infoStep, R.id.et_input_pwd, "abc12345");
        type(infoStep, R.id.et_input_email, "not-an-email");
        register.performClick();
        assertEquals("请输入正确的邮箱信息", ShadowToast.getTextOfLatestToast());
        // An empty email passes; only a non-empty malformed one is rejected.
        type(infoStep, R.id.et_input_email, "");
        // Cleared first so the next assertion shows registration set the flag.
        App.isNewRegister = false;
        register.performClick();
        toastIs("注册成功");
        assertTrue(App.isNewRegister);
        // After registering, the login screen opens.
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        LoginActivity again = openLogin();
        type(again, R.id.et_user_account, "13910000011");
        type(again, R.id.et_user_password, "abc12345");
        click(again, R.id.tv_account_login);
        idleUntil(again::isFinishing);
        // Logging in with the new account clears the new-registration flag.
        assertFalse(App.isNewRegister);
    }

    @Test
    public void forgotAndChangePassword() throws Exception {
        // Creates the account on the server so the forgot-password flow has a user to reset.
        login("13910000012");
        LoginActivity login = openLogin();
        click(login, R.id.tv_login_forget_pwd);
        ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
        type(forget, R.id.et_input_phone_number, "13910000012");
        click(forget, R.id.btn_get_verification);
        toastIs("验证码已发送");
        type(forget, R.id.et_input_verification, StandInServer.lastCode());
        click(forget, R.id.tv_next);
        idleUntil(() -> shadowOf(forget).peekNextStartedActivity() != null);
        SetForgetPwdActivity set = next(forget, SetForgetPwdActivity.class);
        type(set, R.id.et_set_new_password, "new12345");
        // Mismatched entries are reported before anything is sent.
        type(set, R.id.et_set_first_password, "new12346");
        click(set, R.id.tv_complete);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        // Matching but digit-free, so the strength rule rejects it.
        type(set, R.id.et_set_new_password, "newpassw");
        type(set, R.id.et_set_first_password, "newpassw");
        click(set, R.id.tv_complete);
        assertEquals("密码长度至少为8位，至少包含1个字母和1个数字", ShadowToast.getTextOfLatestToast());
        type(set, R.id.et_set_new_password, "new12345");
        type(set, R.id.et_set_first_password, "new12345");
        click(set, R.id.tv_complete);
        toastIs("修改成功，请登录");
        assertTrue(set.isFinishing());
        assertTrue(serverLogin("13910000012", "new12345"));
        // The old password no longer works after the reset.
        assertFalse(serverLogin("13910000012", "secret1"));

        // Signing in again gives ChangePwdActivity a session to change the password on.
        LoginActivity relogin = openLogin();
        type(relogin, R.id.et_user_account, "13910000012");
        type(relogin, R.id.et_user_password, "new12345");
        click(relogin, R.id.tv_account_login);
        idleUntil(relogin::isFinishing);

        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        // The weak new password is rejected locally even though the original password is also
        // wrong.
        type(change, R.id.et_input_origin_password, "wrong123");
        type(change, R.id.et_input_new_password, "abc");
        type(change, R.id.et_input_confirm_password, "abc");
        click(change, R.id.tv_complete);
        assertEquals("密码长度至少为8位，至少包含1个字母和1个数字", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_input_new_password, "chg12345");
        type(change, R.id.et_input_confirm_password, "chg12346");
        click(change, R.id.tv_complete);
        assertEquals("新密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_input_confirm_password, "chg12345");
        click(change, R.id.tv_complete);
        // Only the server can reject the original password, so this waits for its answer.
        toastIs("原密码错误");
        type(change, R.id.et_input_origin_password, "new12345");
        click(change, R.id.tv_complete);
        toastIs("密码修改成功");
        assertTrue(change.isFinishing());
        // A successful change closes the screen and opens the login screen; only the new password
        // works.
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(serverLogin("13910000012", "chg12345"));
        assertFalse(serverLogin("13910000012", "new12345"));
    }
}
