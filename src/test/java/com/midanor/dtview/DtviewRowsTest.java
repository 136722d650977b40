package com.midanor.dtview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtview.component.ExhibitionH2H3ViewBinder;
import com.midanor.dtview.component.ExhibitionH2PlusViewBinder;
import com.midanor.dtview.component.ExhibitionH2ViewBinder;
import com.midanor.dtview.component.ExhibitionH3ViewBinder;
import com.midanor.dtview.component.ExhibitionH4PlusViewBinder;
import com.midanor.dtview.component.ExhibitionH4PlusViewBinder3;
import com.midanor.dtview.component.ExhibitionStyle13ViewBinder;
import com.midanor.dtview.component.ExhibitionStyle14ViewBinder;
import com.midanor.dtview.component.ExhibitionV1V2ViewBinder;
import com.midanor.dtview.component.ExhibitionV2V2ViewBinder;
import com.midanor.dtview.component.ExhibitionWithOldViewBinder;
import com.midanor.dtview.component.HeaderGalleryBannerViewBinder;
import com.midanor.dtview.component.MessageImageTextViewBinder;
import com.midanor.dtview.component.MessageImageViewBinder;
import com.midanor.dtview.component.MessagePayViewBinder;
import com.midanor.dtview.component.MessageProgressViewBinder;
import com.midanor.dtview.component.MessageTextViewBinder;
import com.midanor.dtview.component.PictureExhibitionViewBinder;
import com.midanor.standin.StandInTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/** The home and message rows of dtview, bound from the stand-in server's data and laid out. */
@RunWith(RobolectricTestRunner.class)
public class DtviewRowsTest extends StandInTestBase {
    private final Activity mActivity = Robolectric.setupActivity(Activity.class);

    /** One request through the repositories, answered on the main looper. */
    private static class Answer<T> implements IRequestCallback<T> {
        T value;
        boolean done;

        public void onFetchSuccess(T t) {
            value = t;
            done = true;
        }

        public void onFetchFail(ErrorMessage e) {
            done = true;
        }

        T get() throws Exception {
            idleUntil(() -> done);
            assertNotNull(value);
            return value;
        }
    }

    /** The home page's exhibitions (category 1), with copies re-typed for the layouts the catalogue leaves out. */
    private static List<ServiceInfo.DataBean> homeExhibitions() throws Exception {
        Answer<ServiceInfo> answer = new Answer<>();
        DataRepository.sRemoteBusinessDataRepository.fetchAllServiceData(answer, "219900", "1", true);
        List<ServiceInfo.DataBean> list = new ArrayList<>(answer.get().getData());
        Gson gson = new Gson();
        ServiceInfo.DataBean threeServices = list.get(2);
        for (int type : new int[]{3, 4, 5, 13}) {
            ServiceInfo.DataBean copy = gson.fromJson(gson.toJson(threeServices), ServiceInfo.DataBean.class);
            copy.setLayoutType(type);
            list.add(copy);
        }
        return list;
    }

    /** The home page's binders, chosen by layout type as HomeFragment's linker does. */
    private MultiTypeAdapter homeAdapter() {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(BannerInfo.class, new HeaderGalleryBannerViewBinder());
        ExhibitionH4PlusViewBinder h4Plus = new ExhibitionH4PlusViewBinder();
        h4Plus.setShowDecoration(true);
        adapter.register(ServiceInfo.DataBean.class)
                .to(new ExhibitionH4PlusViewBinder3(), new ExhibitionH2PlusViewBinder(), new ExhibitionH2ViewBinder(),
                        new ExhibitionH3ViewBinder(), new ExhibitionV1V2ViewBinder(), new ExhibitionV2V2ViewBinder(),
                        new ExhibitionH2H3ViewBinder(), new ExhibitionStyle13ViewBinder(), new ExhibitionStyle14ViewBinder(),
                        h4Plus, new PictureExhibitionViewBinder(mActivity), new ExhibitionWithOldViewBinder())
                .withClassLinker(bean -> {
                    switch (bean.getLayoutType()) {
                        case 1: return ExhibitionH2ViewBinder.class;
                        case 2: return ExhibitionH3ViewBinder.class;
                        case 3: return ExhibitionV1V2ViewBinder.class;
                        case 4: return ExhibitionV2V2ViewBinder.class;
                        case 5: return ExhibitionH2H3ViewBinder.class;
                        case 6: return ExhibitionH4PlusViewBinder.class;
                        case 7: return PictureExhibitionViewBinder.class;
                        case 12: return ExhibitionStyle13ViewBinder.class;
                        case 13: return ExhibitionStyle14ViewBinder.class;
                        case 20: return ExhibitionWithOldViewBinder.class;
                        default: return ExhibitionH4PlusViewBinder3.class;
                    }
                });
        return adapter;
    }

    private RecyclerView layOut(MultiTypeAdapter adapter, Items items) {
        RecyclerView list = new RecyclerView(mActivity);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter.setItems(items);
        list.setAdapter(adapter);
        mActivity.setContentView(list, new ViewGroup.LayoutParams(720, 40000));
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 40000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(items.size(), list.getChildCount());
        return list;
    }

    /** The texts a row shows: visible TextViews only, nested lists included. */
    private static List<String> shown(View view) {
        List<String> out = new ArrayList<>();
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
        Answer<BannerInfo> banner = new Answer<>();
        DataRepository.sRemoteBusinessDataRepository.fetchBannerData(new ParamInfo<>(false, banner, "banner"), "219900", "");
        Items items = new Items();
        items.add(banner.get());
        List<ServiceInfo.DataBean> exhibitions = homeExhibitions();
        items.addAll(exhibitions);
        RecyclerView list = layOut(homeAdapter(), items);

        assertNotNull(find(list.getChildAt(0), com.midanor.dtuniversalbanner.HomeBanner.class));
        for (int i = 0; i < exhibitions.size(); i++) {
            ServiceInfo.DataBean bean = exhibitions.get(i);
            View row = list.getChildAt(i + 1);
            List<String> texts = shown(row);
            String what = "layout type " + bean.getLayoutType() + " " + texts;
            if (bean.getExhibitionService().isEmpty()) {
                assertTrue(what, texts.isEmpty());
            } else if (bean.getLayoutType() == 7) {
                assertTrue(what, row instanceof ImageView);
            } else {
                assertTrue(what, texts.contains(bean.getExhibitionName()));
                assertTrue(what, texts.contains(bean.getExhibitionService().get(0).getServiceName()));
            }
        }
    }

    @Test
    public void aServiceTileOpensItsServiceOnceSignedIn() throws Exception {
        Items items = new Items();
        items.add(homeExhibitions().get(0));
        View row = layOut(homeAdapter(), items).getChildAt(0);
        RecyclerView grid = find(((ViewGroup) row).getChildAt(1), RecyclerView.class);
        ServiceInfo.DataBean.ExhibitionServiceBean first = ((ServiceInfo.DataBean) items.get(0)).getExhibitionService().get(0);

        grid.getChildAt(0).performClick();
        Intent login = shadowOf(mActivity).getNextStartedActivity();
        assertEquals("com.midanor.dtuser.activity.LoginActivity", login.getComponent().getClassName());

        login("13900002222");
        grid.getChildAt(0).performClick();
        Intent open = shadowOf(mActivity).getNextStartedActivity();
        assertEquals("com.midanor.dthybrid.BridgeActivity", open.getComponent().getClassName());
        assertEquals(first.getUrl(), open.getStringExtra("url"));
    }

    @Test
    public void everyMessageTypeShowsItsMessage() {
        Gson gson = new Gson();
        String common = "\"appName\":\"社保中心\",\"createTime\":\"2026-12-01 09:00\",\"title\":\"办理进度\",";
        String[] json = {
            "{" + common + "\"messageType\":\"text\",\"text\":\"社保卡已寄出\"}",
            "{" + common + "\"messageType\":\"image\",\"imgUrl\":\"\"}",
            "{" + common + "\"messageType\":\"image-text\",\"text\":\"新版社保卡上线\",\"imgUrl\":\"\"}",
            "{" + common + "\"messageType\":\"pay\",\"text\":\"水费缴纳\",\"paymentMoney\":\"35.00\",\"paymentType\":0}",
            "{" + common + "\"messageType\":\"process\",\"currentProcess\":1,\"actionName1\":\"查看详情\","
                    + "\"processList\":[\"已受理\",\"审核中\",\"已办结\"],\"timePointList\":[\"12-01\",\"12-02\"]}"};
        Items items = new Items();
        for (String one : json) {
            items.add(gson.fromJson(one, MessageInfo.DataBeanX.DataBean.class));
        }
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(MessageInfo.DataBeanX.DataBean.class)
                .to(new MessageTextViewBinder(), new MessageImageViewBinder(), new MessageImageTextViewBinder(),
                        new MessagePayViewBinder(), new MessageProgressViewBinder())
                .withClassLinker(bean -> {
                    switch (bean.getMessageType()) {
                        case "image": return MessageImageViewBinder.class;
                        case "image-text": return MessageImageTextViewBinder.class;
                        case "pay": return MessagePayViewBinder.class;
                        case "process": return MessageProgressViewBinder.class;
                        default: return MessageTextViewBinder.class;
                    }
                });
        RecyclerView list = layOut(adapter, items);

        assertTrue(shown(list.getChildAt(0)).contains("社保卡已寄出"));
        assertTrue(shown(list.getChildAt(0)).contains("社保中心"));
        assertNotNull(find(list.getChildAt(1), ImageView.class));
        assertTrue(shown(list.getChildAt(2)).contains("新版社保卡上线"));
        List<String> pay = shown(list.getChildAt(3));
        assertTrue(pay.toString(), pay.contains("￥35.00") && pay.contains("(已支付)"));
        List<String> process = shown(list.getChildAt(4));
        assertTrue(process.toString(), process.contains("办理进度") && process.contains("已受理")
                && process.contains("审核中") && process.contains("已办结") && process.contains("查看详情"));
    }
}
