package com.midanor.lngagovernment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.midanor.dtbase.app.App;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.lngagovernment.activity.MainActivity;
import com.midanor.lngagovernment.activity.SplashActivity;
import com.midanor.standin.StandInTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way a launcher does, on the stand-in server: MainApp, the launcher activity
 * (the splash screen), then the screen it opens, which gets a location fix in Shenyang. Prints the
 * screen reached and what its home tab shows. README: mvn -B test -Dtest=StartAppTest
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest extends StandInTestBase {

    @Test
    public void launcherReachesMainActivityWithServerContent() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApp);
        assertEquals(SERVER, DataRepository.sDefaultIP);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        // The splash asks the server for its picture, shows it for a moment, then opens the main screen.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // The home tab loads for the located city.
        deliverFix(main);
        final RecyclerView home = (RecyclerView) main.findViewById(R.id.rv_home_view);
        final TextView hotWord = (TextView) main.findViewById(R.id.tv_home_search_word);
        idleUntil(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 0
                && hotWord.getText().length() > 0);

        System.out.println("Screen reached: " + main.getClass().getSimpleName()
                + " (home tab: " + home.getAdapter().getItemCount() + " sections, search hint \""
                + hotWord.getText() + "\", city " + SharedPreferencesUtil.getString("cityCode", "") + ", server "
                + DataRepository.sDefaultIP + ")");
    }
}
