/*
 * Exercises the profile screens against the live test server: the nickname, avatar and phone rows
 * of PersonInfoActivity, the favourites list, and the document-expiry reminder switches. Each test
 * logs in its own phone number, reaches screens through the router or by building the activity
 * named in the last started intent, and checks the outcome both on screen and through the server's
 * getUser or credential calls. Private fields of the screens are read reflectively, because
 * loading finishes asynchronously and the tests wait on those fields before acting.
 */
package com.midanor.dtuser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.midanor.dtrouter.Routers;
import com.midanor.dtuser.R;
import com.midanor.dtuser.dialog.ChooseImgDialog;
import com.midanor.dtview.bean.CommonSettingInfo;
import com.midanor.standin.StandInTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** Profile (nickname, avatar, phone), favourites and document-expiry reminders. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends StandInTestBase {
    /**
     * Identity number sent with the authenticate call that grants real-name status.
     */
    private static final String ID = "11010519491231002X";

    /**
     * Opens a router URL, checks that the next started intent targets the expected class, and
     * builds that activity through setup so its data loading starts.
     */
    private static <T extends Activity> T route(String url, Class<T> type) {
        Routers.open(app(), url);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Fetches the signed-in user's record straight from the server, so assertions check what was
     * saved rather than what the screen shows.
     */
    private static JsonObject user(String token) throws Exception {
        return call(8006, "/app_api/user/getUser", "token=" + token).getAsJsonObject("data");
    }

    /**
     * Reads the named CommonSettingInfo row field of the profile screen and returns its right-hand
     * text.
     */
    private static String right(PersonInfoActivity screen, String row) {
        return ReflectionHelpers.<CommonSettingInfo>getField(screen, row).getTvRight();
    }

    /**
     * Like idleUntil, but on timeout it fails with the last toast, which usually carries the
     * server's error message.
     */
    private static void until(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        try {
            idleUntil(condition);
        } catch (AssertionError e) {
            throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * A bare view whose tag picks the profile row that onSettingClick handles, standing in for a
     * tap on that row.
     */
    private static View tagged(String tag) {
        View row = new View(app());
        row.setTag(tag);
        return row;
    }

    @Test
    public void profileNicknameAvatarAndPhone() throws Exception {
        // Authenticating before opening the profile makes the identity row show its real-name
        // level.
        final String token = login("13910000021");
        call(8006, "/app_api/user/authenticate", "token=" + token + "&name=张三&idCode=" + ID + "&authChannelId=19");
        final PersonInfoActivity profile = route("router://PersonInfoActivity", PersonInfoActivity.class);
        // Rows load asynchronously; the masked phone keeps the first three and last four digits,
        // e.g. 13910000021 becomes 139****0021.
        idleUntil(() -> "139****0021".equals(right(profile, "changePhone")));
        assertEquals("u13910000021", right(profile, "changeName"));
        assertEquals("初级实名认证", right(profile, "identityAuth"));

        profile.onSettingClick(tagged("昵称"));
        ChangeNickNameActivity nick = Robolectric.buildActivity(ChangeNickNameActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        EditText name = nick.findViewById(R.id.et_input_name);
        View save = nick.findViewById(R.id.tv_commit);
        // Whitespace alone counts as empty, so the length rule is not reached.
        name.setText("   ");
        save.performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // 33 characters, one over the 32-character limit.
        name.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三");
        save.performClick();
        assertEquals("请输入1~32位字符", ShadowToast.getTextOfLatestToast());
        name.setText("小张");
        save.performClick();
        idleUntil(nick::isFinishing);
        assertEquals("小张", user(token).get("nickName").getAsString());

        // Avatar: the sheet's album item opens the picker; the picked image is uploaded.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View album = new View(app());
        album.setTag(ChooseImgDialog.ALBUM);
        profile.chooseImgItemClick(album);
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        File picked = new File(app().getCacheDir(), "picked.png");
        // A real 64x64 PNG is written so the upload has a readable file to send.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", picked);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getAbsolutePath());
        // The picked paths come back under "select_result" as the picker's result, which starts
        // the upload.
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        until(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = user(token).get("headpicture").getAsString();
        assertFalse(avatar.isEmpty());
        // The screen keeps the same URL the server saved for the avatar.
        assertEquals(avatar, ReflectionHelpers.getField(profile, "iconUrl"));

        // Change phone: the face step gets no licence from the licence server and stops there.
        profile.onSettingClick(tagged("手机号"));
        // Earlier steps also started activities, so intents are skipped until the one for
        // ChangePhoneActivity.
        Intent open = shadowOf(profile).getNextStartedActivity();
        while (!ChangePhoneActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(profile).getNextStartedActivity();
        }
        final ChangePhoneActivity phone = Robolectric.buildActivity(ChangePhoneActivity.class, open).setup().get();
        final View next = phone.findViewById(R.id.tv_next);
        // The next button is enabled only once the user's identity number has loaded into the
        // form.
        idleUntil(next::isEnabled);
        assertEquals(user(token).get("idnum").getAsString(), ((TextView) phone.findViewById(R.id.et_input_id)).getText().toString());
        // Drains intents queued before the tap, so the later null check sees only what the tap
        // starts.
        while (shadowOf(phone).getNextStartedActivity() != null) {
            // screens opened before this step
        }
        next.performClick();
        // The pause lets the background request return and the idle runs its callbacks; the face
        // step then starts nothing and the phone stays unchanged on the server.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(phone).getNextStartedActivity());
        assertFalse(phone.isFinishing());
        assertEquals("13910000021", user(token).get("originalPhone").getAsString());
    }

    @Test
    public void favouritesListAndDelete() throws Exception {
        String token = login("13910000022");
        // Two favourites, ids 1 and 2, with distinct titles so the list order can be checked.
        for (int i = 1; i <= 2; i++) {
            call(8006, "/app_api/collection/insert", "token=" + token + "&newsId=" + i + "&url=" + SERVER
                    + ":8088/news/" + i + "&category=news&title=" + (i == 1 ? "第一条" : "第二条"));
        }
        final RecordStoreActivity store = route("router://RecordStoreActivity", RecordStoreActivity.class);
        final ListView list = store.findViewById(R.id.lv_record);
        // Both favourites are listed; the one inserted last is in the first row.
        until(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("第二条", ((TextView) row.findViewById(R.id.tv_record_title)).getText().toString());

        // Delete opens a confirmation dialog; only its positive button removes the item.
        row.findViewById(R.id.tv_record_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("第一条", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_record_title)).getText().toString());

        // Removing the last item hides the list and shows the empty image instead.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_record_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final View empty = store.findViewById(R.id.iv_empty);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void expiryRemindersNeedTheCheckedDocument() throws Exception {
        String token = login("13910000023");
        UserCredentialStateNotifyActivity notify = route("router://UserCredentialStateNotifyActivity",
                UserCredentialStateNotifyActivity.class);
        // Waits for the loaded state "0" (reminder off) before tapping, so the tap acts on loaded
        // data.
        idleUntil(() -> "0".equals(ReflectionHelpers.getField(notify, "mCurrentIdState")));
        notify.findViewById(R.id.ll_id_switch).performClick();
        // An unauthenticated user cannot turn on the identity reminder; a dialog explains why.
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("请先完成实名信息认证", ((TextView) refused.findViewById(R.id.dialog_content)).getText().toString());
        refused.dismiss();

        // Authenticated on the server, then a fresh screen is built so it loads the new status.
        call(8006, "/app_api/user/authenticate", "token=" + token + "&name=张三&idCode=" + ID + "&authChannelId=19");
        final UserCredentialStateNotifyActivity again = Robolectric.buildActivity(UserCredentialStateNotifyActivity.class).setup().get();
        // Both answers must be in: the tap reads the server's last state, which its own request brings.
        idleUntil(() -> ReflectionHelpers.<Boolean>getField(again, "isIdAuthed")
                && "0".equals(ReflectionHelpers.getField(again, "mCurrentIdState")));
        final SwitchCompat idSwitch = again.findViewById(R.id.switch_id_state);
        assertFalse(idSwitch.isChecked());
        // The switch turns on at once; the server then records "1" and the screen's own state
        // follows.
        again.findViewById(R.id.ll_id_switch).performClick();
        assertTrue(idSwitch.isChecked());
        idleUntil(() -> "1".equals(call(8006, "/app_api/user/credentialsGet", "token=" + token)
                .getAsJsonObject("data").get("idCardPermission").getAsString()));
        idleUntil(() -> "1".equals(ReflectionHelpers.getField(again, "mCurrentIdState")));

        // The driving licence was never authenticated, so its switch is refused and stays off.
        again.findViewById(R.id.ll_drive_switch).performClick();
        Dialog drive = ShadowDialog.getLatestDialog();
        assertEquals("请先完成驾驶证信息认证", ((TextView) drive.findViewById(R.id.dialog_content)).getText().toString());
        assertFalse(((SwitchCompat) again.findViewById(R.id.switch_drive_state)).isChecked());
    }
}
