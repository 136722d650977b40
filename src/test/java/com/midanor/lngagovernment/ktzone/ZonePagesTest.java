package com.midanor.lngagovernment.ktzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.beankt.ZoneServiceInfo;
import com.midanor.lngagovernment.R;
import com.midanor.standin.StandInTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/** The zone pages opened by their data uris, on the stand-in server's zones. */
@RunWith(RobolectricTestRunner.class)
public class ZonePagesTest extends StandInTestBase {

    /**
     * The data uri carries the page's parameters, while the explicit class makes Robolectric build
     * that screen directly instead of resolving the link.
     */
    private static Intent view(Class<?> screen, String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClass(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Unlike the helper in PagesTest, this returns the adapter's own list rather than a copy.
     */
    private static List<?> rows(RecyclerView list) {
        return ((MultiTypeAdapter) list.getAdapter()).getItems();
    }

    @Test
    public void zonePageShowsTheZoneAndItsExhibitions() throws Exception {
        ZoneActivity zone = Robolectric.buildActivity(ZoneActivity.class, view(ZoneActivity.class, "lnzwfw://zone?id=1")).setup().get();
        RecyclerView list = (RecyclerView) zone.findViewById(R.id.rv_zone);
        // At least three rows: the zone header followed by two service rows.
        idleUntil(() -> rows(list).size() >= 3);
        assertEquals("企业专区", ((TextView) zone.findViewById(R.id.tv_title)).getText().toString());
        // The title bar and the first row both carry the zone's name from the server.
        assertEquals("企业专区", ((ZoneServiceInfo) rows(list).get(0)).getName());
        assertTrue(rows(list).get(1) instanceof ServiceInfo.DataBean);
        assertTrue(rows(list).get(2) instanceof ServiceInfo.DataBean);
    }

    @Test
    public void zoneListPageShowsTheExhibitionsOfItsId() throws Exception {
        ZoneListActivity zoneList = Robolectric.buildActivity(ZoneListActivity.class,
                view(ZoneListActivity.class, "lnzwfw://zonelist?id=1&title=%E4%B8%93%E5%8C%BA")).setup().get();
        assertEquals("专区", ((TextView) zoneList.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = (RecyclerView) zoneList.findViewById(R.id.rv_zone);
        idleUntil(() -> !rows(list).isEmpty());
        // Every row on the list page must be a single exhibition entry; no header or service group
        // is mixed in.
        for (Object row : rows(list)) {
            assertTrue(row instanceof ExhibitionInfo.Exhibition);
        }
        // Checks that rows were also laid out as views, not only held by the adapter.
        assertTrue(list.getChildCount() > 0);
    }
}
