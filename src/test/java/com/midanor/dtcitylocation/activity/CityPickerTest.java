/*
 * Exercises the two city-selection screens. SecondaryCityActivity loads its city list, a city
 * click fills the area list, and confirming with an area selected finishes with RESULT_OK, hands
 * back the area's name and code as extras and stores the same pair in SharedPreferencesUtil.
 * SelectCityActivity opens with an empty list, and confirming only finishes it without a result.
 */
package com.midanor.dtcitylocation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtcitylocation.R;
import com.midanor.dtdataengine.bean.CityLocationInfo;
import com.midanor.standin.StandInTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The city pickers: the two-level area list from city/listChildren with the choice stored and
 * handed back, and the list of city services without a list.
 */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest extends StandInTestBase {

    @Test
    public void secondaryCityPicksAnAreaAndStoresIt() throws Exception {
        SecondaryCityActivity activity = Robolectric.buildActivity(SecondaryCityActivity.class).setup().get();
        final ListView cities = activity.findViewById(R.id.lv_city);
        ListView areas = activity.findViewById(R.id.lv_area_in_city);
        // Waiting for three laid-out rows as well as three adapter items lets getChildAt read the
        // first row.
        idleUntil(() -> cities.getAdapter().getCount() == 3 && cities.getChildCount() == 3);
        // The province's own level ("99") comes first.
        assertEquals("辽宁省本级", ((TextView) cities.getChildAt(0).findViewById(R.id.tv_area_in_city)).getText().toString());

        // Index 1 is the first real city, since the province-level row sits at index 0.
        shadowOf(cities).performItemClick(1);
        // The area list is filled by work the click posts, so the main looper is idled before
        // reading it.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(3, areas.getAdapter().getCount());
        // The area adapter's items are ChildrenBeanX objects, and the city's own level is first
        // among them.
        assertEquals("沈阳市本级", ((CityLocationInfo.DataBean.ChildrenBeanXX.ChildrenBeanX) areas.getAdapter().getItem(0)).getText());
        // Area index 1 is the one expected back as 和平区 with code 210102.
        shadowOf(areas).performItemClick(1);
        activity.findViewById(R.id.tv_right).performClick();

        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("和平区", result.getStringExtra("locationName"));
        assertEquals("210102", result.getStringExtra("cityCode"));
        // The same keys as the result extras hold the stored choice.
        assertEquals("210102", SharedPreferencesUtil.getString("cityCode", ""));
        assertEquals("和平区", SharedPreferencesUtil.getString("locationName", ""));
    }

    @Test
    public void selectCityWithoutListClosesWithoutResult() {
        SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_city)).getAdapter().getCount());
        activity.findViewById(R.id.tv_right).performClick();
        assertTrue(activity.isFinishing());
        // A null result intent shows setResult was never called with data.
        assertNull(shadowOf(activity).getResultIntent());
    }
}
