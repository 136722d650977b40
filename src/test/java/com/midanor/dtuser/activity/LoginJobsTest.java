/*
 * Opens LoginActivity through its route and covers password login and the third-party entries.
 * passwordLogin checks when the button is enabled, the digits-only account field, a wrong and then
 * a right password, and what a successful login leaves in SharedPreferences and on the server.
 * thirdPartyLoginBindsAPhone checks the not-installed toasts, then sets the static
 * LoginActivity.code so that a newly opened screen takes the WeChat path. An unbound account goes
 * to AliLoginVerifyActivity to bind a phone with the code the server last sent, after which the
 * same code logs straight in.
 */
package com.midanor.dtuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtrouter.Routers;
import com.midanor.dtuser.R;
import com.midanor.standin.StandInServer;
import com.midanor.standin.StandInTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * LoginActivity opened by its route: password login, and the WeChat / Alipay entries with the
 * binding of a third-party account to a phone. (SMS-code login: SmsCodeLoginCaptchaTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends StandInTestBase {

    /**
     * Goes through Routers so the route mapping is exercised too; the started intent's class is
     * checked before the screen is built from it.
     */
    private static LoginActivity open() {
        Routers.open(app(), "router://LoginActivity");
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Waits for the toast; if idleUntil fails with an AssertionError, the assertEquals reports the
     * expected and the actual text instead.
     */
    private static void toastIs(final String text) throws Exception {
        try {
            idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void passwordLogin() throws Exception {
        String oldToken = login("13910000001");
        // A checked identity on the server, so the channel query after login has a flag to store.
        call(8006, "/app_api/user/authenticate", "token=" + oldToken + "&name=张三&idCode=11010519491231002X&authChannelId=19");
        LoginActivity screen = open();
        View loginButton = screen.findViewById(R.id.tv_account_login);
        // The stored access token is not the base-class token, so any token found later comes from
        // this screen's login.
        assertFalse(SharedPreferencesUtil.getString("access_token", "").equals(oldToken));
        // The button stays disabled with no account, with only an account, and with a password of
        // spaces only.
        assertFalse(loginButton.isEnabled());
        type(screen, R.id.et_user_account, "13910000001");
        assertFalse(loginButton.isEnabled());
        type(screen, R.id.et_user_password, "   ");
        assertFalse(loginButton.isEnabled());
        // Only digits stay in the account field.
        type(screen, R.id.et_user_account, "1391000000a");
        // Typing a non-digit shows the prompt toast, and the field keeps its previous digits-only
        // value.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals("13910000001", ((EditText) screen.findViewById(R.id.et_user_account)).getText().toString());

        type(screen, R.id.et_user_password, "wrong99");
        assertTrue(loginButton.isEnabled());
        loginButton.performClick();
        // toastIs waits because the wrong-password reply arrives asynchronously; the screen must
        // stay open afterwards.
        toastIs("用户名或密码错误");
        assertFalse(screen.isFinishing());

        type(screen, R.id.et_user_password, "secret1");
        loginButton.performClick();
        idleUntil(screen::isFinishing);
        // A successful login finishes with RESULT_OK and stores the access token, the refresh
        // token and the phone.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        final String token = SharedPreferencesUtil.getString("access_token", "");
        assertFalse(token.isEmpty());
        assertFalse(SharedPreferencesUtil.getString("refresh_token", "").isEmpty());
        assertEquals("13910000001", SharedPreferencesUtil.getString("phone", ""));
        // "19" matches the authChannelId sent to authenticate above, so this flag shows the
        // channel query ran after login; the credit leaving 0 shows the server credited the login.
        idleUntil(() -> SharedPreferencesUtil.getBoolean("19", false));
        idleUntil(() -> !"0".equals(call(8006, "/app_api/user/getUser", "token=" + token)
                .getAsJsonObject("data").get("credit").getAsString()));
    }

    @Test
    public void thirdPartyLoginBindsAPhone() throws Exception {
        LoginActivity screen = open();
        // Neither app is installed here: the code's own not-installed paths run.
        screen.findViewById(R.id.iv_wechat_login).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.iv_alipay_login).performClick();
        assertEquals("未安装支付宝", ShadowToast.getTextOfLatestToast());

        // The WeChat callback screen leaves the authorisation code here; an unbound account is
        // sent to the binding screen with the extras the login controller gives it.
        LoginActivity.code = "wx-code-1";
        // The screen is opened after the code is set so its startup sees it; the started intents
        // are polled until one appears.
        screen = open();
        final Intent[] started = new Intent[1];
        // The array lets the lambda keep the intent it took, because getNextStartedActivity
        // removes each intent it returns.
        idleUntil(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        Intent bind = started[0];
        assertEquals(AliLoginVerifyActivity.class.getName(), bind.getComponent().getClassName());
        // The channel extra must name WeChat, the path the code selected.
        assertEquals("微信", bind.getStringExtra("channel"));
        AliLoginVerifyActivity verify = Robolectric.buildActivity(AliLoginVerifyActivity.class, bind).setup().get();
        View commit = verify.findViewById(R.id.tv_commit);
        type(verify, R.id.et_input_phone, "1391000");
        type(verify, R.id.et_input_verification, "123456");
        commit.performClick();
        // A seven-digit phone is refused at once with a toast, before the verification step.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(verify, R.id.et_input_phone, "13910000003");
        verify.findViewById(R.id.btn_get_verification).performClick();
        toastIs("验证码已发送");
        // The code typed is the one the server last sent to this phone, so the binding check
        // passes.
        type(verify, R.id.et_input_verification, StandInServer.lastCode());
        commit.performClick();
        idleUntil(verify::isFinishing);
        // After binding, the phone preference holds the bound number.
        assertEquals("13910000003", SharedPreferencesUtil.getString("phone", ""));

        // The bound account now logs straight in with the same WeChat code.
        LoginActivity.code = "wx-code-1";
        // The code is set again before this screen opens; the now-bound account must finish with
        // RESULT_OK and skip the binding screen.
        final LoginActivity again = open();
        idleUntil(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }
}
