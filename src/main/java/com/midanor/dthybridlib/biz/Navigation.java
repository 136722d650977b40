/*
 * Handlers for header-bar requests arriving over the bridge web view. Each public method takes a
 * JSON string and a CallBackFunction, checks the fields, then has the activity in mContext change
 * the header's visibility, background, title, segmented titles, right button, menu or
 * transparency. Replies are JSON strings built by ResultCallBack or FailResult. Handlers for
 * interactive controls hand their callback to the activity through putCallback, under a
 * method-named key, instead of answering at once.
 */
package com.midanor.dthybridlib.biz;

import android.content.Context;
import android.text.TextUtils;

import com.midanor.dthybridlib.HybridActivity;
import com.midanor.dthybridlib.activity.DtHybridActivity;
import com.midanor.dthybridlib.bean.MenuItemBean;
import com.midanor.dthybridlib.internal.bean.TransparentHeaderMode;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.FailResult;
import com.midanor.dthybridlib.internal.utils.Hybrid;
import com.midanor.dthybridlib.internal.utils.ParamsUtil;
import com.midanor.dthybridlib.internal.utils.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 标题导航栏
 */
public class Navigation {
    /**
     * Cast on each use to HybridActivity, or to DtHybridActivity in close; any other context makes
     * the cast throw.
     */
    private Context mContext;
    private BridgeWebView mBridgeWebView;
    private CallBackFunction mCallBackFunction;

    public Navigation(BridgeWebView bridgeWebView, Context context) {
        mBridgeWebView = bridgeWebView;
        mContext = context;
    }

    public void setOptionalMenuFeatures(String data, final CallBackFunction callBack) {

    }

    /**
     * 关闭当前页面
     */
    public void close(String data, CallBackFunction callback) {
        ((DtHybridActivity) mContext).finish();
    }


    /**
     * 显示标题栏
     */
    public void show(String data, CallBackFunction callback) {
        ((HybridActivity) mContext).setHeaderVisible(true);

        // The success reply follows the header call directly, with no check of its effect.
        ResultCallBack resultCallBack = new ResultCallBack();
        callback.onCallBack(resultCallBack.onSuccessResult("成功"));
    }

    /**
     * 隐藏标题栏
     */
    public void hide(String data, CallBackFunction callback) {
        ((HybridActivity) mContext).setHeaderVisible(false);

        ResultCallBack resultCallBack = new ResultCallBack();
        callback.onCallBack(resultCallBack.onSuccessResult("成功"));
    }

    /**
     * 设置标题栏背景
     */
    public void setBackground(String data, CallBackFunction callback) {
        // Image takes precedence over colour: {"image":"a","color":"#000000"} applies only the
        // image. A request with neither key, or both empty, fails with a parameter error.
        try {
            JSONObject jsonObject = new JSONObject(data);
            String image = jsonObject.optString("image", "");
            String color = jsonObject.optString("color", "");
            if (!image.isEmpty()) {
                ((HybridActivity) mContext).setHeaderBackground(image);
                ResultCallBack resultCallBack = new ResultCallBack();
                callback.onCallBack(resultCallBack.onSuccessResult("成功"));
            } else if (!color.isEmpty()) {
                ((HybridActivity) mContext).setHeaderBackgroundColor(color);
                ResultCallBack resultCallBack = new ResultCallBack();
                callback.onCallBack(resultCallBack.onSuccessResult("成功"));
            } else {
                ResultCallBack resultCallBack = new ResultCallBack();
                callback.onCallBack(resultCallBack.onFailResult("参数错误"));
            }

        } catch (Exception e) {
            // Malformed JSON and exceptions from the activity calls both end here with a generic
            // failure.
            e.printStackTrace();
            ResultCallBack resultCallBack = new ResultCallBack();
            callback.onCallBack(resultCallBack.onFailResult("失败"));
        }
    }

    public void setLeft(String data, CallBackFunction callback) {

    }

    public void setIcon(String data, CallBackFunction callback) {

    }

    /**
     * 设置标题
     */
    public void setTitle(String data, CallBackFunction callback) {
        // A missing "title" key yields "" from optString, which TextUtils.isEmpty rejects just
        // like an explicit empty string.
        try {
            JSONObject jsonObject = new JSONObject(data);
            String title = jsonObject.optString("title", "");
            if (!TextUtils.isEmpty(title)) {
                ((HybridActivity) mContext).setHeadTitle(title);
            } else {
                ResultCallBack resultCallBack = new ResultCallBack();
                callback.onCallBack(resultCallBack.onFailResult("缺少参数"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ResultCallBack resultCallBack = new ResultCallBack();
            callback.onCallBack(resultCallBack.onFailResult("失败"));
        }
    }

    /**
     * 设置分段标题
     */
    public void setSegmentedTitle(String data, CallBackFunction callback) {
        // A missing "segmentedTitle" array makes getJSONArray throw, which ends in the
        // message-less FailResult below. "selected" defaults to the first segment.
        try {
            JSONObject jsonObject = new JSONObject(data);
            int selected = jsonObject.optInt("selected", 0);
            JSONArray jsonArray = jsonObject.getJSONArray("segmentedTitle");//示例： ["攻略", "美食", "景点"]
            // At least two segments are required, so ["a"] fails before anything is registered.
            if (jsonArray.length() < 2) {
                callback.onCallBack(new FailResult("参数格式错误").toJson());
                return;
            }
            List<String> segmentedTitles = new ArrayList<String>();
            for (int i = 0; i < jsonArray.length(); i++) {
                segmentedTitles.add(jsonArray.getString(i));
            }
            // With three titles, indexes 0 to 2 pass and 3 or -1 fail. Only after this check is
            // the callback stored under "setSegmentedTitle" and the titles shown.
            if (selected < 0 || selected >= segmentedTitles.size()) {
                callback.onCallBack(new FailResult("参数格式错误").toJson());
                return;
            }
            ((HybridActivity) mContext).putCallback("setSegmentedTitle", callback);
            ((HybridActivity) mContext).setSegmentedTitles(segmentedTitles, selected);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onCallBack(new FailResult().toJson());
        }
    }

    /**
     * 自定义标题栏右侧按钮
     */
    public void setRightBtn(String data, CallBackFunction callback) {
        // "text" is required, and getString throws when it is absent. "show" defaults to true and
        // "control" to false, and the callback is kept under "setRightBtn".
        try {
            JSONObject jsonObject = new JSONObject(data);
            String name = jsonObject.getString("text");
            boolean show = jsonObject.optBoolean("show", true);
            boolean control = jsonObject.optBoolean("control", false);
            ((HybridActivity) mContext).putCallback("setRightBtn", callback);
            ((HybridActivity) mContext).setTextMenu(name, show, control);

        } catch (Exception e) {
            e.printStackTrace();
            ResultCallBack resultCallBack = new ResultCallBack();
            callback.onCallBack(resultCallBack.onFailResult("失败"));
        }
    }

    /**
     * 自定义标题栏右侧下拉菜单
     */
    public void setMenu(String data, CallBackFunction callback) {
        // Colours default to a white background and opaque black text. "items" is required, and
        // the callback is stored under "setMenu" only after every item passes.
        try {
            JSONObject jsonObject = new JSONObject(data);
            String backgroundColor = jsonObject.optString("backgroundColor", "#FFFFFF");
            String textColor = jsonObject.optString("textColor", "#FF000000");
            JSONArray items = jsonObject.getJSONArray("items");
            ArrayList<MenuItemBean> menuItemBeanList = new ArrayList<MenuItemBean>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // "id" and "iconId" must be present, or getString throws into the generic failure;
                // "text" may be omitted.
                String id = item.getString("id");
                String iconId = item.getString("iconId");
                String text = item.optString("text", "");
                // One bad item rejects the whole menu. If the second of three items has an iconId
                // that is not a key of Hybrid.MENU_ICON, the first item already collected is
                // dropped and nothing is shown.
                if (TextUtils.isEmpty(id) || !Hybrid.MENU_ICON.containsKey(iconId)) {
                    ResultCallBack resultCallBack = new ResultCallBack();
                    callback.onCallBack(resultCallBack.onFailResult("参数错误"));
                    return;
                }
                MenuItemBean menuItemBean = new MenuItemBean(id, iconId, text);
                menuItemBeanList.add(menuItemBean);
            }
            ((HybridActivity) mContext).putCallback("setMenu", callback);
            ((HybridActivity) mContext).setMenuGroup(backgroundColor, textColor, menuItemBeanList);
        } catch (Exception e) {
            e.printStackTrace();
            ResultCallBack resultCallBack = new ResultCallBack();
            callback.onCallBack(resultCallBack.onFailResult("失败"));
        }
    }

    /**
     * 设置窗口顶部导航栏透明度
     */
    public void setNaviStatus(String data, CallBackFunction callback) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // "transparentTitle" defaults to "none" and must be "always", "auto" or "none". The
            // accepted string is then mapped to a TransparentHeaderMode.
            String transparentTitle = jsonObject.optString("transparentTitle", "none");
            if (!ParamsUtil.check(transparentTitle, "always", "auto", "none")) {
                callback.onCallBack(new FailResult("参数值错误").toJson());
                return;
            }
            // "scrollDistance" defaults to 1 and must be at least 1, so 0 or a negative value gets
            // the same parameter-value error.
            int scrollDistance = jsonObject.optInt("scrollDistance", 1);
            if (scrollDistance < 1) {
                callback.onCallBack(new FailResult("参数值错误").toJson());
                return;
            }
            ((HybridActivity) mContext).setHeaderTransparent(TransparentHeaderMode.get(transparentTitle), scrollDistance);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onCallBack(new FailResult().toJson());
        }
    }


    public void setDiyMenuFetures(String data, CallBackFunction callback) {

    }
}
