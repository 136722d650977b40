/*
 * Drives a pull-to-refresh header from the PtrUIHandler callbacks, each of which sets the title
 * text and progress bar for its stage. Refresh times live in a private SharedPreferences file, one
 * long in milliseconds per key. onUIRefreshComplete writes the current time, and
 * onUIRefreshPrepare reads it back through showLastUpdate. Without a key, nothing is stored and
 * the time line stays hidden.
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midanor.lngagovernment.R;

/**
 * Large-text pull-to-refresh header for the elder mode. It tells the state of the pull and, once a
 * key is set, when the content under that key was last refreshed.
 */
public class ElderPtrClassicDefaultHeader extends LinearLayout implements PtrUIHandler {

    /**
     * One preferences file serves every header instance, so the same key gives the same time on
     * every screen.
     */
    private static final String PREFS_NAME = "elder_ptr_last_update";

    private final TextView mTitle;
    private final TextView mLastUpdate;
    private final ProgressBar mProgressBar;
    private String mLastUpdateTimeKey;

    public ElderPtrClassicDefaultHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.elder_ptr_header_padding);
        setPadding(0, padding, 0, padding);
        LayoutInflater.from(context).inflate(R.layout.elder_ptr_classic_default_header, this);
        mTitle = (TextView) findViewById(R.id.elder_ptr_header_title);
        mLastUpdate = (TextView) findViewById(R.id.elder_ptr_header_last_update);
        mProgressBar = (ProgressBar) findViewById(R.id.elder_ptr_header_progressbar);
    }

    /**
     * The refresh time is kept under this key, so headers of the same content share it.
     */
    public void setLastUpdateTimeKey(String key) {
        // An empty or null key is ignored, and the key set before stays.
        if (!TextUtils.isEmpty(key)) {
            mLastUpdateTimeKey = key;
        }
    }

    /**
     * Keys the refresh time by the class of the given object.
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        // All instances of one class share a key. A null object throws NullPointerException.
        setLastUpdateTimeKey(object.getClass().getName());
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private void showLastUpdate() {
        // -1 stands for no stored time, either because no key is set or because nothing has been
        // saved under it yet.
        long last = mLastUpdateTimeKey == null ? -1 : prefs().getLong(mLastUpdateTimeKey, -1);
        if (last < 0) {
            mLastUpdate.setVisibility(GONE);
            return;
        }
        // Clamped at 0 in case the clock went back after the time was saved. 125 seconds gives the
        // minutes text with 2, and 7300 seconds gives the hours text with 2.
        long seconds = Math.max(0, (System.currentTimeMillis() - last) / 1000);
        String ago;
        if (seconds < 60) {
            ago = getResources().getString(R.string.elder_ptr_seconds_ago, seconds);
        } else if (seconds < 3600) {
            ago = getResources().getString(R.string.elder_ptr_minutes_ago, seconds / 60);
        } else {
            ago = getResources().getString(R.string.elder_ptr_hours_ago, seconds / 3600);
        }
        mLastUpdate.setText(getResources().getString(R.string.elder_ptr_last_update, ago));
        mLastUpdate.setVisibility(VISIBLE);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mProgressBar.setVisibility(GONE);
        mTitle.setText(R.string.elder_ptr_pull_down);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mProgressBar.setVisibility(GONE);
        mTitle.setText(R.string.elder_ptr_pull_down);
        // The time line is updated only here, at the start of a pull, so it shows the age as of
        // that moment.
        showLastUpdate();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mProgressBar.setVisibility(VISIBLE);
        mTitle.setText(R.string.elder_ptr_refreshing);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mProgressBar.setVisibility(GONE);
        mTitle.setText(R.string.elder_ptr_complete);
        if (mLastUpdateTimeKey != null) {
            // apply writes in the background. The stored time is what the next pull's
            // showLastUpdate reads.
            prefs().edit().putLong(mLastUpdateTimeKey, System.currentTimeMillis()).apply();
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, int offset, int threshold) {
        // Only a finger-driven move changes the title. Past the threshold it shows the release
        // text, and pulling back below restores the pull text.
        if (isUnderTouch) {
            mTitle.setText(offset >= threshold ? R.string.elder_ptr_release : R.string.elder_ptr_pull_down);
        }
    }
}
