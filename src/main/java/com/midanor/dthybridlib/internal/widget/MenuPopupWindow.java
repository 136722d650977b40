/*
 * Shows a dropdown menu of MenuItemBean entries under a target view and reports the tapped item's
 * id to the page through the hosting activity's "setMenu" callback. showPopupWindow creates the
 * list view, adapter and window, so setData and onItemClick rely on it having run first. The item
 * list passed to the constructor is shared with the adapter and changed in place by setData.
 */
package com.midanor.dthybridlib.internal.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.midanor.dthybridlib.HybridActivity;
import com.midanor.dthybridlib.R;
import com.midanor.dthybridlib.bean.MenuItemBean;
import com.midanor.dthybridlib.internal.adapter.RightMenuAdapter;
import com.midanor.dthybridlib.internal.utils.ResultCallBack;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuPopupWindow implements AdapterView.OnItemClickListener {

    private Context mContext;
    private View mTargeView;
    private List<MenuItemBean> mMenuItemBeanList;
    private String mBackgroundColor;
    private String mTextColor;

    private PopupWindow mPopupWindow;
    private ListView mListView;
    private RightMenuAdapter mRightMenuAdapter;

    public MenuPopupWindow(Context mContext, View mTargeView, List<MenuItemBean> mMenuItemBeanList, String mBackgroundColor, String mTextColor) {
        this.mTargeView = mTargeView;
        this.mContext = mContext;
        this.mMenuItemBeanList = mMenuItemBeanList;
        this.mBackgroundColor = mBackgroundColor;
        this.mTextColor = mTextColor;
    }

    public void showPopupWindow() {
        // A new content view, adapter and window are built on every call, replacing the references
        // to any earlier ones.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dthybrid_popup_window_menu, null);
        mListView = (ListView) contentView.findViewById(R.id.lv);
        mListView.setOnItemClickListener(this);
        mRightMenuAdapter = new RightMenuAdapter(mContext, mMenuItemBeanList, mTextColor);
        mListView.setAdapter(mRightMenuAdapter);

        // The width is a fixed 120dp, e.g. 240 px at density 2.0.
        int width = dp2px(mContext, 120);
        mPopupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // mBackgroundColor must be a string that Color.parseColor accepts, such as "#RRGGBB";
        // otherwise it throws IllegalArgumentException.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor(mBackgroundColor)));

        // Focusable plus outside-touchable lets a tap outside the menu or the back key dismiss it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // -8dp shifts the menu left of the anchor's left edge. At density 3.0 this is -8*3+0.5 =
        // -23.5, which truncates to -23 px.
        int xoff = dp2px(mContext, -8);
        mPopupWindow.showAsDropDown(mTargeView, xoff, 0);
    }

    public void setData(List<MenuItemBean> menuItemBeanList) {
        // Refills the same list instance the adapter holds, so notifyDataSetChanged picks up the
        // change; the adapter exists only after showPopupWindow. Passing mMenuItemBeanList itself
        // leaves it empty, because it is cleared before the copy.
        mMenuItemBeanList.clear();
        mMenuItemBeanList.addAll(menuItemBeanList);
        mRightMenuAdapter.notifyDataSetChanged();
    }

    public boolean isPopupWindowShow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    public void hidePopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // If building the JSON fails, onCallBack stays null, and null is still sent to the
        // callback.
        String onCallBack = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", mMenuItemBeanList.get(position).id);
            // The reply reads {"errorCode":"0","errorMessage":"","result":{"id":...}}, with the
            // JSONObject nested as the result.
            onCallBack = new ResultCallBack().onSuccessResult(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((HybridActivity) mContext).getCallback("setMenu").onCallBack(onCallBack);
        // The window closes after the reply goes to the activity's "setMenu" callback, which needs
        // mContext to be a HybridActivity or the cast throws ClassCastException.
        mPopupWindow.dismiss();
    }

    private int dp2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 120dp at
        // density 1.5 gives (int)180.5 = 180.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
