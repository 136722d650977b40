/*
 * Bridge handlers for the web page's utility calls: scanning, sharing, Alipay login and payment,
 * HTTP requests, opening links, choosing cities and two crypto calls. Each handler parses the JSON
 * data string and answers through the given CallBackFunction with a success or failure JSON. Scan,
 * share, link and city calls are passed to the hosting HybridActivity, and scan, share and both
 * city calls register their callback there by name. Alipay SDK calls and HTTP requests run off the
 * main thread and report back through mRequestHandler on the main looper. The Alipay flows keep
 * their callback in the shared field mCallBackFunction until that handler answers.
 */
package com.midanor.dthybridlib.biz;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.midanor.dthybridlib.HybridActivity;
import com.midanor.dthybridlib.bean.AliPayResult;
import com.midanor.dthybridlib.bean.AuthResult;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.FailResult;
import com.midanor.dthybridlib.internal.result.SuccessResult;
import com.midanor.dthybridlib.internal.utils.ResultCallBack;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseUtil {

    private BridgeWebView mBridgeWebView;
    protected Context mContext;
    /**
     * Pending callback for encrypt, decrypt and the Alipay flows. Each such call overwrites it, so
     * an earlier Alipay result is delivered to whichever callback was stored last; the handler
     * clears it after answering.
     */
    private CallBackFunction mCallBackFunction;

    public BaseUtil(BridgeWebView bridgeWebView, Context context) {
        this.mBridgeWebView = bridgeWebView;
        this.mContext = context;
    }

    // 支付宝登陆SDK flag
    private static final int SDK_AUTH_FLAG = 0;
    // 支付宝支付SDK flag
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Values of the "platform" key in pay: "1" selects Alipay, and "2" is accepted but sends no
     * reply.
     */
    private static final String ALIPAY = "1";
    private static final String WEPAY = "2";

    /**
     * Bound to the main looper, so SDK results sent from worker threads reach the page's callback
     * on the UI thread; msg.what picks the auth or pay branch and msg.obj carries the SDK's result
     * map.
     */
    private Handler mRequestHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // resultStatus 为“9000”且 result_code 为“200”代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // On success only the auth code is sent back, wrapped as {"code": ...} in
                        // a SuccessResult; otherwise the raw resultStatus becomes the failure
                        // message.
                        Map<String,String> authCode = new HashMap<>();
                        authCode.put("code",authResult.getAuthCode());
                        mCallBackFunction.onCallBack(new  SuccessResult(authCode).toJson());
                    } else {
                        mCallBackFunction.onCallBack(new  FailResult(resultStatus).toJson());
                    }
                    // Cleared once answered, so the stored callback serves exactly one reply.
                    mCallBackFunction = null;
                    break;
                }
                case SDK_PAY_FLAG: {
                    String result;
                    @SuppressWarnings("unchecked")
                    AliPayResult aliPayResult = new AliPayResult((Map<String, String>) msg.obj);
                    // Either branch below replaces this value, so the page gets a fixed success
                    // text or the resultStatus as the failure message.
                    result = aliPayResult.getResult();
                    // resultStatus 为9000则交易成功
                    String resultStatus = aliPayResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //获得 返回数据符合H5要求的json
                        result = new ResultCallBack().onSuccessResult("成功");
                    } else {
                        //获得 错误信息符合H5要求的json
                        result = new ResultCallBack().onFailResult(resultStatus);
                    }
                    mCallBackFunction.onCallBack(result);
                    mCallBackFunction = null;
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void encrypt(String data, CallBackFunction callback) {
        // Requires corpId and a data object with string h and w; a missing key or bad JSON throws
        // and sends the "失败" failure. On success the reply carries the two constant strings below
        // as h and w.
        mCallBackFunction = callback;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String corpId = jsonObject.getString("corpId");
            JSONObject dataObject = jsonObject.getJSONObject("data");
            String h = dataObject.getString("h");
            String w = dataObject.getString("w");
            JSONObject resultObject = new JSONObject();
            resultObject.put("h", "1_1_29ae62f3a655aecd14b639a5aa50d3408e21c1ff668c71ea78f3d5cc340a9880");
            resultObject.put("w", "1_1_62983a28e92e59e2d889eb6bbba872cc141dd7b495e7a076847125fe70472e1e");
            ResultCallBack resultCallBack = new ResultCallBack();
            String result = resultCallBack.onSuccessResult(resultObject);
            mCallBackFunction.onCallBack(result);
        } catch (Exception e) {
            e.printStackTrace();
            ResultCallBack resultCallBack = new ResultCallBack();
            String result = resultCallBack.onFailResult("失败");
            mCallBackFunction.onCallBack(result);
        }
    }

    public void decrypt(String data, CallBackFunction callback) {
        // Same input checks as encrypt; a valid request is answered with the fixed h and w values
        // below.
        mCallBackFunction = callback;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String corpId = jsonObject.getString("corpId");
            JSONObject dataObject = jsonObject.getJSONObject("data");
            String h = dataObject.getString("h");
            String w = dataObject.getString("w");
            JSONObject resultObject = new JSONObject();
            resultObject.put("h", "hello");
            resultObject.put("w", "world");
            ResultCallBack resultCallBack = new ResultCallBack();
            String result = resultCallBack.onSuccessResult(resultObject);
            mCallBackFunction.onCallBack(result);
        } catch (Exception e) {
            e.printStackTrace();
            ResultCallBack resultCallBack = new ResultCallBack();
            String result = resultCallBack.onFailResult("失败");
            mCallBackFunction.onCallBack(result);
        }
    }

    public void scan(String data, CallBackFunction callback) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String type = jsonObject.getString("type");
            // type must match exactly, so "QRCode" gets the parameter-error failure.
            if (!type.equals("qrCode") && !type.equals("barCode")) {
                callback.onCallBack(new FailResult("参数错误").toJson());
            } else {
                ((HybridActivity)mContext).scan();
                ((HybridActivity)mContext).putCallback("scan", callback);
            }
        } catch (Exception e) {
            // Catches malformed JSON, a missing type key and a context that is not a
            // HybridActivity (ClassCastException).
            e.printStackTrace();
            callback.onCallBack(new FailResult().toJson());
        }
    }

    public void share(String data, CallBackFunction callback) {
        try {
            // titleStr, contentStr and shareUrlStr are required keys; imageStr is optional and
            // defaults to empty.
            JSONObject jsonObject = new JSONObject(data);
            JSONObject argObject = jsonObject.getJSONObject("arg");
            String title = argObject.getString("titleStr");
            String content = argObject.getString("contentStr");
            String image = argObject.optString("imageStr", "");
            String shareUrl = argObject.getString("shareUrlStr");

            if (TextUtils.isEmpty(shareUrl)) {
                callback.onCallBack(new FailResult("分享链接不能为空").toJson());
            } else if (!shareUrl.startsWith("http")) {
                callback.onCallBack(new FailResult("分享的链接需要以http开头").toJson());
            } else if(!image.isEmpty() && !image.startsWith("http")){
                callback.onCallBack(new FailResult("分享的图片需要以http开头").toJson());
            } else {
                ((HybridActivity)mContext).share(title, content, image, shareUrl);
                ((HybridActivity)mContext).putCallback("share", callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onCallBack(new FailResult().toJson());
        }
    }

    public void alipayAuth(String data, CallBackFunction callback) {
        // Stored before the SDK call so the handler's SDK_AUTH_FLAG branch can answer it; a
        // missing bizData key answers with the parameter error instead.
        mCallBackFunction = callback;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String authInfo = jsonObject.getString("bizData");
            aliAuth(authInfo);
        } catch (JSONException e) {
            callback.onCallBack(new FailResult("参数错误").toJson());
        } catch (Exception e) {
            // Any other exception raised while starting the auth sends a generic failure.
            callback.onCallBack(new FailResult().toJson());
        }
    }

    public void pay(String data, CallBackFunction callback) {
        // Stored for the handler's SDK_PAY_FLAG branch, which is what answers the page; the
        // callback argument passed on to alipay is not used for the reply.
        mCallBackFunction = callback;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String platform = jsonObject.getString("platform");
            boolean inSandBox;
            // platform and arg are both required, and a missing one answers with the format error
            // just as malformed JSON does. For Alipay, credential is the order string given to
            // payV2, and inSandBox defaults to false.
            JSONObject argObject = jsonObject.getJSONObject("arg");
            if (ALIPAY.equals(platform)) {
                String credential = argObject.getString("credential");
                inSandBox = argObject.optBoolean("inSandBox", false);
                alipay(credential, callback, inSandBox);
            } else if (WEPAY.equals(platform)) {
                // 微信支付不做处理
            } else {
                // Any other platform value, e.g. "3", answers with the parameter error.
                ResultCallBack resultCallBack = new ResultCallBack();
                String result = resultCallBack.onFailResult("参数错误");
                callback.onCallBack(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ResultCallBack resultCallBack = new ResultCallBack();
            String result = resultCallBack.onFailResult("参数格式错误");
            callback.onCallBack(result);
        }
    }

    /**
     * Runs the blocking authV2 call on a new thread and hands its result map to mRequestHandler,
     * whose SDK_AUTH_FLAG branch replies on the main thread.
     */
    private void aliAuth(final String bizData) {

        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask((Activity) mContext);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(bizData, true);
                mRequestHandler.obtainMessage(SDK_AUTH_FLAG, result).sendToTarget();
            }
        };

        // 在子线程中调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * Same pattern as aliAuth, but for payV2 with an SDK_PAY_FLAG message. The SDK environment is
     * set to sandbox or online inside the thread, just before the PayTask is built.
     */
    private void alipay(final String orderInfo, CallBackFunction callback, final boolean inSandBox) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                EnvUtils.setEnv(inSandBox ? EnvUtils.EnvEnum.SANDBOX : EnvUtils.EnvEnum.ONLINE);
                PayTask alipay = new PayTask((Activity) mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mRequestHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Expects url, data, header and method keys; any missing one, or malformed JSON, answers with
     * the format error. header is a JSON object string that Gson parses into a String map used as
     * request headers.
     */
    public void request(String data, CallBackFunction callback) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String url = jsonObject.getString("url");
            // An empty url fails here; a non-empty but unparseable one makes OkHttp throw
            // IllegalArgumentException, which the inner catch handles.
            if (TextUtils.isEmpty(url)) {
                ResultCallBack resultCallBack = new ResultCallBack();
                String result = resultCallBack.onFailResult("url参数格式错误");
                callback.onCallBack(result);
                return;
            }
            String dataParams = jsonObject.getString("data");
            String headerParams = jsonObject.getString("header");
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> headersMap = new Gson().fromJson(headerParams, type);
            String method = jsonObject.getString("method");
            try {
                // Method matching is case-sensitive: "" or "GET" sends a GET, "POST" sends the
                // data string as a JSON body, and "get" or "PUT" get the method error.
                if (TextUtils.isEmpty(method) || method.equals("GET")) {
                    // get
                    makeGetOrPostRequest(callback, url, headersMap, null);
                } else if (method.equals("POST")) {
                    //post
                    makeGetOrPostRequest(callback, url, headersMap, dataParams);
                } else {
                    ResultCallBack resultCallBack = new ResultCallBack();
                    String result = resultCallBack.onFailResult("method参数格式错误");
                    callback.onCallBack(result);
                }
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
                ResultCallBack resultCallBack = new ResultCallBack();
                String result = resultCallBack.onFailResult("失败");
                callback.onCallBack(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ResultCallBack resultCallBack = new ResultCallBack();
            String result = resultCallBack.onFailResult("参数格式错误");
            callback.onCallBack(result);
        }
    }

    /**
     * Builds the request and enqueues it, so this method returns before any reply, and the
     * callback is answered later on the main thread via mRequestHandler. A non-null postParams
     * turns the request into a POST with a UTF-8 JSON body; null leaves it a GET. A new
     * OkHttpClient is built for each call.
     */
    private void makeGetOrPostRequest(final CallBackFunction callback, String url, Map<String, String> header, String postParams) throws IOException {
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url).headers(Headers.of(header));
        if (postParams != null) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postParams);
            requestBuilder.post(requestBody);
        }
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls this on its own thread; the fixed failure text is built on another
                // thread and then posted to the main looper for the page callback.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        final String result = new ResultCallBack().onFailResult("GET请求失败");
                        mRequestHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onCallBack(result);
                            }
                        });
                    }
                };
                new Thread(runnable).start();

            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        String result;
                        // Only a 2xx response with a body is parsed. The body must be a JSON
                        // object, so an array or plain text gives the format failure, and other
                        // statuses, e.g. 404, close the response and fail.
                        if (response.isSuccessful() && response.body() != null) {
                            try {
                                // string() reads the whole body and closes it.
                                String returnData = response.body().string();
                                JSONObject jsonObject = new JSONObject(returnData);
                                result = new ResultCallBack().onSuccessResult(jsonObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                                result = new ResultCallBack().onFailResult("返回格式错误");
                            }
                        } else {
                            response.close();
                            result = new ResultCallBack().onFailResult("失败了");
                        }
                        final String finalResult = result;
                        mRequestHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onCallBack(finalResult);
                            }
                        });
                    }
                };
                new Thread(runnable).start();
            }
        });
    }

    public void openLink(String data, CallBackFunction callback) {
        // Only failures are reported through the callback here: a missing or empty url answers
        // with the parameter error, while a valid one goes to HybridActivity.openInNewWindow with
        // no reply from this method.
        try {
            JSONObject jsonObject = new JSONObject(data);
            String url = jsonObject.optString("url");
            if (!TextUtils.isEmpty(url)) {
                ((HybridActivity)mContext).openInNewWindow(url);
            } else {
                callback.onCallBack(new FailResult("参数错误").toJson());
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onCallBack(new FailResult().toJson());
        }
    }

    /**
     * Registers the callback under "selectLocalCity" before asking the activity to start the
     * picker. The data argument is not read, and a context that is not a HybridActivity fails
     * through the catch.
     */
    public void selectLocalCity(String data, CallBackFunction callback) {
        try {
            ((HybridActivity)mContext).putCallback("selectLocalCity", callback);
            ((HybridActivity)mContext).selectLocalCity();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onCallBack(new FailResult().toJson());
        }
    }

    /**
     * Like selectLocalCity, but the callback is both registered under "selectCity" and passed to
     * the activity directly.
     */
    public void selectCity(String data, CallBackFunction callback) {
        try {
            ((HybridActivity)mContext).putCallback("selectCity", callback);
            ((HybridActivity)mContext).selectCity(callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onCallBack(new FailResult().toJson());
        }
    }
}
