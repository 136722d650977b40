/*
 * Drives the feedback screens with the server behind login and call. The list starts empty;
 * AddFeedbackActivity is built from the recorded for-result start, refuses empty text, caps its
 * text at 500 characters, takes two gallery pictures through a simulated picker result and
 * commits. The saved entry is read back from the server, then the list gets the OK result,
 * reloads, and opens the detail screen from a row click. picture writes the PNG files the picker
 * result points at.
 */
package com.midanor.dtfeedback.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.midanor.dtfeedback.R;
import com.midanor.standin.StandInTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Feedback: the list, a new entry with text (500 at most) and screenshots sent as multipart, the
 * empty text refused, and the entry's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest extends StandInTestBase {

    @Test
    public void addWithScreenshotsThenListAndDetail() throws Exception {
        String token = login("13800000002");
        FeedbackListActivity list = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        final View empty = list.findViewById(R.id.ll_empty);
        // The empty view becoming visible marks the end of the first list load.
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);

        list.findViewById(R.id.tv_right).performClick();
        // The record is kept because its intent is needed later to hand the form's OK back to the
        // list.
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        final AddFeedbackActivity form = Robolectric.buildActivity(AddFeedbackActivity.class, add.intent).setup().get();

        // An empty text is refused before anything is sent.
        form.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        EditText content = form.findViewById(R.id.et_content);
        // new char[600] holds only '\0', so replacing it gives 600 copies of one character; the
        // field keeps 500 and the counter reads 500/500.
        content.setText(new String(new char[600]).replace('\0', '好'));
        assertEquals(500, content.length());
        assertEquals("500/500", ((TextView) form.findViewById(R.id.tv_num)).getText().toString());
        content.setText("页面打不开");

        // Two screenshots picked from the gallery.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RecyclerView shots = form.findViewById(R.id.rv_screenshots);
        // Before any pictures the first item is the only one, and clicking it opens a dialog with
        // the album choice.
        shots.getChildAt(0).findViewById(R.id.iv_screenshot).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_album) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        // The album choice starts a picker for a result; the test answers it with two file paths
        // under "extra_result_selection_path".
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture("a.png"));
        paths.add(picture("b.png"));
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", paths));
        // Two pictures give three items, so the adapter holds one item beyond the pictures.
        assertEquals(3, shots.getAdapter().getItemCount());

        Thread.sleep(1100);
        form.findViewById(R.id.tv_commit).performClick();
        idleUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        JsonObject saved = call(8088, "/app_api/feedback/getFeedback", "token=" + token)
                .getAsJsonObject("data").getAsJsonArray("feedbackDoList").get(0).getAsJsonObject();
        assertEquals("页面打不开", saved.get("content").getAsString());
        // The server stores the uploaded images as one ';'-joined string, so two pictures split
        // into two parts.
        assertEquals(2, saved.get("image").getAsString().split(";").length);

        // The list gets RESULT_OK with no data, which makes it show the new entry.
        shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, null);
        final RecyclerView rows = list.findViewById(R.id.rv_feedback);
        idleUntil(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        FeedbackDetailActivity shown = Robolectric.buildActivity(FeedbackDetailActivity.class, detail).setup().get();
        assertEquals("页面打不开", ((TextView) shown.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(2, ((RecyclerView) shown.findViewById(R.id.rv_img)).getAdapter().getItemCount());
        // With no reply to the entry yet, the reply section stays hidden.
        assertTrue(shown.findViewById(R.id.ll_reply).getVisibility() == View.GONE);
    }

    /**
     * Writes a 40 by 30 ARGB PNG into the app's cache directory and returns its absolute path.
     */
    private String picture(String name) throws Exception {
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
