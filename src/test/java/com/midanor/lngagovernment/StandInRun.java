package com.midanor.lngagovernment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.lngagovernment.activity.MainActivity;
import com.midanor.standin.StandInServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * Test support: the stand-in server, waiting for answers on the main looper, and a user signed in
 * on the server with the app's preferences set as a login leaves them.
 */
public final class StandInRun {
    public static final String ADDRESS = "http://127.0.0.1";
    private static StandInServer sServer;
    private static int sMobile = 1000;

    private StandInRun() {
    }

    /** Starts the server, waiting (up to a minute) for its ports while another run holds them. */
    public static void start() {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try {
                sServer = StandInServer.start();
                return;
            } catch (IllegalStateException busy) {
                if (System.currentTimeMillis() > end) {
                    throw busy;
                }
                sleep(1000);
            }
        }
    }

    /** The running server, to change its state. */
    public static StandInServer server() {
        return sServer;
    }

    public static void stop() {
        if (sServer != null) {
            sServer.stop();
            sServer = null;
        }
    }

    /** Runs the main looper until the condition holds (at most 10 s); returns whether it did. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(50);
        }
        return false;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Registers a new user on the server, logs in and stores the session; returns the token. */
    public static String signIn() {
        String mobile = "1380000" + (++sMobile);
        call(8006, "/app_api/user/smsNotVerifyExist", "{\"mobile\":\"" + mobile + "\"}");
        call(8006, "/app_api/user/registerByThirdAccount", "{\"mobile\":\"" + mobile + "\",\"passwd\":\"secret1\","
                + "\"passwdConfirm\":\"secret1\",\"captcha\":\"" + StandInServer.lastCode() + "\"}");
        JsonObject data = call(8006, "/app_api/user/login", "{\"loginname\":\"" + mobile + "\",\"password\":\"secret1\"}")
                .getAsJsonObject("data");
        String token = data.get("token").getAsString();
        SharedPreferencesUtil.putString("access_token", token)
                .putString("user_id", data.get("userid").getAsString())
                .putString("auth_level", data.get("authlevel").getAsString()).commit();
        return token;
    }

    /**
     * Robolectric has no location service: hands MainActivity's location listener the fix the
     * AMap client would deliver in Shenyang's Heping district.
     */
    public static void deliverFix(MainActivity main) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(0);
        fix.setLatitude(41.8);
        fix.setLongitude(123.4);
        fix.setProvince("辽宁省");
        fix.setCity("沈阳市");
        fix.setDistrict("和平区");
        fix.setAdCode("210102");
        fix.setAddress("沈阳市和平区");
        try {
            Field f = MainActivity.class.getDeclaredField("mLocationListener");
            f.setAccessible(true);
            ((AMapLocationListener) f.get(main)).onLocationChanged(fix);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** POSTs the JSON body to the stand-in server and returns its answer. */
    public static JsonObject call(int port, String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(ADDRESS + ":" + port + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(path, e);
        }
    }
}
