/*
 * Walks one logged-in user through the identity screens reached from AuthIdentityActivity. The
 * steps are the Alipay entry with no Alipay app, the name-and-ID check, and then the
 * driving-licence and bank-card checks on SkipNameAuthActivity; after the steps the test reads the
 * user record back from the server on port 8006. Helpers get past the screens' one-second
 * double-tap guard by advancing both the looper clock and real time before a tap, lay a list out
 * so its rows exist before one is tapped by label, and build each next activity from the intent
 * the previous one started. The steps must run in order, because later checks read the ID number
 * and level stored by earlier ones.
 */
package com.midanor.dtuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midanor.dtrouter.Routers;
import com.midanor.dtuser.R;
import com.midanor.standin.StandInTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Identity checks reached from AuthIdentityActivity, and the level the server then reports. */
@RunWith(RobolectricTestRunner.class)
public class AuthIdentityJobsTest extends StandInTestBase {
    /**
     * Differs only in its last character from the ID number typed first, which the screen rejects.
     */
    private static final String ID = "11010519491231002X";

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Lets the one-second double-tap guard pass before the next tap. */
    private static void tapLater(Activity screen, int id) throws InterruptedException {
        pause();
        screen.findViewById(id).performClick();
    }

    private static void pause() throws InterruptedException {
        // Both the looper clock and the wall clock move forward, since the guard may read either;
        // 1100 ms clears the one-second window by 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Thread.sleep(1100);
    }

    /** Lays the list out and taps the row showing the text. */
    private static void tapRow(RecyclerView list, String text) throws InterruptedException {
        // Measures at 1080 wide and up to 1920 tall, then lays the list out, so the RecyclerView
        // creates row views; without this, getChildCount could be zero.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(R.id.tv_authentication_name)).getText().toString())) {
                pause();
                row.findViewById(R.id.rl_auth_item).performClick();
                return;
            }
        }
        // Reached only when no laid-out row carries the label, which fails the test.
        throw new AssertionError("no row " + text);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds the target from the started intent so it gets the extras the previous screen set.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void nameAndIdThenDrivingLicenceAndBankCard() throws Exception {
        final String token = login("13910000031");
        // Opens the hub through its route, then builds it from the intent Routers started on the
        // application.
        Routers.open(app(), "router://AuthIdentityActivity");
        final AuthIdentityActivity hub = Robolectric.buildActivity(AuthIdentityActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup().get();
        final RecyclerView primary = hub.findViewById(R.id.rv_primary_auth);
        final RecyclerView higher = hub.findViewById(R.id.rv_higher_auth);
        // Rows can only be tapped once two primary and two higher check rows have loaded.
        idleUntil(() -> primary.getAdapter().getItemCount() == 2 && higher.getAdapter().getItemCount() == 2);

        // Alipay real-name: the Alipay app is not on this machine.
        tapRow(primary, "支付宝实名认证");
        AliRealNameAuthActivity ali = next(hub, AliRealNameAuthActivity.class);
        tapLater(ali, R.id.tv_go);
        assertEquals("未安装支付宝", ShadowToast.getTextOfLatestToast());

        tapRow(primary, "身份证信息认证");
        NameAuthActivity name = next(hub, NameAuthActivity.class);
        View nameNext = name.findViewById(R.id.tv_next);
        // Next stays disabled until both the name and the ID are filled.
        assertFalse(nameNext.isEnabled());
        type(name, R.id.et_input_name, "张三");
        type(name, R.id.et_input_id, "110105194912310021");
        assertTrue(nameNext.isEnabled());
        tapLater(name, R.id.tv_next);
        // The toast is asserted without waiting, so this ID is rejected at once and the screen
        // stays open for the second try.
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        type(name, R.id.et_input_id, ID);
        tapLater(name, R.id.tv_next);
        idleUntil(name::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        // After the name-and-ID check, the server must report authlevel 2.
        assertEquals("2", call(8006, "/app_api/user/getUser", "token=" + token).getAsJsonObject("data").get("authlevel").getAsString());

        // Driving licence, as NameAuthActivity hands a checked user on to it.
        Intent drive = new Intent(app(), SkipNameAuthActivity.class).putExtra("isFromName", true).putExtra("title", "驾驶证认证");
        // The intent is built by hand with isFromName true and the title that selects the
        // driving-licence form.
        final SkipNameAuthActivity licence = Robolectric.buildActivity(SkipNameAuthActivity.class, drive).setup().get();
        // The ID field is filled asynchronously, so the test waits for its text before comparing
        // it with idnum on the server.
        idleUntil(() -> ((TextView) licence.findViewById(R.id.tv_user_id)).length() > 0);
        assertEquals(call(8006, "/app_api/user/getUser", "token=" + token).getAsJsonObject("data").get("idnum").getAsString(),
                ((TextView) licence.findViewById(R.id.tv_user_id)).getText().toString());
        // Next is disabled until a licence number is typed.
        assertFalse(licence.findViewById(R.id.tv_next).isEnabled());
        type(licence, R.id.et_input_phone_number, "210100123456");
        tapLater(licence, R.id.tv_next);
        idleUntil(licence::isFinishing);
        // On finishing, the licence screen starts AuthIdentityActivity again, and the server must
        // hold the typed number as driverCode.
        assertEquals(AuthIdentityActivity.class.getName(), shadowOf(licence).getNextStartedActivity().getComponent().getClassName());
        assertEquals("210100123456", call(8006, "/app_api/user/getUser", "token=" + token).getAsJsonObject("data").get("driverCode").getAsString());

        // Same screen with a different title, which selects the bank-card form with its own card
        // and phone fields.
        Intent bank = new Intent(app(), SkipNameAuthActivity.class).putExtra("isFromName", true).putExtra("title", "建行银行卡认证");
        final SkipNameAuthActivity card = Robolectric.buildActivity(SkipNameAuthActivity.class, bank).setup().get();
        idleUntil(() -> ((TextView) card.findViewById(R.id.tv_user_name)).length() > 0);
        type(card, R.id.et_input_health_bank_number, "6222020200112233440");
        type(card, R.id.et_input_health_phone_number, "13910000031");
        tapLater(card, R.id.tv_next);
        // idleUntil waits for the refusal toast for the first card number; the second number is
        // then accepted, and the screen finishes.
        idleUntil(() -> "银行卡号不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(card, R.id.et_input_health_bank_number, "4111111111111111");
        tapLater(card, R.id.tv_next);
        idleUntil(card::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
    }
}
