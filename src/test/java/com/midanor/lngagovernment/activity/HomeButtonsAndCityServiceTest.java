package com.midanor.lngagovernment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtcitylocation.activity.SelectCityActivity;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.SelectPageExInfo;
import com.midanor.dtdataengine.local.entity.CacheData;
import com.midanor.dtview.bean.SubscribeInfo;
import com.midanor.lngagovernment.R;
import com.midanor.lngagovernment.controller.CityServiceController;
import com.midanor.lngagovernment.fragment.HomeFragment;
import com.midanor.standin.StandInTestBase;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import io.github.xudaojie.qrcodelib.CaptureActivity;

/** The home page's scan and search buttons, and the city-service page: its cities and subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class HomeButtonsAndCityServiceTest extends StandInTestBase {

    /**
     * Joins the target class name, the data uri and every extra value, space separated, so a
     * contains check finds a class name or url wherever the intent carries it, and the assertion
     * message shows everything. Only extra values are added, not their keys, in the bundle's
     * key-set order.
     */
    private static String opened(Intent intent) {
        StringBuilder all = new StringBuilder(intent.getComponent().getClassName()).append(' ').append(intent.getData());
        // getExtras returns null when the intent has no extras, and the loop is then skipped.
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                all.append(' ').append(intent.getExtras().get(key));
            }
        }
        return all.toString();
    }

    /**
     * Linear search of the cache row, read through the controller's getDataFromDatabase, for a
     * subscription with this service id; returns false on an empty list.
     */
    private static boolean kept(CityServiceController cache, int id) {
        for (SubscribeInfo s : cache.getDataFromDatabase()) {
            if (s.getServiceId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each adapter item is cast to a section (DataBeanX) and its DataBean entries give their names
     * in order; an item of any other type makes the cast throw ClassCastException.
     */
    private static List<String> pageServices(CityServiceActivity page) {
        List<String> names = new ArrayList<>();
        RecyclerView services = page.findViewById(R.id.rv_services);
        for (Object section : ((MultiTypeAdapter) services.getAdapter()).getItems()) {
            for (SelectPageExInfo.DataBeanX.DataBean s : ((SelectPageExInfo.DataBeanX) section).getData()) {
                names.add(s.getServiceName());
            }
        }
        return names;
    }

    @Test
    public void cityServiceOpensTheStoredCitysPageAndThePickedOne() throws Exception {
        // The city code is stored before the activity is built; the label is then expected to show
        // Dalian's name.
        SharedPreferencesUtil.putString("cityCode", "210299").commit();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("lnzwfw://pageexhibition"));
        CityServiceActivity page = Robolectric.buildActivity(CityServiceActivity.class, view).setup().get();
        TextView label = page.findViewById(R.id.tv_current_location);
        // The services arrive from the server after setup, so the test waits for a known service
        // name before checking the label.
        idleUntil(() -> pageServices(page).contains("水费缴纳"));
        assertEquals("大连市", label.getText().toString());

        // The label click starts the city picker; the same intent is used to build the picker and
        // again to hand its result back to the page.
        label.performClick();
        Intent pick = shadowOf(page).getNextStartedActivity();
        SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class, pick).setup().get();
        ListView cities = picker.findViewById(R.id.lv_city);
        // The picker lists two cities here; row 1 is chosen and confirmed with tv_right, and its
        // result code and intent are given to the page by hand.
        assertEquals(2, cities.getAdapter().getCount());
        shadowOf(cities).performItemClick(1);
        picker.findViewById(R.id.tv_right).performClick();
        shadowOf(page).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // After the result, the test waits for a service name from the newly chosen city's page,
        // then expects the label to show Shenyang's name.
        idleUntil(() -> pageServices(page).contains("公积金查询"));
        assertEquals("沈阳市", label.getText().toString());
    }

    @Test
    public void scanOpensTheScannedUrlAndSearchOpensSearch() throws Exception {
        // Storing the offered version first keeps the update dialog from covering the home page.
        SharedPreferencesUtil.putString("versionCode", "2.1.0").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = fragment(main, HomeFragment.class);
        home.getView().findViewById(R.id.iv_scan).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // 10001 is the request code the fragment puts in the intent; the same number is passed to
        // onActivityResult directly further down.
        assertEquals(10001, scan.getIntExtra("requestCode", 0));

        String url = SERVER + "/scanned-page";
        // The test seeds the scan result under key result in the qrcodelib_scan preferences before
        // building CaptureActivity, which is then expected to finish with RESULT_OK.
        app().getSharedPreferences("qrcodelib_scan", Context.MODE_PRIVATE).edit().putString("result", url).commit();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // The capture result is handed back to main by hand; main is then expected to start a
        // BridgeActivity intent carrying the scanned url.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        Intent bridge = shadowOf(main).getNextStartedActivity();
        assertTrue(opened(bridge), opened(bridge).contains("BridgeActivity"));
        assertTrue(opened(bridge), opened(bridge).contains(url));

        // Emptying the started-activity queue makes the null check below mean the invalid scan
        // started nothing, not that an earlier intent was left.
        shadowOf(main).clearNextStartedActivities();
        // A scanned text that is not a web address opens nothing.
        home.onActivityResult(10001, Activity.RESULT_OK, new Intent().putExtra("result", "not a url"));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertEquals("非法url", ShadowToast.getTextOfLatestToast());

        // The search hint text is clickable; only the class name suffix of the started screen is
        // checked.
        home.getView().findViewById(R.id.tv_home_search_word).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith(".SearchActivity"));
    }

    @Test
    public void cityServiceSubscribesUpToElevenInTheCacheRow() throws Exception {
        // Signs in a user whose server-side subscriptions include services 101 and 103.
        login("13900000777");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("lnzwfw://pageexhibition?pageexhibitionid=1&title=T"));
        CityServiceActivity page = Robolectric.buildActivity(CityServiceActivity.class, view).setup().get();
        // A controller built on the page reads the cache row directly, so the test checks what is
        // stored rather than what is shown.
        CityServiceController cache = new CityServiceController(page);
        // The user's subscriptions on the server are kept in the cache row.
        idleUntil(() -> kept(cache, 101) && kept(cache, 103));

        // The row is awaited before the toast is checked, since the subscription changes on the
        // server first.
        page.subscribe(105, "@/img/105.png");
        idleUntil(() -> kept(cache, 105));
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        page.unSubscribe(105);
        idleUntil(() -> !kept(cache, 105));
        assertEquals("取消订阅成功", ShadowToast.getTextOfLatestToast());

        // With 11 kept, a twelfth is refused before any request and the row stays as it was.
        List<SubscribeInfo> eleven = new ArrayList<>();
        // Eleven subscriptions with ids 200 to 210, none of them equal to 101, 103, 104 or 105.
        for (int i = 0; i < 11; i++) {
            SubscribeInfo s = new SubscribeInfo();
            s.setServiceId(200 + i);
            eleven.add(s);
        }
        // Overwrites the subscribe_service_data row with the eleven as JSON through
        // insertOrReplace, so the page finds the limit already reached.
        DataRepository.sDaoSession.getCacheDataDao().insertOrReplace(new CacheData("subscribe_service_data", new Gson().toJson(eleven)));
        page.subscribe(104, "@/img/104.png");
        assertEquals("最多只能订阅11个应用", ShadowToast.getTextOfLatestToast());
        // A condition that is true at once gives pending main-looper work a pass, so a request
        // sent anyway would have had its chance to change the row before the count is read.
        idleUntil(() -> true);
        assertEquals(11, cache.getDataFromDatabase().size());
    }
}
