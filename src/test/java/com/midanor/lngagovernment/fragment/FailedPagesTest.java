package com.midanor.lngagovernment.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.lngagovernment.R;
import com.midanor.lngagovernment.MainThreadAnswers;
import com.midanor.lngagovernment.StandInRun;
import com.midanor.lngagovernment.TestMainApp;
import com.midanor.lngagovernment.activity.CityServiceActivity;
import com.midanor.lngagovernment.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import me.drakeet.multitype.MultiTypeAdapter;

/** With no server answering, the pages show their error and empty states and keep running. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMainApp.class)
public class FailedPagesTest {

    @BeforeClass
    public static void answersOnTheMainThread() {
        MainThreadAnswers.install();
    }

    @Test
    public void failedRequestsShowTheErrorAndEmptyStates() {
        SharedPreferencesUtil.putString("versionCode", "2.1.0").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = (HomeFragment) f;
            }
        }
        View page = home.getView();
        main.updateHomeLocation();
        assertTrue(StandInRun.waitFor(() -> page.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, page.findViewById(R.id.ll_loading).getVisibility());
        // Its retry asks again, and the page stays on the error state.
        page.findViewById(R.id.tv_error).performClick();
        assertTrue(StandInRun.waitFor(() -> page.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE));

        ServiceFragment services = PagesTest.servicePage();
        RecyclerView list = (RecyclerView) services.getView().findViewById(R.id.rv_service_view);
        // The failed request still hands the page its (empty) list.
        assertTrue(StandInRun.waitFor(() -> list.getAdapter() instanceof MultiTypeAdapter
                && ((MultiTypeAdapter) list.getAdapter()).getItems().isEmpty() && !main.isFinishing()));

        // The city-service page shows its empty layout when its request fails.
        CityServiceActivity city = Robolectric.buildActivity(CityServiceActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("lnzwfw://pageexhibition?pageexhibitionid=1&title=T"))).setup().get();
        assertTrue(StandInRun.waitFor(() -> city.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, city.findViewById(R.id.ptr_service_view).getVisibility());
    }
}
