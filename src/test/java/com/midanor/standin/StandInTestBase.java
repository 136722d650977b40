package com.midanor.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.lngagovernment.StandInRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Runs a screen test against the stand-in server. The app starts as it does on a phone whose
 * server setting (preference GlobalConstant.IP) is http://127.0.0.1: Robolectric starts
 * TestMainApp, which sets it.
 */
public abstract class StandInTestBase {
    protected static final String SERVER = StandInRun.ADDRESS;

    @BeforeClass
    public static void startServer() {
        StandInRun.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInRun.stop();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Registers a new account on the stand-in server, logs it in and stores its token. */
    protected static String login(String mobile) throws Exception {
        JsonObject image = call(8006, "/app_api/user/getImageVerificationCode", "");
        String codeId = image.getAsJsonObject("data").get("codeId").getAsString();
        String imageCode = StandInServer.lastCode();
        call(8006, "/app_api/user/regSendsmscode", "mobile=" + mobile);
        String sms = StandInServer.lastCode();
        call(8006, "/app_api/user/regCheckSecondHeNan", "mobile=" + mobile + "&account=u" + mobile
                + "&passwd=secret1&passwdConfirm=secret1&codeId=" + codeId + "&code=" + imageCode + "&captcha=" + sms);
        JsonObject login = call(8006, "/app_api/user/login", "loginname=" + mobile + "&password=secret1");
        String token = login.getAsJsonObject("data").get("token").getAsString();
        SharedPreferencesUtil.putString(GlobalConstant.U_ACCESS_TOKEN, token)
                .putString(GlobalConstant.U_USER_ID, login.getAsJsonObject("data").get("userid").getAsString()).commit();
        return token;
    }

    /** One request straight to the stand-in server, for test set-up and checks. */
    protected static JsonObject call(int port, String path, String query) throws Exception {
        StringBuilder q = new StringBuilder();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            q.append(q.length() == 0 ? "?" : "&").append(pair, 0, eq + 1)
                    .append(URLEncoder.encode(pair.substring(eq + 1), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + ":" + port + path + q).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().close();
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /**
     * Runs the main looper, moving its clock on so that layout passes and delayed posts run, until
     * the condition holds (the stand-in answers over real HTTP).
     */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting for the stand-in server");
    }
}
