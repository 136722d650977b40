/*
 * Drives the search screens against the server, using the base class's idleUntil to wait until an
 * asynchronous condition holds. hotWordsSearchMoreAndHistory runs one SearchActivity through a
 * chain of steps that depend on each other in order: the hint-word search, a search with no hits,
 * a hit list whose nested service list ends in a "more" row opening AppSearchResultActivity, the
 * ten-word history cap in greenDAO, and clearing that history. The other tests cover an empty word
 * with no hint, and SearchVoiceActivity with and without a heard text preset in shared
 * preferences.
 */
package com.midanor.dtsearch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.cloud.SpeechRecognizer;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtsearch.R;
import com.midanor.standin.StandInTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Search: hot words, search by word (a word without hits shows the empty view) with "more" paging
 * into AppSearchResultActivity, the history kept in greenDAO (ten at most) and cleared by its
 * button, the empty word, and voice search.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends StandInTestBase {

    @Test
    public void hotWordsSearchMoreAndHistory() throws Exception {
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final EditText word = activity.findViewById(R.id.et_search);
        // Waiting for a non-null hint waits for the hot word to load, which the empty-word search
        // below relies on.
        idleUntil(() -> word.getHint() != null);
        String hotWord = word.getHint().toString();

        // An empty word searches the hot word shown as the hint.
        activity.onEditorAction(word, EditorInfo.IME_ACTION_SEARCH, null);
        // With the box empty, the search action must copy the hint into the box before it
        // searches.
        assertEquals(hotWord, word.getText().toString());
        final RecyclerView results = activity.findViewById(R.id.rv_searchResult);
        // Results count as shown only when the list is visible and has at least one laid-out row.
        idleUntil(() -> results.getVisibility() == View.VISIBLE && results.getChildCount() > 0);

        // A word without hits shows the empty view; the next search with hits hides it again.
        word.setText("无此内容");
        activity.onEditorAction(word, EditorInfo.IME_ACTION_SEARCH, null);
        idleUntil(() -> activity.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);

        word.setText("查询");
        activity.onEditorAction(word, EditorInfo.IME_ACTION_SEARCH, null);
        // Four services match: three are listed and the fourth row is "more".
        idleUntil(() -> services(results) != null && services(results).getChildCount() == 4);
        // The empty view shown by the previous no-hit search must be hidden again once hits come
        // back.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty).getVisibility());
        // Index 3 is the "more" row that follows the three listed services.
        services(results).getChildAt(3).findViewById(R.id.tv_more).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppSearchResultActivity.class.getName(), more.getComponent().getClassName());

        // The activity is built from the intent the "more" tap started, so it gets whatever extras
        // SearchActivity put on it; its list must then hold all four matches.
        AppSearchResultActivity all = Robolectric.buildActivity(AppSearchResultActivity.class, more).setup().get();
        final RecyclerView page = all.findViewById(R.id.rv_search);
        idleUntil(() -> page.getAdapter().getItemCount() == 4);
        assertEquals("服务", ((TextView) all.findViewById(R.id.tv_title)).getText().toString());

        // History keeps the ten newest words.
        for (int i = 0; i < 12; i++) {
            // Twelve distinct words are stored, yet the table count must stay at ten.
            activity.insetOrReplaceHistoryWord("词" + i);
        }
        assertEquals(10, DataRepository.sDaoSession.getSearchDataDao().count());

        // Going back must return to the word lists; the test waits for two rows and taps the
        // delete icon in the second.
        activity.onBackPressed();
        final RecyclerView lists = activity.findViewById(R.id.rv_search);
        idleUntil(() -> lists.getChildCount() == 2);
        lists.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog clears the table asynchronously, so the count is polled; one
        // adapter item remains afterwards.
        idleUntil(() -> DataRepository.sDaoSession.getSearchDataDao().count() == 0);
        assertEquals(1, lists.getAdapter().getItemCount());
    }

    private static RecyclerView services(RecyclerView results) {
        // Returns null until the results list has a first row, so idleUntil can call it before
        // layout without a NullPointerException; the services list is nested inside that first
        // row.
        return results.getChildCount() == 0 ? null : (RecyclerView) results.getChildAt(0).findViewById(R.id.rv_content);
    }

    @Test
    public void emptyWordWithoutHintIsRefusedByTheServer() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText word = activity.findViewById(R.id.et_search);
        // With the hint cleared there is no word at all; idleUntil waits because the toast may
        // appear only after the search call returns, and the results list must stay hidden.
        word.setHint(null);
        activity.onEditorAction(word, EditorInfo.IME_ACTION_SEARCH, null);
        idleUntil(() -> "请输入搜索内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.rv_searchResult).getVisibility());
    }

    @Test
    public void voiceSearchHandsTheHeardTextToSearch() throws Exception {
        // The recognizer must report this preset text as what it heard.
        app().getSharedPreferences(SpeechRecognizer.HEARD_PREFS, Context.MODE_PRIVATE).edit()
                .putString(SpeechRecognizer.HEARD_KEY, "社保").commit();
        // RECORD_AUDIO is granted before the activity starts, because the voice button records.
        shadowOf(app()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        SearchVoiceActivity voice = Robolectric.buildActivity(SearchVoiceActivity.class).setup().get();
        View button = voice.findViewById(R.id.iv_search_voice);
        // A press, then a release 10 ms later on the voice button, starts listening and then ends
        // it.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
        // The voice screen must finish after handing the text on, so waiting for isFinishing also
        // waits for the result.
        idleUntil(voice::isFinishing);
        Intent search = shadowOf(voice).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The heard text travels to SearchActivity under the extra "data".
        assertEquals("社保", search.getStringExtra("data"));
    }

    @Test
    public void voiceSearchWithNothingHeardSaysSo() throws Exception {
        shadowOf(app()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        SearchVoiceActivity voice = Robolectric.buildActivity(SearchVoiceActivity.class).setup().get();
        View button = voice.findViewById(R.id.iv_search_voice);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
        // With no preset text, the empty-speech toast appears, nothing is started and the screen
        // stays open.
        idleUntil(() -> "您好像没有说话哦".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(voice).getNextStartedActivity());
        assertTrue(!voice.isFinishing());
    }
}
