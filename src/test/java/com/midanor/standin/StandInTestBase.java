package com.midanor.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.lngagovernment.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Runs a screen test against the stand-in server, and the test helpers. The app starts as it does
 * on a phone whose server setting (preference GlobalConstant.IP) is http://127.0.0.1: Robolectric
 * starts TestMainApp, which sets it.
 */
public abstract class StandInTestBase {
    public static final String SERVER = "http://127.0.0.1";
    private static StandInServer sServer;

    /** Starts the server, waiting (up to a minute) for its ports while another run holds them. */
    @BeforeClass
    public static void startServer() throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try {
                sServer = StandInServer.start();
                return;
            } catch (IllegalStateException busy) {
                if (System.currentTimeMillis() > end) {
                    throw busy;
                }
                Thread.sleep(1000);
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        if (sServer != null) {
            sServer.stop();
            sServer = null;
        }
    }

    /** The running server, to change its state. */
    protected static StandInServer server() {
        return sServer;
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Registers a new account on the stand-in server, logs it in and stores its session as a login does. */
    protected static String login(String mobile) throws Exception {
        JsonObject image = call(8006, "/app_api/user/getImageVerificationCode", "");
        String codeId = image.getAsJsonObject("data").get("codeId").getAsString();
        String imageCode = StandInServer.lastCode();
        call(8006, "/app_api/user/regSendsmscode", "mobile=" + mobile);
        String sms = StandInServer.lastCode();
        call(8006, "/app_api/user/regCheckSecondHeNan", "mobile=" + mobile + "&account=u" + mobile
                + "&passwd=secret1&passwdConfirm=secret1&codeId=" + codeId + "&code=" + imageCode + "&captcha=" + sms);
        JsonObject login = call(8006, "/app_api/user/login", "loginname=" + mobile + "&password=secret1").getAsJsonObject("data");
        String token = login.get("token").getAsString();
        SharedPreferencesUtil.putString(GlobalConstant.U_ACCESS_TOKEN, token)
                .putString(GlobalConstant.U_USER_ID, login.get("userid").getAsString())
                .putString(GlobalConstant.U_AUTH_LEVEL, login.get("authlevel").getAsString()).commit();
        return token;
    }

    /** One request straight to the stand-in server, for test set-up and checks: the name=value pairs go as its JSON body. */
    protected static JsonObject call(int port, String path, String query) {
        JsonObject body = new JsonObject();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                body.addProperty(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER + ":" + port + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(path, e);
        }
    }

    /**
     * Runs the main looper, moving its clock on so that layout passes and delayed posts run, until
     * the condition holds (the stand-in answers over real HTTP).
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting for the stand-in server");
    }

    /** The page of the given type that the screen shows. */
    public static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Robolectric has no location service: hands MainActivity's location listener the fix the
     * AMap client would deliver in Shenyang's Heping district.
     */
    protected static void deliverFix(MainActivity main) throws Exception {
        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(0);
        fix.setLatitude(41.8);
        fix.setLongitude(123.4);
        fix.setProvince("辽宁省");
        fix.setCity("沈阳市");
        fix.setDistrict("和平区");
        fix.setAdCode("210102");
        fix.setAddress("沈阳市和平区");
        Field f = MainActivity.class.getDeclaredField("mLocationListener");
        f.setAccessible(true);
        ((AMapLocationListener) f.get(main)).onLocationChanged(fix);
    }
}
