/*
 * Tests the settings list, the theme picker and the about page, with each test signed in by the
 * @Before hook, which keeps the token to check afterwards that logout ended the session on the
 * server. Settings rows are found by their label tag after a forced layout, clicked, and the next
 * started activity's class compared. dialogText reads and dismisses the clear-cache dialog so the
 * next click is checked against a new one.
 */
package com.midanor.lngagovernment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtfeedback.activity.FeedbackListActivity;
import com.midanor.dtrouter.Routers;
import com.midanor.dtuser.activity.ChangePwdActivity;
import com.midanor.lngagovernment.R;
import com.midanor.lngagovernment.dialog.ClearCacheAlertDialog;
import com.yx.dtlogin.LoginManageActivity;
import com.midanor.standin.StandInTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** System settings, theme choice and the about page, signed in on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingActivityTest extends StandInTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Token from the sign-in, used after logout to ask the server about the session.
     */
    private String mToken;

    @Before
    public void signIn() throws Exception {
        mToken = login("13800001103");
    }

    @Test
    public void settingsListClearsCacheOpensLinksAndLogsOut() throws Exception {
        SystemSettingActivity screen = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_system_setting_view);
        // Signed in, with the server's theme switch on: account, login settings, theme, cache, feedback, about.
        idleUntil(() -> list.getAdapter().getItemCount() == 6);

        // Writes 4096 zero bytes into the cache directory so the first clear has something to
        // remove and reports a size.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "page.tmp"))) {
            out.write(new byte[4096]);
        }
        row(list, "清除缓存").performClick();
        String cleared = dialogText();
        // Only the start and end of the message are fixed; the size between them is not.
        assertTrue(cleared, cleared.startsWith("已清除") && cleared.endsWith("KB缓存"));
        assertEquals(0, app.getCacheDir().listFiles().length);
        // With the cache already empty, the second clear shows a different message.
        row(list, "清除缓存").performClick();
        assertEquals("已清空缓存", dialogText());

        assertOpens(screen, list, "主题装扮", ThemeSettingActivity.class);
        assertOpens(screen, list, "关于我们", AboutUsActivity.class);
        assertOpens(screen, list, "帐号和安全", ChangePwdActivity.class);
        assertOpens(screen, list, "登录管理", LoginManageActivity.class);
        assertOpens(screen, list, "意见反馈", FeedbackListActivity.class);

        View logout = screen.findViewById(R.id.tv_exit_login);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // The local token is cleared as soon as logout is clicked, before the server is checked.
        assertEquals("", SharedPreferencesUtil.getToken());
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The session ends on the server too.
        idleUntil(() -> call(8006, "/app_api/user/getUser",
                "token=" + mToken).get("resultCode").getAsInt() == 3);
    }

    @Test
    public void chosenThemeIsJudgedAppliedAndRestartsTheApp() throws Exception {
        ThemeSettingActivity screen = Robolectric.buildActivity(ThemeSettingActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_themes);
        // The server offers three themes.
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // Laid out so getChildAt returns the row views.
        layout(list);

        // The third theme is switched off on the server: nothing changes.
        list.getChildAt(2).findViewById(R.id.rl_theme_item).performClick();
        idleUntil(() -> "该主题已停用".equals(ShadowToast.getTextOfLatestToast()));
        // An empty theme id shows the disabled theme was not stored.
        assertEquals("", SharedPreferencesUtil.getThemeId());

        // The second theme has id 2 and colour #D32F2F; choosing it finishes the screen and
        // restarts MainActivity.
        list.getChildAt(1).findViewById(R.id.rl_theme_item).performClick();
        idleUntil(() -> "2".equals(SharedPreferencesUtil.getThemeId()));
        assertEquals("#D32F2F", SharedPreferencesUtil.getThemeColor());
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutPageShowsVersionAndOpensPrivacyPolicyOnTheServer() throws Exception {
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("版本号 2.0.0 (2024030102)", ((TextView) screen.findViewById(R.id.tv_app_version)).getText().toString());
        screen.findViewById(R.id.tv_privacy_content).performClick();
        String url = shadowOf(screen).getNextStartedActivity().getStringExtra(Routers.KEY_RAW_URL);
        assertTrue(url, url.startsWith("router://BridgeActivity?url=" + GlobalConstant.PRIVACY_AGREEMENT_URL));
        assertTrue(GlobalConstant.PRIVACY_AGREEMENT_URL.startsWith(SERVER + ":"));
    }

    /**
     * Exact 1080×1920 measure and layout, so rows exist as child views for getChildAt and
     * findViewWithTag.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * Rows carry their label as tag; findViewWithTag returns null if no laid-out row has it.
     */
    private static View row(RecyclerView list, String label) {
        layout(list);
        return list.findViewWithTag(label);
    }

    /**
     * Casts the latest dialog to ClearCacheAlertDialog and dismisses it after reading, so the next
     * clear shows a new dialog.
     */
    private static String dialogText() {
        ClearCacheAlertDialog dialog = (ClearCacheAlertDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.tv_clear_cache_content)).getText().toString();
        dialog.dismiss();
        return text;
    }

    /**
     * Each call takes one intent off the started-activity queue, so an extra intent left by an
     * earlier step would be compared instead.
     */
    private static void assertOpens(Activity screen, RecyclerView list, String label, Class<?> target) {
        row(list, label).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
    }
}
