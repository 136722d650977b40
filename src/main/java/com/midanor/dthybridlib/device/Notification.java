/*
 * Serves JS bridge requests for native UI: dialogs, an input prompt, action sheets, toasts, the
 * preloader, vibration and image picking. Dialog methods store the callback in a shared field and
 * show an AlertView with this object as listener; the later button press arrives in onItemClick,
 * which answers with a buttonIndex, and adds the typed text when the press came from the prompt
 * dialog. Because mCallBackFunction, mAlertView and mEditText are single fields, a new dialog
 * request replaces the reply target of any dialog still open. Image picking hands its callback to
 * the hosting HybridActivity and lets that activity do the capture or choose.
 */
package com.midanor.dthybridlib.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.midanor.dthybridlib.HybridActivity;
import com.midanor.dthybridlib.R;
import com.midanor.dthybridlib.activity.DtHybridActivity;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.CancelResult;
import com.midanor.dthybridlib.internal.result.FailResult;
import com.midanor.dthybridlib.internal.result.SuccessResult;
import com.midanor.dthybridlib.internal.utils.ResultCallBack;
import com.midanor.dthybridlib.internal.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notification
 * 1. alert 信息提示框展示接口
 * 2. confirm 提示对话框
 * 3. showPreloader 显示加载动画
 * 4. hidePreloader 关闭加载动画
 * 5. vibrate 控制设备振动
 * 6. prompt 输入框按钮
 * 7. actionSheet 操作表
 * 8. toast 短暂的消息提示框
 * 9. selectImg 选择图片
 * 10. chooseImage 拍照/选相册
 *
 */

public class Notification implements OnItemClickListener {

    private BridgeWebView mBridgeWebView;
    private Context mContext;
    /**
     * Overwritten by alert, confirm, prompt and actionSheet; onItemClick always replies to the
     * most recent one.
     */
    private CallBackFunction mCallBackFunction;
    private ProgressBar mProgressBar;

    public Notification(BridgeWebView webView, Context context) {
        this.mBridgeWebView = webView;
        this.mContext = context;
    }

    /**
     * 信息提示框展示接口
     *
     * @param data             平台传递的数据
     * @param callBackFunction js的回调函数
     */
    public void alert(String data, CallBackFunction callBackFunction) {
        // Requires "title", "message" and "buttonName"; any missing key or bad JSON answers
        // FailResult and shows nothing.
        try {
            JSONObject params = new JSONObject(data);
            String title = params.getString("title");
            String message = params.getString("message");
            String buttonName = params.getString("buttonName");//按钮文字

            mCallBackFunction = callBackFunction;

            // The single button is passed as a destructive-style entry, and its press reaches
            // onItemClick's else branch with its position as buttonIndex.
            AlertView alertView = new AlertView(title, message, null, new String[]{buttonName},
                    null, mContext, AlertView.Style.Alert, this);
            alertView.show();
        } catch (Exception e) {
            e.printStackTrace();
            FailResult failResult = new FailResult();
            callBackFunction.onCallBack(failResult.toJson());
        }
    }

    /**
     * 提示对话框
     *
     * @param data             平台传递的数据
     * @param callBackFunction js的回调函数
     */
    public void confirm(String data, CallBackFunction callBackFunction) {
        // The callback is stored before parsing, so even a failed request replaces the previous
        // dialog's reply target.
        mCallBackFunction = callBackFunction;
        // As with alert, a parse failure here answers FailResult.
        try {
            JSONObject params = new JSONObject(data);
            String message = params.getString("message");
            String title = params.getString("title");
            JSONArray buttonLabels = params.getJSONArray("buttonLabels");
            // Labels keep their JSON order, so the position reported by onItemClick maps back to
            // the same index in "buttonLabels".
            String[] buttonLabelsList = new String[buttonLabels.length()];
            for (int i = 0; i < buttonLabels.length(); i++) {
                buttonLabelsList[i] = buttonLabels.getString(i);
            }
            AlertView alertView = new AlertView(title, message, null, buttonLabelsList,
                    null, mContext, AlertView.Style.Alert, this);
            alertView.show();
        } catch (Exception e) {
            e.printStackTrace();
            callBackFunction.onCallBack(new FailResult().toJson());
        }
    }

    /**
     * 显示加载动画
     *
     * @param data             平台传递的数据
     * @param callBackFunction js的回调函数
     */
    public void showPreloader(String data, CallBackFunction callBackFunction) {
        // "text" defaults to empty and "showIcon" to true; the context must be a DtHybridActivity,
        // otherwise the cast fails and FailResult is sent. Success sends no reply.
        try {
            JSONObject params = new JSONObject(data);
            String text = params.optString("text", "");
            boolean showIcon = params.optBoolean("showIcon", true);
            ((DtHybridActivity) mContext).showPreLoader(text, showIcon);
        } catch (Exception e) {
            e.printStackTrace();
            FailResult failResult = new FailResult();
            callBackFunction.onCallBack(failResult.toJson());
        }
    }

    /**
     * 关闭加载动画
     *
     * @param data             平台传递的数据
     * @param callBackFunction js的回调函数
     */
    public void hidePreloader(String data, CallBackFunction callBackFunction) {
        // Relies on the preloader layout being stored as a tag on the web view under
        // dthybrid_key_preloader; nothing is sent back to the page.
        LinearLayout preloaderLinearLayout = (LinearLayout) mBridgeWebView.getTag(R.string.dthybrid_key_preloader);
        preloaderLinearLayout.setVisibility(View.GONE);
    }

    /**
     * 控制设备振动
     *
     * @param data             平台传递的数据
     * @param callBackFunction js的回调函数
     */
    public void vibrate(String data, CallBackFunction callBackFunction) {
        // "duration" is in milliseconds and defaults to 0; on failure the reply is a cancel result
        // rather than a fail result, and success sends nothing.
        try {
            JSONObject params = new JSONObject(data);//new 出来的是json对象
            long duration = params.optLong("duration", 0);
            Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(duration);//震动时间
        } catch (Exception e) {
            e.printStackTrace();
            ResultCallBack resultCallBack = new ResultCallBack();
            String resultFail = resultCallBack.onCancelResult("取消");
            callBackFunction.onCallBack(resultFail);
        }
    }

    /**
     * Holds the input of the current prompt so onItemClick can read it after the dialog closes.
     */
    private EditText mEditText;

    /**
     * 输入框按钮
     *
     * @param data             平台传递的数据
     * @param callBackFunction js的回调函数
     */
    public void prompt(String data, CallBackFunction callBackFunction) {
        // Requires "message", "title", "cancelButton" and "otherButton"; "placeholder" defaults to
        // empty and "inputType" to "text".
        mCallBackFunction = callBackFunction;

        try {
            JSONObject params = new JSONObject(data);

            String message = params.getString("message");
            String title = params.getString("title");
            String placeholder = params.optString("placeholder", "");
            String type = params.optString("inputType", "text");
            String cancelButton = params.getString("cancelButton");
            String otherButton = params.getString("otherButton");

            ViewGroup extView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.dthybrid_alertext_form, null);
            mEditText = (EditText) extView.findViewById(R.id.etName);
            mEditText.setHint(placeholder);

            // Input type names are matched case-sensitively; "number" also limits typed characters
            // to digits and a dot, so "12.5" is accepted and "-3" cannot be typed.
            switch (type) {
                case "number":
                    mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    mEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
                    break;
                case "text":
                    mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    break;
                case "password":
                    // Only masks the shown characters; the input type set by the inflated layout
                    // is left as it is.
                    mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    break;
                default:
                    // An unknown inputType answers FailResult before any dialog is created, so
                    // mAlertView still refers to the previous prompt.
                    mCallBackFunction.onCallBack(new FailResult("参数格式错误").toJson());
                    return;
            }

            mAlertView = new AlertView(title, message, cancelButton, null,
                    new String[]{otherButton}, mContext, AlertView.Style.Alert, this);

            // The form is attached after show; the stored mAlertView is how onItemClick recognises
            // presses from this dialog.
            mAlertView.show();
            mAlertView.addExtView(extView);
        } catch (Exception e) {
            e.printStackTrace();
            // Parse and layout errors in prompt answer CancelResult instead of FailResult.
            mCallBackFunction.onCallBack(new CancelResult().toJson());
        }
    }

    /**
     * btnStop (1) is the buttonIndex reported when the prompt's other button is pressed;
     * btnContinue is not read here.
     */
    private int btnContinue = 0;
    private int btnStop = 1;
    private AlertView mAlertView;

    /**
     * 操作表
     *
     * @param data             平台传递的数据
     * @param callBackFunction js的回调函数
     */
    public void actionSheet(String data, CallBackFunction callBackFunction) {
        // Requires "title", "cancelButton" and an "otherButtons" array; the others keep their JSON
        // order, so their positions match the array indexes.
        mCallBackFunction = callBackFunction;

        try {
            JSONObject params = new JSONObject(data);
            String title = params.getString("title");
            String cancelButton = params.getString("cancelButton");
            JSONArray otherButtons = params.getJSONArray("otherButtons");
            String[] otherButtonsList = new String[otherButtons.length()];
            for (int i = 0; i < otherButtons.length(); i++) {
                otherButtonsList[i] = otherButtons.getString(i);
            }

            AlertView alertView = new AlertView(title, null, cancelButton, null,
                    otherButtonsList, mContext, AlertView.Style.ActionSheet, this);
            alertView.show();
        } catch (Exception e) {
            e.printStackTrace();
            FailResult failResult = new FailResult();
            callBackFunction.onCallBack(failResult.toJson());
        }
    }

    /**
     * 短暂的消息提示框
     *
     * @param data
     * @param callBackFunction
     */
    public void toast(String data, CallBackFunction callBackFunction) {
        try {
            JSONObject params = new JSONObject(data);
            String message = params.getString("message");//消息文本
            double duration = params.getDouble("duration");//显示时长

            // Durations above 2 use the long toast, e.g. 2.5 gives LENGTH_LONG while 2 or 1 give
            // LENGTH_SHORT; the reply is sent at once, not when the toast ends.
            int length = duration > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            Toast.makeText(mContext, message, length).show();
            SuccessResult successResult = new SuccessResult();
            String resultSuccess = successResult.toJson();
            callBackFunction.onCallBack(resultSuccess);
        } catch (Exception e) {
            e.printStackTrace();
            FailResult failResult = new FailResult();
            String resultFail = failResult.toJson();
            callBackFunction.onCallBack(resultFail);
        }
    }

    /**
     * 选择图片
     *
     * @param data
     * @param callBackFunction
     */
    public void selectImg(String data, CallBackFunction callBackFunction) {
        ((HybridActivity) mContext).putCallback("selectImg", callBackFunction);
        // Registers the callback under "selectImg" with the HybridActivity, which answers later;
        // needUpload is false here.
        checkPermission();
        selectImage(data, callBackFunction, false);
    }

    /**
     * 拍照/选相册
     *
     * @param data
     * @param callBackFunction
     */
    public void chooseImage(String data, CallBackFunction callBackFunction) {
        ((HybridActivity) mContext).putCallback("chooseImage", callBackFunction);
        // Same flow as selectImg, but registered under "chooseImage" and with needUpload true.
        checkPermission();
        selectImage(data, callBackFunction, true);
    }

    /**
     * 校验权限
     */
    private void checkPermission() {
        // The request is asynchronous, so the sheet opens before the user answers; permissions are
        // checked again when an option is picked. Request code 0 is fixed and the context must be
        // an Activity.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions((Activity) mContext, perms, 0);
    }

    /**
     * The data argument is not parsed; only a failure to build or show the sheet answers
     * FailResult here, and everything else is left to HybridActivity.
     */
    private void selectImage(String data, CallBackFunction callBackFunction, final boolean needUpload) {
        try {
            new AlertView.Builder()
                    .setContext(mContext)
                    .setTitle("选择图片")
                    .setCancelText("取消")
                    .setOthers(new String[]{"拍照", "相册"})
                    .setStyle(AlertView.Style.ActionSheet)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            switch (position) {
                                case 0:
                                    // Taking a photo needs both camera and storage permission; if
                                    // either is missing a toast is shown and no reply is sent.
                                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                            && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                        ((HybridActivity) mContext).capture(needUpload);
                                    } else {
                                        ToastUtil.showToast(mContext, "需要授权相关权限才能进行拍照");
                                    }
                                    break;
                                case 1:
                                    // Picking from the album needs only storage permission.
                                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                        ((HybridActivity) mContext).chooseImage(needUpload);
                                    } else {
                                        ToastUtil.showToast(mContext, "需要授权相关权限才能进行");
                                    }
                                    break;
                            }
                        }
                    }).build().show();

        } catch (Exception e) {
            e.printStackTrace();
            FailResult failResult = new FailResult();
            callBackFunction.onCallBack(failResult.toJson());
        }
    }

    /**
     * 监听dialog onclick事件
     *
     * @param o
     * @param position
     */
    @Override
    public void onItemClick(Object o, int position) {
        // Receives presses from every dialog that registered this object, and tells the prompt
        // apart from the others by comparing the source with mAlertView.
        JSONObject jsonObject;
        //获取输入框中的值
        if (o == mAlertView && position != -1) {
            String name = mEditText.getText().toString();
            // Empty input is still reported, with empty text.
            if (name.isEmpty()) {
                Log.d("Hybrid", "啥都没填呢");
            } else {
                Log.d("Hybrid", "所填写内容: " + name);
            }
                // Reply shape for the prompt, e.g. {"buttonIndex":1,"text":"abc"}; the index is
                // the fixed btnStop value, not the tapped position.
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("buttonIndex", btnStop);
                    jsonObject.put("text", name);
                    String result = new ResultCallBack().onSuccessResult(jsonObject);
                    mCallBackFunction.onCallBack(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        } else {
            // For alert, confirm and actionSheet the tapped position itself is sent as
            // buttonIndex.
            jsonObject = new JSONObject();
            try {
                jsonObject.put("buttonIndex", position);
                String result = new ResultCallBack().onSuccessResult(jsonObject);
                mCallBackFunction.onCallBack(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
