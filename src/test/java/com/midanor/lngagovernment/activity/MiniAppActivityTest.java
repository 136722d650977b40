package com.midanor.lngagovernment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.midanor.dtbase.dialog.AuthorityAlterDialog;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtrouter.Routers;
import com.midanor.lngagovernment.R;
import com.midanor.standin.StandInTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A VIEW uri with an appid opens that service from the server, after the account checks. */
@RunWith(RobolectricTestRunner.class)
public class MiniAppActivityTest extends StandInTestBase {

    /**
     * resolveActivity with no flags gives the matching activity, whose class name must be
     * MiniAppActivity before the screen is built from the same intent.
     */
    private static MiniAppActivity open(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // The manifest routes the uri to this screen.
        assertEquals(MiniAppActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(MiniAppActivity.class, intent).setup().get();
    }

    @Test
    public void openServiceIsLookedUpAndOpened() throws Exception {
        MiniAppActivity screen = open("lnzwfw://app?appid=103");
        idleUntil(screen::isFinishing);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals("router://BridgeActivity?url=" + SERVER + ":8088/h5/water-bill",
                page.getStringExtra(Routers.KEY_RAW_URL));
    }

    @Test
    public void serviceAboveTheUsersAuthLevelAsksForAuthentication() throws Exception {
        login("13800001101");
        // An auth level of 1 with a signed-in user; service 102 is expected to need a higher
        // level.
        SharedPreferencesUtil.putString("auth_level", "1").commit();
        MiniAppActivity screen = open("lnzwfw://app?appid=102");
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AuthorityAlterDialog);
        // Confirming the dialog finishes the screen and starts the identity authentication
        // activity, named by string.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("com.midanor.dtuser.activity.AuthIdentityActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void legalPersonAccountIsRefusedAPersonalService() throws Exception {
        // user_type 2 marks a legal-person account; no sign-in is needed for the refusal.
        SharedPreferencesUtil.putInt("user_type", 2).commit();
        MiniAppActivity screen = open("lnzwfw://app?appid=101");
        idleUntil(screen::isFinishing);
        assertEquals("此应用不支持法人用户", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uriWithoutAppidClosesTheScreen() throws Exception {
        MiniAppActivity screen = open("lnzwfw://app");
        assertTrue(screen.isFinishing());
        // The screen closes at once, and the last dialog it showed is expected to be closed too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
