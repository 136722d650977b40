/*
 * Walks the receiving-address screens end to end against the server that login and call reach. The
 * list starts empty; EditAddressActivity adds an address through its region and type pickers and
 * its phone and post code checks; a second address is posted directly with call; the list is then
 * reloaded, re-defaulted, edited and deleted. Each next screen is built from the intent the
 * previous one recorded, because Robolectric only records starts. Server state is read back
 * through addresses() with the same token, and the helpers find views by id, by button text or by
 * type through a recursive walk of the view tree.
 */
package com.midanor.dtaddress.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.midanor.dtaddress.R;
import com.midanor.standin.StandInTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Addresses: add one with the region and type pickers (phone and post code checked), list, set
 * the default, edit and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceivingAddressActivityTest extends StandInTestBase {

    @Test
    public void addListDefaultEditDelete() throws Exception {
        // The token is kept for the direct server calls further down.
        String token = login("13800000003");
        ActivityController<ReceivingAddressActivity> controller = Robolectric.buildActivity(ReceivingAddressActivity.class).setup();
        ReceivingAddressActivity list = controller.get();
        final View empty = list.findViewById(R.id.ll_empty);
        // The empty view becoming visible shows that the first list load has finished with no
        // addresses.
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);

        list.findViewById(R.id.tv_right).performClick();
        // The form is built from the intent the list recorded when tv_right was clicked.
        final EditAddressActivity form = Robolectric.buildActivity(EditAddressActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The click is repeated each time the condition is checked, until a showing dialog that
        // contains number pickers appears.
        idleUntil(() -> {
            form.findViewById(R.id.ll_sheng_shi_xian).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            return picker != null && picker.isShowing()
                    && !views(picker.getWindow().getDecorView(), NumberPicker.class).isEmpty();
        });
        // 辽宁省 / 沈阳市 / 和平区
        List<NumberPicker> wheels = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        // setValue does not notify the listener, so onValueChange is called by hand to make the
        // dialog react to the new second-wheel choice before the third wheel is set.
        wheels.get(1).setValue(1);
        shadowOf(wheels.get(1)).getOnValueChangeListener().onValueChange(wheels.get(1), 0, 1);
        // The third wheel is set only after the second wheel's change has been handled.
        wheels.get(2).setValue(0);
        submit(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("辽宁省沈阳市和平区", text(form, R.id.tv_sheng_shi_xian));
        form.findViewById(R.id.ll_address_type).performClick();
        // The type picker is confirmed with the choice it opens on.
        submit(ShadowDialog.getLatestDialog(), "完成");
        assertEquals("居住地址", text(form, R.id.tv_address_type));

        ((EditText) form.findViewById(R.id.et_user_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_street)).setText("南京街");
        ((EditText) form.findViewById(R.id.et_address)).setText("南京北街一号三单元");
        ((EditText) form.findViewById(R.id.et_phone)).setText("1380000");
        ((EditText) form.findViewById(R.id.tv_postcode)).setText("110000");
        // A seven-digit phone is refused with a toast before the form finishes.
        form.findViewById(R.id.tv_right).performClick();
        assertEquals("您输入的手机号格式不对，请重新输入", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000003");
        ((EditText) form.findViewById(R.id.tv_postcode)).setText("1100");
        // With the phone fixed, a four-digit post code is refused the same way.
        form.findViewById(R.id.tv_right).performClick();
        assertEquals("您输入的邮编格式不对，请重新输入", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.tv_postcode)).setText("110000");
        form.findViewById(R.id.tv_right).performClick();
        // The form finishing marks a successful save; only then is the success toast checked.
        idleUntil(form::isFinishing);
        assertEquals("地址添加成功", ShadowToast.getTextOfLatestToast());

        // A second address, then back to the list.
        call(8006, "/app_api/user/addAddress", "token=" + token + "&receiverName=李四&mobile=13900000000"
                + "&details=中山路十八号二楼&zipCode=116000&addressType=5&isDefault=0");
        // Pausing and resuming makes the list load again, which is how it picks up both addresses.
        controller.pause().resume();
        final ListView rows = list.findViewById(R.id.lv_receiving_address);
        // The row views must be laid out as well as counted, because getChildAt is used on them
        // next.
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2 && rows.getChildCount() == 2);
        // The first row is the address added through the form, and it carries the default label.
        assertEquals("默认地址", text(rows.getChildAt(0), R.id.tv_set_default_address));
        assertEquals("辽宁省沈阳市和平区南京街南京北街一号三单元", text(rows.getChildAt(0), R.id.tv_address));

        // Making the second row the default must flip the flags on the server: 1 for the second
        // address and 0 for the first.
        rows.getChildAt(1).findViewById(R.id.iv_set_default_address).performClick();
        idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, addresses(token).get(1).getAsJsonObject().get("isDefault").getAsInt());
        assertEquals(0, addresses(token).get(0).getAsJsonObject().get("isDefault").getAsInt());

        rows.getChildAt(0).findViewById(R.id.iv_edit).performClick();
        // The edit screen comes from the recorded intent and opens titled for editing the first
        // row's address.
        final EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("修改地址", text(edit, R.id.tv_title));
        ((EditText) edit.findViewById(R.id.et_user_name)).setText("张三丰");
        // Only the name is changed; the other fields keep what the edit screen loaded.
        edit.findViewById(R.id.tv_right).performClick();
        idleUntil(edit::isFinishing);
        assertEquals("张三丰", addresses(token).get(0).getAsJsonObject().get("receiverName").getAsString());

        // Delete asks for confirmation in a dialog, and tv_confirm inside it goes ahead.
        rows.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, addresses(token).size());
        // The list's adapter drops the row as well as the server.
        assertEquals(1, rows.getAdapter().getCount());
    }

    /**
     * Returns the data array of getAddressList in the order the server sends it; the defaults
     * checks index into it.
     */
    private static JsonArray addresses(String token) throws Exception {
        return call(8006, "/app_api/user/getAddressList", "token=" + token).getAsJsonArray("data");
    }

    /**
     * Takes a View or an Activity because both have findViewById but share no type; the view found
     * must be a TextView or the cast fails.
     */
    private static String text(Object parent, int id) {
        View view = parent instanceof View ? ((View) parent).findViewById(id) : ((android.app.Activity) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /**
     * Clicks the first TextView in the dialog whose text equals the label, buttons included
     * because they are TextViews, and fails the test if none matches.
     */
    private static void submit(Dialog picker, String button) {
        for (TextView view : views(picker.getWindow().getDecorView(), TextView.class)) {
            if (button.contentEquals(view.getText())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no submit button");
    }

    /**
     * Depth-first and pre-order: the root comes before its children, and each ViewGroup's children
     * follow in index order.
     */
    private static <T> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
