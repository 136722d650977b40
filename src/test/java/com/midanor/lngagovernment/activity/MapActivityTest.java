package com.midanor.lngagovernment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.amap.api.navi.AmapRouteActivity;
import com.midanor.dtuser.activity.LoginActivity;
import com.midanor.lngagovernment.wxapi.WXEntryActivity;
import com.umeng.weixin.umengwx.i;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The navigation screen and the WeChat sign-in answer. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Test
    public void mapScreenOpensTheRoutePageAndCloses() {
        MapActivity screen = Robolectric.buildActivity(MapActivity.class).setup().get();
        assertEquals(AmapRouteActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void weChatSignInAnswerHandsItsCodeToTheLoginScreen() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        i answer = new i();
        answer.a = 0;
        answer.e = "wx-code-1";
        entry.a(answer);
        assertEquals("wx-code-1", LoginActivity.code);
        assertTrue(entry.isFinishing());

        i refused = new i();
        refused.a = -4;
        entry.a(refused);
        assertEquals("拒绝授权", ShadowToast.getTextOfLatestToast());
        assertEquals("wx-code-1", LoginActivity.code);
    }
}
