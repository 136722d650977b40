/*
 * Exercises the bridge handlers group by group, each test against its own BridgeActivity built by
 * openPage. Every call goes through BridgePage. ask reads an immediate answer, while call returns
 * the callback id so the test can first click a dialog button, deliver an activity result or run
 * the main looper, then read the answer. Answers are read from the last script the web view ran,
 * so each check must come before another handler answers. The click and find helpers locate dialog
 * buttons by their visible text, and write puts files where handlers read them.
 */
package com.midanor.dthybridlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.midanor.dthybrid.BridgeActivity;
import com.midanor.dthybridlib.activity.LocationMapActivity;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.utils.Hybrid;
import com.midanor.dtrouter.RouterMapping_Hybrid;
import com.midanor.dtrouter.RouterMapping_User;
import com.midanor.dtrouter.Routers;
import com.midanor.standin.StandInTestBase;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The bridge handlers by group, called from a stand-in server page in BridgeActivity through
 * dd.native.call {handlerName, params}, each answering {errorCode, errorMessage, result}.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeHandlersTest extends StandInTestBase {
    private static final String PAGE = SERVER + ":8088/h5/handlers";
    /**
     * Both fields are replaced before every test by openPage.
     */
    private BridgeActivity activity;
    private BridgePage page;

    /**
     * Runs before each test, so no handler state, dialog or pending callback carries over between
     * tests.
     */
    @Before
    public void openPage() {
        // Granted as on a phone where the user allowed them; the screen asks for them on start.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RouterMapping_Hybrid.map();
        RouterMapping_User.map();
        Routers.open(app(), BridgeActivity.ROUTER_URL + PAGE + "&isBanner=false");
        activity = Robolectric.buildActivity(BridgeActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
        page = new BridgePage((BridgeWebView) activity.findViewById(R.id.webView));
        page.load(PAGE);
        // Start-up intents are drained so that each test's getNextStartedActivity sees only what
        // its handler started.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drops what the start-up started
        }
    }

    /**
     * Acts only on the most recent dialog; the assertion names the missing label instead of
     * failing later on a null button.
     */
    private static void click(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView button = find(dialog.getWindow().getDecorView(), label);
        assertNotNull(label, button);
        button.performClick();
    }

    private static File write(File file, String content) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
        return file;
    }

    /**
     * Depth-first search that returns the first TextView in child order whose text matches, or
     * null. contentEquals compares any CharSequence, so styled text also matches.
     */
    private static TextView find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void navigationBar() throws Exception {
        // A successful setTitle leaves no answer for its id, while an empty params object is
        // answered with an error message.
        assertNull(page.ask("biz.navigation.setTitle", "{\"title\":\"社保查询\"}"));
        assertEquals("社保查询", ((TextView) activity.findViewById(R.id.tv_headerTitle)).getText().toString());
        assertEquals("缺少参数", page.ask("biz.navigation.setTitle", "{}").getString("errorMessage"));

        // With control true the callback stays pending; the answer arrives only when the menu text
        // is clicked.
        String rightBtn = page.call("biz.navigation.setRightBtn", "{\"text\":\"提交\",\"control\":true}");
        TextView menu = activity.findViewById(R.id.tv_menu);
        assertEquals("提交", menu.getText().toString());
        menu.performClick();
        assertEquals("0", page.answer(rightBtn).getString("errorCode"));

        // An icon id the handler does not know rejects the whole menu.
        assertEquals("参数错误", page.ask("biz.navigation.setMenu",
                "{\"items\":[{\"id\":\"1\",\"iconId\":\"no-such-icon\"}]}").getString("errorMessage"));
        assertEquals("0", page.ask("biz.navigation.hide", "{}").getString("errorCode"));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_bar).getVisibility());
        assertEquals("0", page.ask("biz.navigation.show", "{}").getString("errorCode"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_bar).getVisibility());
        // close is checked only by the activity finishing, not by an answer.
        page.call("biz.navigation.close", "{}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dialogs() throws Exception {
        // The alert's only button answers buttonIndex 0.
        String alert = page.call("device.notification.alert", "{\"title\":\"提示\",\"message\":\"已提交\",\"buttonName\":\"知道了\"}");
        click("知道了");
        assertEquals(0, page.answer(alert).getJSONObject("result").getInt("buttonIndex"));

        // The otherButtons are 编辑 and 删除; clicking 删除 answers 1, its zero-based position in that
        // list.
        String sheet = page.call("device.notification.actionSheet", "{\"title\":\"操作\",\"cancelButton\":\"取消\",\"otherButtons\":[\"编辑\",\"删除\"]}");
        click("删除");
        assertEquals(1, page.answer(sheet).getJSONObject("result").getInt("buttonIndex"));

        assertEquals("0", page.ask("device.notification.toast", "{\"message\":\"保存成功\",\"duration\":3}").getString("errorCode"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // inputType "date" is refused as a format error before any dialog opens.
        assertEquals("参数格式错误", page.ask("device.notification.prompt",
                "{\"message\":\"m\",\"title\":\"t\",\"inputType\":\"date\",\"cancelButton\":\"取消\",\"otherButton\":\"确定\"}")
                .getString("errorMessage"));
        // Text typed into etName comes back as result.text when 确定 is clicked.
        String prompt = page.call("device.notification.prompt",
                "{\"message\":\"m\",\"title\":\"姓名\",\"cancelButton\":\"取消\",\"otherButton\":\"确定\"}");
        ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etName)).setText("张三");
        click("确定");
        assertEquals("张三", page.answer(prompt).getJSONObject("result").getString("text"));

        // Show and hide toggle ll_preloader between VISIBLE and GONE.
        page.call("device.notification.showPreloader", "{\"text\":\"加载中\"}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_preloader).getVisibility());
        page.call("device.notification.hidePreloader", "{}");
        assertEquals(View.GONE, activity.findViewById(R.id.ll_preloader).getVisibility());
    }

    @Test
    public void storageClipboardAndDeviceInfo() throws Exception {
        // An empty key is refused, and getItem after removeItem reports not found rather than an
        // empty value.
        assertEquals("0", page.ask("util.localStorage.setItem", "{\"key\":\"city\",\"value\":\"沈阳\"}").getString("errorCode"));
        assertEquals("key 不能留空", page.ask("util.localStorage.setItem", "{\"key\":\"\",\"value\":\"x\"}").getString("errorMessage"));
        page.ask("util.localStorage.removeItem", "{\"key\":\"city\"}");
        assertEquals("没有找到", page.ask("util.localStorage.getItem", "{\"key\":\"city\"}").getString("errorMessage"));

        assertEquals("0", page.ask("biz.clipboardData.setData", "{\"text\":\"12345\"}").getString("errorCode"));
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("12345", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The channel is fixed as Android; for the uuid only non-emptiness is checked.
        JSONObject uuid = page.ask("device.base.getUUID", "{}").getJSONObject("result");
        assertEquals("Android", uuid.getString("channel"));
        assertFalse(uuid.getString("uuid").isEmpty());
        // Only the presence of a network type is checked, not its value.
        assertNotNull(page.ask("device.connection.getNetworkType", "{}").getJSONObject("result").getString("result"));
    }

    @Test
    public void telephoneLauncherAndUtil() throws Exception {
        // A successful call leaves no answer for its id; the handler starts a dial intent with a
        // tel: URI.
        assertNull(page.ask("biz.telephone.call", "{\"phoneNumber\":\"12345\"}"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12345", dial.getDataString());
        page.ask("biz.telephone.sms", "{\"phoneNumber\":\"12345\",\"text\":\"你好\"}");
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("sms:12345", sms.getDataString());
        assertEquals("你好", sms.getStringExtra("sms_body"));
        // An sms request without text is answered with a failure.
        assertEquals("失败", page.ask("biz.telephone.sms", "{\"phoneNumber\":\"12345\"}").getString("errorMessage"));

        // The app's own package counts as installed and the example package does not, so installed
        // holds exactly one entry.
        JSONObject apps = page.ask("device.launcher.checkInstalledApps",
                "{\"apps\":[\"" + app().getPackageName() + "\",\"com.example.none\"]}").getJSONObject("result");
        assertEquals(1, apps.getJSONArray("installed").length());
        assertFalse(page.ask("device.launcher.launchApp", "{\"app\":\"com.example.none\"}").getJSONObject("result").getBoolean("result"));

        // The new BridgeActivity is started through the application context, so it is read from
        // the app's shadow rather than the activity's.
        page.call("biz.util.openLink", "{\"url\":\"" + SERVER + ":8088/h5/next\"}");
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(BridgeActivity.class.getName(), next.getComponent().getClassName());

        String scan = page.call("biz.util.scan", "{\"type\":\"qrCode\"}");
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        // The scanner's result extra "result" becomes result.text in the answer.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("result", "QR-1"));
        assertEquals("QR-1", page.answer(scan).getJSONObject("result").getString("text"));

        // A real GET to the server on port 8012, answered off the main thread, so the test idles
        // until the answer lands.
        final String request = page.call("biz.util.request", "{\"url\":\"" + SERVER
                + ":8012/api/v1/appSearch/hotwords?regionCode=210000\",\"method\":\"GET\",\"data\":\"\",\"header\":{}}");
        idleUntil(() -> page.answer(request) != null);
        assertTrue(page.answer(request).getJSONObject("result").getBoolean("success"));
    }

    @Test
    public void imageChooseAndUpload() throws Exception {
        // A small file in the cache dir gives the upload something readable to send.
        File picture = new File(app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        final String choose = page.call("device.notification.chooseImage", "{}");
        // 相册 picks the gallery path, which starts a picker for a result.
        click("相册");
        Intent picker = shadowOf(activity).getNextStartedActivity();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        // The picker's result is read from this extra's path list.
        Intent picked = new Intent().putStringArrayListExtra("extra_result_selection_path", paths);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked);
        idleUntil(() -> page.answer(choose) != null);
        String picPath = page.answer(choose).getJSONObject("result").getString("picPath");
        assertTrue(picPath, picPath.startsWith(SERVER + ":8088/files/"));

        // A picked file that cannot be read is not uploaded.
        final String again = page.call("device.notification.chooseImage", "{}");
        click("相册");
        // The list entry now names a file that was never written, and the same picked intent is
        // returned with it.
        paths.set(0, new File(app().getCacheDir(), "gone.png").getPath());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, picked);
        idleUntil(() -> page.answer(again) != null);
        assertEquals("上传失败", page.answer(again).getString("errorMessage"));
    }

    @Test
    public void locationMapAndShake() throws Exception {
        // With the permission the location SDK runs, finds no location service here, and its error reaches the page.
        String fix = page.call("device.location.get", "{}");
        // The answer arrives asynchronously from the location SDK callback.
        idleUntil(() -> page.answer(fix) != null);
        assertTrue(page.answer(fix).getString("errorMessage").startsWith("location Error, ErrCode:"));
        // Without the location permission, get is refused at once.
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals("失败", page.ask("device.location.get", "{}").getString("errorMessage"));
        String locate = page.call("biz.map.locate", "{}");
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocationMapActivity.class.getName(), map.getComponent().getClassName());
        // The map SDK's address server is out of reach here: its answer for the map's centre is handed in.
        LocationMapActivity screen = Robolectric.buildActivity(LocationMapActivity.class, map).setup().get();
        // With a null result the confirm label reads 无法定位.
        screen.onRegeocodeSearched(null, 1802);
        assertEquals("无法定位", ((TextView) screen.findViewById(R.id.tv_ok)).getText().toString());
        RegeocodeAddress address = new RegeocodeAddress();
        address.setFormatAddress("辽宁省沈阳市和平区中华路");
        // The query point is 41.8, 123.4 with radius 200, and the label shows 中华路 from this
        // formatted address.
        screen.onRegeocodeSearched(new RegeocodeResult(new RegeocodeQuery(new LatLonPoint(41.8, 123.4), 200, "autonavi"), address), 1000);
        assertEquals("中华路", ((TextView) screen.findViewById(R.id.tv_ok)).getText().toString());
        screen.findViewById(R.id.tv_sure).performClick();
        // Clicking tv_sure answers with the query point and the label text as
        // latitude:41.8;longitude:123.4;address:中华路, then finishes the map screen.
        assertEquals("latitude:41.8;longitude:123.4;address:中华路", page.answer(locate).getJSONObject("result").getString("result"));
        assertTrue(screen.isFinishing());

        // watchShake stays pending until the activity hears a shake, then answers success.
        String shake = page.call("device.accelerometer.watchShake", "{}");
        assertNull(page.answer(shake));
        activity.hearShake();
        assertEquals("success", page.answer(shake).getJSONObject("result").getString("result"));
        assertEquals("0", page.ask("device.accelerometer.clearShake", "{}").getString("errorCode"));
    }

    @Test
    public void unknownHandlerAnswersNothing() throws Exception {
        // No class serves it: the call is only logged, and the page keeps running.
        assertNull(page.ask("biz.nothing.here", "{}"));
        // A bridge handler name other than dd.native.call goes to the default handler.
        assertEquals("1", page.answer(page.send("no.such.bridge", "{}")).getString("errorCode"));
    }

    @Test
    public void audioRecordUploadDownloadAndPlay() throws Exception {
        // Without RECORD_AUDIO, recording is refused with a message.
        assertEquals("请先授予录音权限", page.ask("device.audio.startRecord", "{}").getString("errorMessage"));
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertNull(page.ask("device.audio.startRecord", "{}"));
        // Robolectric's recorder writes no sound: the test puts a recording where the app reads it.
        File dir = new File(Environment.getExternalStorageDirectory(), "recordAudio");
        // The handler reads the recording from recordAudio under the name in Hybrid.mediaId.
        write(new File(dir, Hybrid.mediaId), "recorded sound");
        // A stop before the second tick is refused, and the recording goes on.
        assertEquals("录音时间太短", page.ask("device.audio.stopRecord", "{}").getString("errorMessage"));
        String end = page.call("device.audio.onRecordEnd", "{}");
        // 2.1 s of real time passes before stopping, and the reported duration is 2 whole seconds;
        // the looper idle lets the recording timer ticks run.
        Thread.sleep(2100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.call("device.audio.stopRecord", "{}");
        idleUntil(() -> page.answer(end) != null);
        JSONObject recorded = page.answer(end).getJSONObject("result");
        assertEquals(2, recorded.getInt("duration"));
        String mediaId = recorded.getString("mediaId");
        assertTrue(mediaId, mediaId.startsWith(SERVER + ":8088/files/"));

        // The uploaded sound comes back as a local file that plays to its end.
        String download = page.call("device.audio.download", "{\"mediaId\":\"" + mediaId + "\"}");
        idleUntil(() -> page.answer(download) != null);
        String local = page.answer(download).getJSONObject("result").getString("localAudioId");
        assertEquals("recorded sound", new String(java.nio.file.Files.readAllBytes(new File(dir, local).toPath()), "UTF-8"));
        // MediaInfo(500, 0) gives the file a 500 ms length with no preparation delay, so the 1 s
        // idle below plays it to its end and fires onPlayEnd.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(dir, local).getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        String played = page.call("device.audio.onPlayEnd", "{}");
        page.call("device.audio.play", "{\"localAudioId\":\"" + local + "\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(local, page.answer(played).getJSONObject("result").getString("localAudioId"));
        // A mediaId that is not an uploaded file's URL is refused as bad content.
        assertEquals("参数内容错误", page.ask("device.audio.download", "{\"mediaId\":\"local.aac\"}").getString("errorMessage"));
    }

    @Test
    public void videoShotIsUploaded() throws Exception {
        // External storage must report mounted for the video handler to offer the camera.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps the storage roots of the first test that used it; each test has its own.
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        String video = page.call("device.video.recordVideo", "{}");
        click("拍摄");
        Intent camera = shadowOf(activity).getNextStartedActivity();
        // Other started intents are skipped until the video capture one; if none comes, the
        // assertion shows the latest toast as its message.
        while (camera != null && !MediaStore.ACTION_VIDEO_CAPTURE.equals(camera.getAction())) {
            camera = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(ShadowToast.getTextOfLatestToast(), camera);
        // No camera runs here: the test puts a clip where the camera was told to write it.
        write(new File(Environment.getExternalStorageDirectory(), "video.mp4"), "clip");
        // The result carries no data intent, so the handler must find the clip by its file path.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        idleUntil(() -> page.answer(video) != null);
        String path = page.answer(video).getJSONObject("result").getString("path");
        assertTrue(path, path.startsWith(SERVER + ":8088/files/"));
    }

    @Test
    public void shareAndSelectCity() throws Exception {
        // A share URL not starting with http is refused before the share panel opens.
        assertEquals("分享的链接需要以http开头", page.ask("biz.util.share",
                "{\"arg\":{\"titleStr\":\"t\",\"contentStr\":\"c\",\"shareUrlStr\":\"ftp://x\"}}").getString("errorMessage"));
        String link = SERVER + ":8088/h5/share";
        page.call("biz.util.share", "{\"arg\":{\"titleStr\":\"办事指南\",\"contentStr\":\"c\",\"shareUrlStr\":\"" + link + "\"}}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_shared).getVisibility());
        // The copy-link entry puts the shared URL on the clipboard.
        activity.findViewById(R.id.rl_share_lianjie).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // With the target app absent, a toast is shown and the share panel is hidden.
        activity.findViewById(R.id.rl_share_wechat).performClick();
        assertEquals("您还未安装该应用", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_shared).getVisibility());

        String city = page.call("biz.util.selectCity", "{}");
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // The picker is opened through the router, so its raw URL is carried as an extra.
        assertEquals("router://SelectCityActivity", picker.getStringExtra(Routers.KEY_RAW_URL));
        // The returned cityCode and locationName extras are answered as cityId and cityName.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("cityCode", "210200").putExtra("locationName", "大连市"));
        JSONObject chosen = page.answer(city).getJSONObject("result");
        assertEquals("210200", chosen.getString("cityId"));
        assertEquals("大连市", chosen.getString("cityName"));
    }
}
