/*
 * Exercises ServiceStore for a logged-in user. It covers the subscription grid and the catalogue
 * loaded from the server, a drag that reorders the first two services and is saved, the refusal to
 * unsubscribe a fixed service, and the eleven-service cap. The fragment callbacks onDragPosition,
 * onDrag, onCancelSubscribeClick and onSubscribeClick are called directly with hand-built views
 * and drag events in place of real gestures. A second test sets the elderMode preference before
 * creating the activity and expects ElderSubscribeServiceFragment.
 */
package com.midanor.dtsubscribe.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtsubscribe.R;
import com.midanor.dtsubscribe.fragment.ElderSubscribeServiceFragment;
import com.midanor.dtsubscribe.fragment.SubscribeServiceFragment;
import com.midanor.dtview.bean.SubscribeInfo;
import com.midanor.standin.StandInTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowToast;

/**
 * The service store: my services and the catalogue, a reorder saved with /app_api/userOrdering,
 * eleven services at most, a fixed service kept, and the elder version.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceStoreTest extends StandInTestBase {

    @Test
    public void myServicesReorderLimitAndFixedService() throws Exception {
        String token = login("13800000004");
        ServiceStore store = Robolectric.buildActivity(ServiceStore.class).setup().get();
        SubscribeServiceFragment fragment = (SubscribeServiceFragment) store.getSupportFragmentManager()
                .findFragmentById(R.id.frame_content);
        final RecyclerView mine = store.findViewById(R.id.rv_subscribe);
        final RecyclerView catalogue = store.findViewById(R.id.rv_service_view);
        // Two subscriptions plus the empty cell; three catalogue groups.
        idleUntil(() -> mine.getAdapter().getItemCount() == 3 && catalogue.getAdapter().getItemCount() == 3);

        // The right title action is tapped before the drag; the test then waits for all three
        // cells to be laid out, so getChildAt(0) returns a real view.
        store.findViewById(R.id.tv_right).performClick();
        idleUntil(() -> mine.getChildCount() == 3);
        // Drag the first cell onto the second column of the first row, then save.
        View first = mine.getChildAt(0);
        // The dragged index is recorded first, because the onDrag calls that follow only carry the
        // view as local state.
        fragment.onDragPosition(0);
        // A location event followed by an end event on the grid completes the drag, with the first
        // cell passed as the view being dragged.
        fragment.onDrag(mine, DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_LOCATION)
                .setX(Tools.getScreenWidth() * 3 / 8f).setY(10).setLocalState(first).build());
        fragment.onDrag(mine, DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED)
                .setLocalState(first).build());
        store.findViewById(R.id.tv_save).performClick();
        idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved order is read back from the server on port 8002: service 103 must now come
        // first and 101 second.
        JsonArray saved = call(8002, "/app_api/selectExhibitionServiceByUserId", "token=" + token).getAsJsonArray("data");
        assertEquals(103, saved.get(0).getAsJsonObject().get("serviceId").getAsInt());
        assertEquals(101, saved.get(1).getAsJsonObject().get("serviceId").getAsInt());

        // The fixed service (socked) cannot be removed.
        View cell = new View(store);
        // The cancel handler takes the cell index from the view's tag; index 1 must hold the fixed
        // service, so the refusal toast appears.
        cell.setTag(1);
        fragment.onCancelSubscribeClick(cell);
        assertEquals("该应用很常用喔，不能取消订阅", ShadowToast.getTextOfLatestToast());

        // Eleven at most.
        for (int i = 0; i < 9; i++) {
            // Two subscriptions plus nine added make eleven services; the expected count is
            // eleven, not twelve, so the empty cell must no longer be counted once the grid is
            // full.
            SubscribeInfo info = new SubscribeInfo();
            // Ids from 200 upward stay clear of 101 and 103, so each add is a new service.
            info.setServiceId(200 + i);
            View service = new View(store);
            service.setTag(info);
            fragment.onSubscribeClick(service);
        }
        assertEquals(11, mine.getAdapter().getItemCount());
        View extra = new View(store);
        extra.setTag(new SubscribeInfo());
        // A twelfth subscription is refused with the cap toast and leaves the count at eleven.
        fragment.onSubscribeClick(extra);
        assertEquals("最多只能添加11个应用", ShadowToast.getTextOfLatestToast());
        assertEquals(11, mine.getAdapter().getItemCount());
    }

    @Test
    public void elderVersionShowsMyServices() throws Exception {
        login("13800000005");
        // The flag is set before the activity is built, because the fragment class is checked
        // right after creation.
        SharedPreferencesUtil.putBoolean("elderMode", true).commit();
        ServiceStore store = Robolectric.buildActivity(ServiceStore.class).setup().get();
        assertEquals(ElderSubscribeServiceFragment.class,
                store.getSupportFragmentManager().findFragmentById(R.id.frame_content).getClass());
        final RecyclerView mine = store.findViewById(R.id.rv_subscribe);
        idleUntil(() -> mine.getAdapter().getItemCount() == 3);
    }
}
