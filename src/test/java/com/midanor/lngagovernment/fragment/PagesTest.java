package com.midanor.lngagovernment.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtcitylocation.activity.SecondaryCityActivity;
import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.resp.NoticeResp;
import com.midanor.dtrouter.Routers;
import com.midanor.dtview.bean.FooterInfo;
import com.midanor.lngagovernment.R;
import com.midanor.lngagovernment.activity.MainActivity;
import com.midanor.lngagovernment.activity.MessageActivity;
import com.midanor.lngagovernment.activity.MessageDetailListActivity;
import com.midanor.lngagovernment.fragment.elderframgent.YXElderHomeFragment;
import com.midanor.lngagovernment.fragment.elderframgent.YXElderMessageFragment;
import com.midanor.lngagovernment.fragment.elderframgent.YXElderMineFragment;
import com.midanor.standin.StandInTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import me.drakeet.multitype.MultiTypeAdapter;

/** The main screen's pages on the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest extends StandInTestBase {

    /**
     * Runs before every test, so the version is in place before any test builds MainActivity.
     */
    @Before
    public void answeredVersion() {
        // The offered version was answered already, so no update dialog covers the pages.
        SharedPreferencesUtil.putString("versionCode", "2.1.0").commit();
    }


    /**
     * Copies the adapter's items into a new list, so a result kept by a test (such as the one
     * behind shown) does not change when the page later replaces or clears its items. It throws if
     * the page has no view yet or its list's adapter is not a MultiTypeAdapter.
     */
    private static List<Object> rows(Fragment fragment, int listId) {
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(listId);
        return new ArrayList<>(((MultiTypeAdapter) list.getAdapter()).getItems());
    }

    /**
     * Keeps row order and duplicates, so comparing two results checks both the sequence and the
     * count of row types.
     */
    private static List<Class<?>> classes(List<Object> rows) {
        List<Class<?>> out = new ArrayList<>();
        for (Object row : rows) {
            out.add(row.getClass());
        }
        return out;
    }

    /** The page's own pull-to-refresh handler, as a drag past the header starts it. */
    private static PtrHandler handler(View ptr) throws Exception {
        // Reads PtrFrameLayout's private handler field by reflection; calling onRefreshBegin or
        // onLoadMoreBegin on it starts a reload without simulating the drag gesture. A rename of
        // the field in the library makes this throw NoSuchFieldException.
        Field f = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        f.setAccessible(true);
        return (PtrHandler) f.get(ptr);
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the switch of the mine page's 长辈模式 row, laid out as on screen. */
    private static void tapElderSwitch(View page) {
        // The page is measured exactly 1080 wide and at most 5000 tall, then laid out at its
        // measured height. If no view carries the tag, findViewWithTag returns null and the tap
        // fails with a NullPointerException.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        page.layout(0, 0, 1080, page.getMeasuredHeight());
        page.findViewWithTag("长辈模式").findViewById(R.id.seek_right).performClick();
    }

    /** The names of the services the home page's rows show. */
    private static List<String> serviceNames(HomeFragment home) {
        // Walks the rows in order and takes names only from ExhibitionInfo and
        // ServiceInfo.DataBean rows, skipping every other row type. For example, an exhibition row
        // with 2 entries followed by a service row with 3 gives 5 names.
        List<String> names = new ArrayList<>();
        for (Object row : rows(home, R.id.rv_home_view)) {
            if (row instanceof ExhibitionInfo) {
                for (ExhibitionInfo.Exhibition s : ((ExhibitionInfo) row).getData()) {
                    names.add(s.getServiceName());
                }
            } else if (row instanceof ServiceInfo.DataBean) {
                for (ServiceInfo.DataBean.ExhibitionServiceBean s : ((ServiceInfo.DataBean) row).getExhibitionService()) {
                    names.add(s.getServiceName());
                }
            }
        }
        return names;
    }

    /** Taps the mine page's points pill: the points page opens on the server setting's address. */
    private static void pointsOpen(FragmentActivity main, View mine, String token) {
        // getNextStartedActivity consumes the intent, so the click must be the last thing to start
        // an activity; the expected address joins DEV_ENVIRONMENT, port 8081, the integral path
        // and the session token.
        mine.findViewById(R.id.ll_points).performClick();
        assertEquals("router://BridgeActivity?url=" + GlobalConstant.DEV_ENVIRONMENT + ":8081/h5/integral/#/?token=" + token
                + "&isBanner=false", shadowOf(main).getNextStartedActivity().getStringExtra(Routers.KEY_RAW_URL));
    }

    @Test
    public void homePageShowsTheServersRowsAndPullToRefreshReloadsThem() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = fragment(main, HomeFragment.class);
        // MainActivity gets no location on its own here, so the home page loads only after this
        // fix reaches its listener.
        deliverFix(main);
        // More than one row means the server's data arrived, not just a single placeholder row.
        idleUntil(() -> rows(home, R.id.rv_home_view).size() > 1);
        // Shenyang's services and the province's, not Dalian's.
        assertTrue(serviceNames(home).contains("公积金查询"));
        assertTrue(serviceNames(home).contains("社保查询"));
        assertFalse(serviceNames(home).contains("水费缴纳"));
        // Kept as the reference layout: the first row must be the exhibition row and the last must
        // be the footer.
        List<Class<?>> shown = classes(rows(home, R.id.rv_home_view));
        assertEquals(ExhibitionInfo.class, shown.get(0));
        assertTrue(shown.contains(NoticeResp.class));
        assertTrue(shown.contains(BannerInfo.class));
        assertTrue(shown.contains(ServiceInfo.DataBean.class));
        assertTrue(shown.contains(NewsListInfo.class));
        assertEquals(FooterInfo.class, shown.get(shown.size() - 1));
        assertEquals(View.GONE, home.getView().findViewById(R.id.ll_loading).getVisibility());
        assertTrue(((RecyclerView) home.getView().findViewById(R.id.rv_home_view)).getChildCount() > 0);
        // The search box shows the server's first hot word.
        idleUntil(() -> !text(home.getView(), R.id.tv_home_search_word).isEmpty());
        assertEquals(SharedPreferencesUtil.getString("hotWord", ""), text(home.getView(), R.id.tv_home_search_word));

        // A pull reloads the page from the server.
        RecyclerView list = (RecyclerView) home.getView().findViewById(R.id.rv_home_view);
        ((MultiTypeAdapter) list.getAdapter()).setItems(new ArrayList<>());
        View ptr = home.getView().findViewById(R.id.ptr_home_view);
        handler(ptr).onRefreshBegin((PtrFrameLayout) ptr);
        idleUntil(() -> rows(home, R.id.rv_home_view).size() == shown.size());
        assertEquals(shown, classes(rows(home, R.id.rv_home_view)));

        // Dalian picked in the city picker, a pull shows Dalian's services and hot word.
        home.getView().findViewById(R.id.tv_current_location).performClick();
        // Tapping the location opens the city picker; its intent is built into a separate
        // SecondaryCityActivity.
        Intent pick = shadowOf(main).getNextStartedActivity();
        SecondaryCityActivity picker = Robolectric.buildActivity(SecondaryCityActivity.class, pick).setup().get();
        ListView cities = (ListView) picker.findViewById(R.id.lv_city);
        // The picker loads its city list asynchronously; three entries must be present before item
        // 2 is picked.
        idleUntil(() -> cities.getAdapter().getCount() == 3);
        shadowOf(cities).performItemClick(2);
        shadowOf((ListView) picker.findViewById(R.id.lv_area_in_city)).performItemClick(0);
        picker.findViewById(R.id.tv_right).performClick();
        // The picker's confirm writes the chosen city's code to preferences before the home page
        // is told.
        assertEquals("210299", SharedPreferencesUtil.getString("cityCode", ""));
        // The picker was built on its own, so its result code and intent are handed to the home
        // page directly under request code 10086.
        home.onActivityResult(10086, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Only the pull after the city change reloads with the new code, so Dalian's services
        // replace Shenyang's.
        handler(ptr).onRefreshBegin((PtrFrameLayout) ptr);
        idleUntil(() -> serviceNames(home).contains("水费缴纳"));
        assertFalse(serviceNames(home).contains("公积金查询"));
        idleUntil(() -> "水费".equals(text(home.getView(), R.id.tv_home_search_word)));
    }

    @Test
    public void messagesPageMarksAnAppReadAndOpensItsPagedMessages() throws Exception {
        // A fresh account per test keeps its message counts separate from the other tests'
        // accounts.
        String token = login("13800001104");
        // Twelve tasks make twelve messages for one app: the detail list's first page holds 10,
        // and a load-more brings the other 2.
        for (int i = 0; i < 12; i++) {
            call(18003, "/app_api/home/messageTask", "token=" + token + "&type=completeRegister");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_message).performClick();
        MessageFragment messages = fragment(main, MessageFragment.class);
        // All twelve messages belong to one app, so the message page shows a single app row.
        idleUntil(() -> rows(messages, R.id.rv_message_view).size() == 1);
        MessageInfo.DataBeanX.DataBean app = (MessageInfo.DataBeanX.DataBean) rows(messages, R.id.rv_message_view).get(0);
        assertEquals("系统消息", app.getAppName());
        RecyclerView list = (RecyclerView) messages.getView().findViewById(R.id.rv_message_view);
        // The row's view must exist before it can be clicked, so the wait is on laid-out children,
        // not adapter items.
        idleUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();

        // The server has the app's messages read, and the app's message list opens.
        idleUntil(() -> call(18003, "/app_api/home/message",
                "token=" + token + "&pageId=1&pageSize=10").getAsJsonObject("data")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("unReadNum").getAsInt() == 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageDetailListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(app.getAppId(), opened.getStringExtra("appId"));

        MessageDetailListActivity detail = Robolectric.buildActivity(MessageDetailListActivity.class, opened).setup().get();
        RecyclerView details = (RecyclerView) detail.findViewById(R.id.rv_message_detail_list_view);
        idleUntil(() -> details.getAdapter().getItemCount() == 10);
        // The cast assumes the detail page uses a handler with load-more; a plain PtrHandler would
        // throw ClassCastException.
        PtrDefaultHandler2 more = (PtrDefaultHandler2) handler(detail.findViewById(R.id.ptr));
        more.onLoadMoreBegin((PtrFrameLayout) detail.findViewById(R.id.ptr));
        // The second page brings the last 2 messages, and the list ends with its footer.
        idleUntil(() -> details.getAdapter().getItemCount() == 13);
        List<?> all = ((MultiTypeAdapter) details.getAdapter()).getItems();
        assertTrue(all.get(11) instanceof MessageInfo.DataBeanX.DataBean);
        assertTrue(all.get(12) instanceof FooterInfo);
    }

    @Test
    public void minePageHeaderShowsTheUsersInfo() throws Exception {
        String token = login("13800001105");
        // The user name is fetched straight from the server, to compare with what the header
        // shows.
        String name = call(8006, "/app_api/user/getUser", "token=" + token)
                .getAsJsonObject("data").get("username").getAsString();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_me).performClick();
        MineFragment mine = fragment(main, MineFragment.class);
        idleUntil(() -> name.equals(text(mine.getView(), R.id.tv_mine_name)));
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.tv_mine_auth).getVisibility());
        assertTrue(text(mine.getView(), R.id.tv_points).startsWith("我的积分 "));
        pointsOpen(main, mine.getView(), token);
        // The service cards come from the server too.
        idleUntil(() -> !rows(mine, R.id.rv_mine_view).isEmpty());

        // The group's last row, 长辈模式, is the elder switch: on here, and off on the elder mine page.
        tapElderSwitch(mine.getView());
        assertTrue(SharedPreferencesUtil.getBoolean("elderMode", false));
        idleUntil(() -> main.findViewById(R.id.linear_elder).getVisibility() == View.VISIBLE);
        YXElderMineFragment elderMine = fragment(main, YXElderMineFragment.class);
        idleUntil(() -> !rows(elderMine, R.id.rv_mine_view).isEmpty());
        tapElderSwitch(elderMine.getView());
        assertFalse(SharedPreferencesUtil.getBoolean("elderMode", true));
        idleUntil(() -> main.findViewById(R.id.linear_convention).getVisibility() == View.VISIBLE);
    }

    @Test
    public void elderPagesShowTheServersDataAndTheSwitchLeavesElderMode() throws Exception {
        // elderMode is stored before MainActivity is built, so the activity starts on the elder
        // pages.
        SharedPreferencesUtil.putBoolean("elderMode", true).commit();
        String token = login("13800001106");
        String name = call(8006, "/app_api/user/getUser", "token=" + token)
                .getAsJsonObject("data").get("username").getAsString();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        YXElderHomeFragment home = fragment(main, YXElderHomeFragment.class);
        // No location fix is delivered here; the elder home page loads after this call.
        main.updateHomeLocation();
        idleUntil(() -> !rows(home, R.id.rv_home_view).isEmpty());
        // Each row is cast to ServiceInfo.DataBean, so any other row type on the elder home page
        // fails the test with ClassCastException.
        for (Object row : rows(home, R.id.rv_home_view)) {
            assertFalse(((ServiceInfo.DataBean) row).getExhibitionService().isEmpty());
        }
        YXElderMineFragment mine = fragment(main, YXElderMineFragment.class);
        idleUntil(() -> name.equals(text(mine.getView(), R.id.tv_mine_name)));
        pointsOpen(main, mine.getView(), token);

        // The version label on the elder home page is the way back: tapping it clears elderMode
        // and shows the conventional layout.
        home.getView().findViewById(R.id.tv_version).performClick();
        assertFalse(SharedPreferencesUtil.getBoolean("elderMode", true));
        idleUntil(() -> main.findViewById(R.id.linear_convention).getVisibility() == View.VISIBLE);
    }

    @Test
    public void elderRemindersOpenAnAppsMessages() throws Exception {
        SharedPreferencesUtil.putBoolean("elderMode", true).commit();
        String token = login("13800001107");
        // One completed task gives one app with a message, so the reminder list has exactly one
        // row to tap.
        call(18003, "/app_api/home/messageTask", "token=" + token + "&type=completeRegister");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        YXElderMineFragment mine = fragment(main, YXElderMineFragment.class);
        mine.getView().findViewById(R.id.iv_mine_message).performClick();
        Intent reminders = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), reminders.getComponent().getClassName());

        // The reminders intent is built into its own MessageActivity, which hosts the elder
        // message page.
        MessageActivity host = Robolectric.buildActivity(MessageActivity.class, reminders).setup().get();
        YXElderMessageFragment messages = fragment(host, YXElderMessageFragment.class);
        RecyclerView list = (RecyclerView) messages.getView().findViewById(R.id.rv_message_view);
        idleUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageDetailListActivity.class.getName(), opened.getComponent().getClassName());
        // The detail list opens with the app's name as its title extra.
        assertEquals("系统消息", opened.getStringExtra("title"));
    }
}
