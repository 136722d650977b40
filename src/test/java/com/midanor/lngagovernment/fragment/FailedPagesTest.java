package com.midanor.lngagovernment.fragment;

import static com.midanor.standin.StandInTestBase.fragment;
import static com.midanor.standin.StandInTestBase.idleUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.lngagovernment.R;
import com.midanor.lngagovernment.activity.CityServiceActivity;
import com.midanor.lngagovernment.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** With no server answering, the pages show their error and empty states and keep running. */
@RunWith(RobolectricTestRunner.class)
public class FailedPagesTest {

    @Test
    public void failedRequestsShowTheErrorAndEmptyStates() throws Exception {
        SharedPreferencesUtil.putString("versionCode", "2.1.0").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = fragment(main, HomeFragment.class);
        View page = home.getView();
        main.updateHomeLocation();
        idleUntil(() -> page.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.ll_loading).getVisibility());
        // Its retry asks again, and the page stays on the error state.
        page.findViewById(R.id.tv_error).performClick();
        idleUntil(() -> page.findViewById(R.id.ll_error).getVisibility() == View.VISIBLE);

        // The city-service page shows its empty layout when its request fails.
        CityServiceActivity city = Robolectric.buildActivity(CityServiceActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("lnzwfw://pageexhibition?pageexhibitionid=1&title=T"))).setup().get();
        idleUntil(() -> city.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, city.findViewById(R.id.ptr_service_view).getVisibility());
    }
}
