/*
 * Checks that the home page and message page rows of dtview bind and draw their data. Home rows
 * come from the server through HomeFragment's MultiTypeAdapter, with copies of one service row
 * added under layout types the server data lacks; message rows are parsed from JSON and handed to
 * MessageDetailListActivity. The list is laid out at a fixed 720 by 40000 size so every adapter
 * item has a child view at the same index; each row's visible texts, or a view found by type
 * inside it, are then compared with its bean.
 */
package com.midanor.dtview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.lngagovernment.activity.MainActivity;
import com.midanor.lngagovernment.activity.MessageDetailListActivity;
import com.midanor.lngagovernment.fragment.HomeFragment;
import com.midanor.standin.StandInTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/** The home and message rows of dtview, bound by the pages' own adapters and laid out. */
@RunWith(RobolectricTestRunner.class)
public class DtviewRowsTest extends StandInTestBase {

    /** Lays the list out tall enough for every row, as a scroll through it would, and again once the rows' posts ran. */
    private static void layOut(RecyclerView list) {
        // Exact sizes give the list room for all rows; the idle between passes runs work rows
        // posted during layout before the next pass.
        for (int pass = 0; pass < 2; pass++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 40000);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 40000);
        // Every item must have a child, so child i can be read as row i.
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
    }

    /**
     * The home page on the stand-in server's data for Shenyang, with copies of a three-service row
     * re-typed for the layouts the catalogue leaves out (one with a malformed colour), laid out whole.
     */
    private static RecyclerView homePage(MainActivity main) throws Exception {
        SharedPreferencesUtil.putString("versionCode", "2.1.0").commit();
        HomeFragment home = fragment(main, HomeFragment.class);
        deliverFix(main);
        RecyclerView list = (RecyclerView) home.getView().findViewById(R.id.rv_home_view);
        // More than one row means the server's home data has arrived.
        idleUntil(() -> list.getAdapter().getItemCount() > 1);
        MultiTypeAdapter adapter = (MultiTypeAdapter) list.getAdapter();
        // Rows are added to a copy, so the adapter's list is not changed while it is looped over.
        Items items = new Items(adapter.getItems());
        Gson gson = new Gson();
        for (Object row : adapter.getItems()) {
            // The first service row with exactly three services is the template for the added
            // rows.
            if (row instanceof ServiceInfo.DataBean && ((ServiceInfo.DataBean) row).getExhibitionService().size() == 3) {
                for (int type : new int[]{3, 4, 5, 13}) {
                    // A Gson round trip makes an independent copy, so each layout type is set on
                    // its own object.
                    ServiceInfo.DataBean copy = gson.fromJson(gson.toJson(row), ServiceInfo.DataBean.class);
                    copy.setLayoutType(type);
                    if (type == 5) {
                        // A malformed colour from the server still shows the row.
                        copy.setColor("蓝色");
                    }
                    items.add(copy);
                }
                break;
            }
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        layOut(list);
        return list;
    }

    /** The texts a row shows: visible TextViews only, nested lists included. */
    private static List<String> shown(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view hides its whole subtree, so its texts are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Depth-first; returns the view itself if it matches, otherwise the first matching descendant,
     * or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T hit = find(((ViewGroup) view).getChildAt(i), type);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    @Test
    public void everyHomeLayoutTypeShowsItsExhibition() throws Exception {
        RecyclerView list = homePage(Robolectric.buildActivity(MainActivity.class).setup().get());
        List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            View row = list.getChildAt(i);
            // A banner row must contain the banner widget.
            if (items.get(i) instanceof BannerInfo) {
                assertNotNull(find(row, com.midanor.dtuniversalbanner.HomeBanner.class));
            }
            if (!(items.get(i) instanceof ServiceInfo.DataBean)) {
                continue;
            }
            ServiceInfo.DataBean bean = (ServiceInfo.DataBean) items.get(i);
            types.add(bean.getLayoutType());
            List<String> texts = shown(row);
            String what = "layout type " + bean.getLayoutType() + " " + texts;
            // A service row with no services shows no text; a type 7 row is an image by itself;
            // other types show the exhibition name and the first service's name.
            if (bean.getExhibitionService().isEmpty()) {
                assertTrue(what, texts.isEmpty());
            } else if (bean.getLayoutType() == 7) {
                assertTrue(what, row instanceof ImageView);
            } else {
                assertTrue(what, texts.contains(bean.getExhibitionName()));
                assertTrue(what, texts.contains(bean.getExhibitionService().get(0).getServiceName()));
            }
        }
        // Types 0, 1, 2, 7, 6 and 12 come from the server; 3, 4, 5 and 13 are the added copies.
        assertEquals("[0, 1, 2, 7, 6, 12, 3, 4, 5, 13]", types.toString());
    }

    @Test
    public void aServiceTileOpensItsServiceOnceSignedIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = homePage(main);
        List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
        int at = 0;
        // Finds the first service row; the home page has one, so the loop stops.
        while (!(items.get(at) instanceof ServiceInfo.DataBean)) {
            at++;
        }
        // The service grid sits inside the row's second child.
        RecyclerView grid = find(((ViewGroup) list.getChildAt(at)).getChildAt(1), RecyclerView.class);
        ServiceInfo.DataBean.ExhibitionServiceBean first = ((ServiceInfo.DataBean) items.get(at)).getExhibitionService().get(0);

        // Signed out, a tile opens the login screen instead of the service.
        grid.getChildAt(0).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals("com.midanor.dtuser.activity.LoginActivity", login.getComponent().getClassName());

        login("13900002222");
        // Signed in, the same tile opens BridgeActivity with the service's URL.
        grid.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("com.midanor.dthybrid.BridgeActivity", open.getComponent().getClassName());
        assertEquals(first.getUrl(), open.getStringExtra("url"));
    }

    @Test
    public void everyMessageTypeShowsItsMessage() throws Exception {
        Gson gson = new Gson();
        // Fields shared by every message, spliced into each JSON object below.
        String common = "\"appName\":\"社保中心\",\"createTime\":\"2026-12-01 09:00\",\"title\":\"办理进度\",";
        String[] json = {
            "{" + common + "\"messageType\":\"text\",\"text\":\"社保卡已寄出\"}",
            "{" + common + "\"messageType\":\"image\",\"imgUrl\":\"\"}",
            "{" + common + "\"messageType\":\"image-text\",\"text\":\"新版社保卡上线\",\"imgUrl\":\"\"}",
            "{" + common + "\"messageType\":\"pay\",\"text\":\"水费缴纳\",\"paymentMoney\":\"35.00\",\"paymentType\":0}",
            "{" + common + "\"messageType\":\"process\",\"currentProcess\":1,\"actionName1\":\"查看详情\","
                    + "\"processList\":[\"已受理\",\"审核中\",\"已办结\"],\"timePointList\":[\"12-01\",\"12-02\"]}",
            // A process just begun has no time point yet.
            "{" + common + "\"messageType\":\"process\",\"currentProcess\":0,\"processList\":[\"已受理\",\"审核中\"],\"timePointList\":[]}"};
        Items items = new Items();
        for (String one : json) {
            items.add(gson.fromJson(one, MessageInfo.DataBeanX.DataBean.class));
        }
        // An app's message page, after its own (empty) load, shows these as the server's answer.
        MessageDetailListActivity page = Robolectric.buildActivity(MessageDetailListActivity.class,
                new Intent().putExtra("appId", "social").putExtra("title", "社保中心")).setup().get();
        // Waits for the page's loading dialog to close before replacing its rows.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Hands the six parsed messages to the page as if the server had returned them.
        page.initMoreMessageDetailData(items, 10);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_message_detail_list_view);
        layOut(list);

        // One assertion per message type, in the order the JSON array lists them.
        assertTrue(shown(list.getChildAt(0)).contains("社保卡已寄出"));
        assertNotNull(find(list.getChildAt(1), ImageView.class));
        assertTrue(shown(list.getChildAt(2)).contains("新版社保卡上线"));
        List<String> pay = shown(list.getChildAt(3));
        // A pay message shows the amount with a currency sign, and paymentType 0 shows the paid
        // label.
        assertTrue(pay.toString(), pay.contains("￥35.00") && pay.contains("(已支付)"));
        List<String> process = shown(list.getChildAt(4));
        // The process row shows the title, every step and the action label.
        assertTrue(process.toString(), process.contains("办理进度") && process.contains("已受理")
                && process.contains("审核中") && process.contains("已办结") && process.contains("查看详情"));
        // A process with an empty time-point list still shows its first step.
        assertTrue(shown(list.getChildAt(5)).contains("已受理"));
    }
}
