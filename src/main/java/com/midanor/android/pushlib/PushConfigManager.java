/*
 * Picks one push channel per device and sends alias, tag and device-binding requests to the push
 * backend, reporting each outcome as a local broadcast. Each vendor init first asks checkRom,
 * which caches the first matching ROM name in sRomType, so only one channel kind can be set up.
 * initPush is the fallback: it acts only while sRomType is still null, marks it "Default", fetches
 * a server node list through mService and registers MPushManager with a host and port. configHost
 * must run before initPush or any request, because it builds mService. The alias and tag calls
 * read the device id from the dd_push preferences and end in an ACTION_COMMAND broadcast carrying
 * a CommonCommandMessage under the "commandResult" extra.
 */
package com.midanor.android.pushlib;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.midanor.android.pushlib.bean.CommonCommandMessage;
import com.midanor.android.pushlib.bean.RegisterResult;
import com.midanor.android.pushlib.bean.Response;
import com.midanor.android.pushlib.bean.ServerNodeBean;
import com.midanor.android.pushlib.bean.body.Alias;
import com.midanor.android.pushlib.bean.body.Tag;
import com.midanor.android.pushlib.mpush.MPushManager;
import com.midanor.android.pushlib.mpush.Notifications;
import com.midanor.android.pushlib.util.RequestBodyUtil;
import com.midanor.android.pushlib.util.RomUtil;
import com.midanor.android.pushlib.util.ServiceGenerator;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;
import com.meizu.cloud.pushsdk.PushManager;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * All state is static, so one process shares a single ROM choice, app secret, API service and log
 * tag across every caller.
 */
public class PushConfigManager {

    /**
     * Local broadcast actions: ACTION_REGISTER carries a RegisterResult under "registerResult",
     * and ACTION_COMMAND carries a CommonCommandMessage under "commandResult".
     */
    public static final String ACTION_RECEIVED = "com.midanor.pushlib.MESSAGE_RECEIVED";
    public static final String ACTION_REGISTER = "com.midanor.pushlib.REGISTER";
    public static final String ACTION_COMMAND = "com.midanor.pushlib.COMMAND";

    /**
     * Command names are copied into every CommonCommandMessage, so receivers can tell which
     * request a broadcast answers.
     */
    public static String COMMAND_BIND_DEVICE = "bindDevice";
    public static String COMMAND_UPDATE_DEVICE = "updateDevice";
    public static String COMMAND_SET_ALIAS = "setAlias";
    public static String COMMAND_UNSET_ALIAS = "unsetAlias";
    public static String COMMAND_QUERY_ALIASES = "queryAlias";
    public static String COMMAND_SET_TAG = "setTag";
    public static String COMMAND_UNSET_TAG = "unsetTag";
    public static String COMMAND_QUERY_TAGS = "queryTags";

    /**
     * Not final: each vendor init overwrites it, and the MIUI logger reads it on every call, so
     * later log lines use whichever tag was set last.
     */
    public static String TAG = "CustomPush";

    /**
     * Preference file and keys shared by initPush (saved server node) and the alias and tag calls
     * (client id).
     */
    protected static String SP_FILE_NAME = "dd_push";
    protected static String SP_KEY_CLIENT_ID = "clientId";
    protected static String SP_KEY_NODE_HOST = "serverHost";
    protected static String SP_KEY_NODE_PORT = "serverPort";

    /**
     * Kept static so the onConnected callback can pass the same client to getToken.
     */
    private static HuaweiApiClient client;

    /**
     * Set by every init path that passes its ROM check; checkNotNull makes each request fail fast
     * while it is still null.
     */
    private static String sAppSecret;
    /**
     * One of "MIUI", "Flyme", "EMUI" or "Default"; null until the first successful checkRom or
     * initPush.
     */
    private static String sRomType;

    /**
     * Null until configHost runs; initPush and every request call it without a null check.
     */
    private static PushApiService mService;

    /**
     * Once a ROM is cached, this only answers whether the same name is asked again. For example,
     * after "MIUI" matches, checkRom("EMUI") returns false without probing RomUtil.
     */
    private static boolean checkRom(String rom) {
        if (sRomType != null)
            return sRomType.equals(rom);
        // An unknown name, or a probe that fails, falls through to false and leaves sRomType null,
        // so a later check can still match.
        switch (rom) {
            case "MIUI":
                if (RomUtil.isMIUI()) {
                    sRomType = rom;
                    return true;
                }
                break;
            case "Flyme":
                if (RomUtil.isFlyme()) {
                    sRomType = rom;
                    return true;
                }
                break;
            case "EMUI":
                if (RomUtil.isEMUI()) {
                    sRomType = rom;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Does nothing unless the device is MIUI, in which case it registers with MiPushClient and
     * routes that SDK's log output through android.util.Log.
     */
    public static void initMiuiPush(final Context context, String miAppId, String miAppKey, String appSecret) {
        if (!checkRom("MIUI"))
            return;

        // The secret is stored only after the ROM check passes, so a skipped init leaves any
        // earlier secret in place.
        sAppSecret = appSecret;
        TAG = "CustomPush_Miui";
        Log.d(TAG, "当前机型：小米");
        // 注册push服务
        MiPushClient.registerPush(context, miAppId, miAppKey);
        //打开log、开发调试阶段使用
        Logger.setLogger(context, new LoggerInterface() {
            @Override
            public void setTag(String tag) {
                // ignore
            }

            // Both log overloads read the static TAG at call time rather than at registration.
            @Override
            public void log(String content, Throwable t) {
                Log.d(TAG, content, t);
            }

            @Override
            public void log(String content) {
                Log.d(TAG, content);
            }
        });
    }

    /**
     * Does nothing unless the device is Flyme; it then registers with the Meizu PushManager and
     * asks it to check the push state with the same app id and key.
     */
    public static void initFlymePush(final Context context, String flymeAppId, String flymeAppKey, String appSecret) {
        if (!checkRom("Flyme"))
            return;

        sAppSecret = appSecret;
        TAG = "CustomPush_Flyme";
        Log.d(TAG, "当前机型：魅族");
        PushManager.register(context, flymeAppId, flymeAppKey);
        PushManager.checkPush(context, flymeAppId, flymeAppKey, "J0476035b665c6d64577873497902017e017f04596f5a");
    }

    /**
     * Does nothing unless the device is EMUI; it builds a HuaweiApiClient with the push API and
     * connects asynchronously, and the callbacks report the outcome.
     */
    public static void initEmuiPush(final Context context, String appSecret) {
        if (!checkRom("EMUI"))
            return;

        sAppSecret = appSecret;
        TAG = "CustomPush_EMUI";
        Log.d(TAG, "当前机型：华为");
        // The connection callbacks run after connect() returns, so this method itself never
        // reports success or failure.
        client = new HuaweiApiClient.Builder(context)
                .addApi(HuaweiPush.PUSH_API)
                .addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected() {
                        // 获取token
                        Log.d("_Push", "华为注册成功");
                        // A token is requested only after a successful connection, because
                        // getToken needs a connected client.
                        PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(client);
                        tokenResult.setResultCallback(new ResultCallback<TokenResult>() {
                            @Override
                            public void onResult(TokenResult result) {
                                // The token is only logged here; no registration broadcast is sent
                                // on this path.
                                Log.i(TAG, "获得token结果是否成功: " + result.getTokenRes().getToken());
                            }
                        });
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        Log.d("_Push", "华为注册被挂起");
                    }
                })
                .addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                    // Only a failed connection is broadcast, as a RegisterResult with success
                    // false, no token, the HMS error code and the result's text.
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        int errorCode = connectionResult.getErrorCode();
                        RegisterResult result = new RegisterResult(false, null, errorCode, connectionResult.toString());
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_REGISTER).putExtra("registerResult", result));
                        Log.d("_Push", "华为注册失败， 错误码：" + errorCode);
                    }
                })
                .build();
        // Must come after build() has assigned client, since onConnected reads the static field.
        client.connect();
    }

    /**
     * 初始化推送
     *
     * @param context
     */
    public static void initPush(final Context context, String appSecret) {
        // The secret is stored before the early return, so calling this after a vendor init
        // overwrites the secret that init stored.
        sAppSecret = appSecret;

        // Any earlier match, whether MIUI, Flyme, EMUI or a previous initPush, stops the fallback
        // here. Vendor inits therefore have to run first: after this line sets "Default", every
        // checkRom call returns false.
        if (sRomType != null)
            return;
        else
            sRomType = "Default";

        Log.d(TAG, "当前机型：其他机型");

        // 通知初始化
        Notifications.I.init(context);
        // The app's launcher icon serves as both the small and the large notification icon.
        Notifications.I.setSmallIcon(context.getApplicationInfo().icon);
        Notifications.I.setLargeIcon(context.getApplicationInfo().icon);

        // 获取推送服务器列表
        final String userId = context.getApplicationContext().getSharedPreferences("MPush", Context.MODE_PRIVATE).getString("userId",
                MPushManager.getUserId());

        // Fallback address saved from the last successful node fetch. On a first run nothing is
        // saved, so the defaults apply: host "" and port 80.
        final String serverHost = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).getString(SP_KEY_NODE_HOST, "");
        final int serverPort = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).getInt(SP_KEY_NODE_PORT, 80);

        // Runs asynchronously; the MPush registration happens only inside one of the callbacks
        // below.
        Call<Response<List<ServerNodeBean>>> serverNode = mService.getServerNode(appSecret);
        serverNode.enqueue(new Callback<Response<List<ServerNodeBean>>>() {
            @Override
            public void onResponse(Call<Response<List<ServerNodeBean>>> call, retrofit2.Response<Response<List<ServerNodeBean>>> response) {
                // An HTTP error, an empty body or a server envelope that reports failure all fall
                // back to the saved host and port.
                if (!response.isSuccessful() || response.body() == null || !response.body().isSuccess()) {
                    Log.d(TAG, "获取服务器列表失败， 使用本地保存的地址");
                    MPushManager.register(context, serverHost, serverPort, userId);
                    return;
                }
                List<ServerNodeBean> nodeList = response.body().getData();
                // Only the first node is used; the others in the list are ignored.
                if (nodeList.size() >= 1) {
                    String host = nodeList.get(0).getHost();
                    int port = nodeList.get(0).getPort();
                    Log.d(TAG, "获取服务器列表[0]:" + host + ":" + port);

                    // Registration starts before the new address is saved, so a crash between the
                    // two steps leaves the previous address for the next start.
                    MPushManager.register(context, host, port, userId);

                    // Host and port are written in two separate apply() calls to the same file.
                    context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit().putString(SP_KEY_NODE_HOST, host).apply();
                    context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit().putInt(SP_KEY_NODE_PORT, port).apply();
                } else {
                    Log.d(TAG, "服务器列表为空， 使用本地保存的地址");
                    MPushManager.register(context, serverHost, serverPort, userId);
                }
            }

            // A network error or a parse error ends the same way as a failed response: MPush
            // registers with the saved address.
            @Override
            public void onFailure(Call<Response<List<ServerNodeBean>>> call, Throwable t) {
                Log.d(TAG, "获取服务器列表异常" + t.getMessage());
                MPushManager.register(context, serverHost, serverPort, userId);
            }
        });
    }

    /**
     * Turns a missing precondition into an immediate NullPointerException with a readable message
     * instead of a failure deep inside the request.
     */
    private static void checkNotNull(Object reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
    }

    /**
     * Rebuilds mService from the new base URL, so it has to run before initPush and before any
     * request that uses mService.
     */
    public static void configHost(String host) {
        ServiceGenerator.setBaseUrl(host);
        mService = ServiceGenerator.createService(PushApiService.class);
    }

    /**
     * Prefixes the id with the lower-cased ROM name and a '#'. With sRomType "MIUI" and id "abc",
     * the result is "miui#abc". sRomType must already be set.
     */
    static String formatDeviceId(String deviceId) {
        return sRomType.toLowerCase() + "#" + deviceId;
    }

    /**
     * 绑定设备
     *
     * @param context
     * @param deviceId 要绑定的设备的 id
     */
    protected static void bindDevice(final Context context, @NonNull String deviceId, Callback<Response<Void>> callback) {
        // Result handling is left to the caller's callback; unlike the alias and tag calls,
        // nothing is broadcast here.
        checkNotNull(sRomType, "can't find the rom type.");
        checkNotNull(deviceId, "can't find the deviceId.");
        checkNotNull(sAppSecret, "can't find the appSecret");

        Map<String, String> body = new HashMap<>();
        body.put("deviceId", deviceId);
        // The device id is sent as-is, without formatDeviceId, and the app secret goes as a
        // separate argument.
        Call<Response<Void>> responseCall = mService.bindDevice(RequestBodyUtil.fromMap(body), sAppSecret);
        responseCall.enqueue(callback);
    }

    /**
     * The body carries both ids, the new one as "deviceId" and the old one as "oldDeviceId", so
     * the server can move the binding.
     */
    protected static void updateDevice(final Context context, @NonNull String fromDevice, @NonNull String toDevice, Callback<Response<Void>> callback) {
        checkNotNull(sRomType, "can't find the rom type.");
        checkNotNull(sAppSecret, "can't find the appSecret");
        checkNotNull(fromDevice, "can't find the deviceId.");
        checkNotNull(toDevice, "can't find the deviceId.");

        Map<String, String> body = new HashMap<>();
        body.put("deviceId", toDevice);
        body.put("oldDeviceId", fromDevice);

        Call<Response<Void>> responseCall = mService.updateDevice(RequestBodyUtil.fromMap(body), sAppSecret);
        responseCall.enqueue(callback);
    }


    /**
     * 设置多个别名
     *
     * @param context
     * @param aliases
     */
    public static void setAliases(final Context context, List<String> aliases) {
        checkNotNull(sRomType, "can't find the rom type.");
        checkNotNull(sAppSecret, "can't find the appSecret");

        // An empty string is the default, so a client id that was never saved counts as "not
        // bound".
        String deviceId = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).getString(SP_KEY_CLIENT_ID, "");
        // When the id is empty, an error broadcast has already been sent and no request is made.
        if(checkDeviceIdEmpty(context, COMMAND_SET_ALIAS, deviceId)) return;

        // The whole alias list goes out in one request together with the device id.
        Alias aliasBean = new Alias(deviceId, aliases);
        mService.setAliases(aliasBean, sAppSecret).enqueue(new Callback<Response<Void>>() {
            @Override
            public void onResponse(Call<Response<Void>> call, retrofit2.Response<Response<Void>> response) {
                // A non-2xx HTTP status is reported with a generic error. A 2xx status passes the
                // server envelope on, and that envelope may still carry a failure.
                if (!response.isSuccessful()) {
                    sendFailResult(context, COMMAND_SET_ALIAS, new Throwable("未知错误"));
                    return;
                }
                sendSuccessResult(context, COMMAND_SET_ALIAS, response.body());
            }

            @Override
            public void onFailure(Call<Response<Void>> call, Throwable t) {
                // Network and parse errors broadcast the throwable's message as the error text.
                sendFailResult(context, COMMAND_SET_ALIAS, t);
                t.printStackTrace();
            }
        });
    }

    /**
     * 取消多个别名绑定
     *
     * @param context
     * @param aliases
     */
    public static void unsetAliases(final Context context, List<String> aliases) {
        checkNotNull(sRomType, "can't find the rom type.");
        checkNotNull(sAppSecret, "can't find the appSecret");

        String deviceId = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).getString(SP_KEY_CLIENT_ID, "");
        // Same flow as setAliases; only the endpoint and the command name differ.
        if(checkDeviceIdEmpty(context, COMMAND_UNSET_ALIAS, deviceId)) return;

        Alias aliasBean = new Alias(deviceId, aliases);
        mService.unsetAliases(aliasBean, sAppSecret).enqueue(new Callback<Response<Void>>() {
            @Override
            public void onResponse(Call<Response<Void>> call, retrofit2.Response<Response<Void>> response) {
                if (!response.isSuccessful()) {
                    sendFailResult(context, COMMAND_UNSET_ALIAS, new Throwable("未知错误"));
                    return;
                }
                sendSuccessResult(context, COMMAND_UNSET_ALIAS, response.body());
            }

            @Override
            public void onFailure(Call<Response<Void>> call, Throwable t) {
                sendFailResult(context, COMMAND_UNSET_ALIAS, t);
                t.printStackTrace();
            }
        });
    }


    /**
     * 获取所有的别名
     *
     * @param context
     */
    public static void getAllAliases(final Context context) {
        checkNotNull(sRomType, "can't find the rom type.");
        checkNotNull(sAppSecret, "can't find the appSecret");

        String deviceId = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).getString(SP_KEY_CLIENT_ID, "");
        if(checkDeviceIdEmpty(context, COMMAND_QUERY_ALIASES, deviceId)) return;

        Map<String, String> body = new HashMap<>();
        body.put("deviceId", deviceId);
        // Queries send only the device id in the body. The answer's list of strings is attached to
        // the broadcast message.
        mService.queryAllAliases(RequestBodyUtil.fromMap(body), sAppSecret).enqueue(new Callback<Response<List<String>>>() {
            @Override
            public void onResponse(Call<Response<List<String>>> call, retrofit2.Response<Response<List<String>>> response) {
                if(!response.isSuccessful()) {
                    sendFailResult(context, COMMAND_QUERY_ALIASES, new Throwable("未知错误"));
                    return;
                }
                // On a 2xx status the body is read without a null check.
                Response<List<String>> data = response.body();
                CommonCommandMessage result = new CommonCommandMessage(COMMAND_QUERY_ALIASES, data.isSuccess(),
                        data.getResultCode(), data.getErrorDetail());
                // setData attaches the alias list; sendSuccessResult is not used here because it
                // takes only a Response<Void>.
                result.setData(data.getData());
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_COMMAND).putExtra("commandResult", result));
            }

            @Override
            public void onFailure(Call<Response<List<String>>> call, Throwable t) {
                sendFailResult(context, COMMAND_QUERY_ALIASES, t);
                t.printStackTrace();
            }
        });
    }


    /**
     * 添加 Tag
     *
     * @param context
     * @param tags
     */
    public static void setTags(final Context context, List<String> tags) {
        checkNotNull(sRomType, "can't find the rom type.");
        checkNotNull(sAppSecret, "can't find the appSecret");

        String deviceId = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).getString(SP_KEY_CLIENT_ID, "");
        if(checkDeviceIdEmpty(context, COMMAND_SET_TAG, deviceId)) return;

        // The tag calls follow the alias flow, with Tag in place of Alias as the request body.
        Tag tag = new Tag(deviceId, tags);
        mService.setTags(tag, sAppSecret).enqueue(new Callback<Response<Void>>() {
            @Override
            public void onResponse(Call<Response<Void>> call, retrofit2.Response<Response<Void>> response) {
                if (!response.isSuccessful()) {
                    sendFailResult(context, COMMAND_SET_TAG, new Throwable("未知错误"));
                    return;
                }
                sendSuccessResult(context, COMMAND_SET_TAG, response.body());
            }

            @Override
            public void onFailure(Call<Response<Void>> call, Throwable t) {
                sendFailResult(context, COMMAND_SET_TAG, t);
                t.printStackTrace();
            }
        });
    }

    /**
     * 删除 Tag
     *
     * @param context
     * @param tags
     */
    public static void unsetTags(final Context context, List<String> tags) {
        checkNotNull(sRomType, "can't find the rom type.");
        checkNotNull(sAppSecret, "can't find the appSecret");

        String deviceId = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).getString(SP_KEY_CLIENT_ID, "");
        if(checkDeviceIdEmpty(context, COMMAND_UNSET_TAG, deviceId)) return;

        Tag tag = new Tag(deviceId, tags);
        mService.unsetTags(tag, sAppSecret).enqueue(new Callback<Response<Void>>() {
            @Override
            public void onResponse(Call<Response<Void>> call, retrofit2.Response<Response<Void>> response) {
                if (!response.isSuccessful()) {
                    sendFailResult(context, COMMAND_UNSET_TAG, new Throwable("未知错误"));
                    return;
                }
                sendSuccessResult(context, COMMAND_UNSET_TAG, response.body());
            }

            @Override
            public void onFailure(Call<Response<Void>> call, Throwable t) {
                sendFailResult(context, COMMAND_UNSET_TAG, t);
                t.printStackTrace();
            }
        });
    }


    /**
     * 获取标签的所有标签
     *
     * @param context
     */
    public static void getAllTags(final Context context) {
        checkNotNull(sRomType, "can't find the rom type.");
        checkNotNull(sAppSecret, "can't find the appSecret");

        String deviceId = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).getString(SP_KEY_CLIENT_ID, "");
        // Same empty-id guard as the other commands, reported under COMMAND_QUERY_TAGS.
        if(checkDeviceIdEmpty(context, COMMAND_QUERY_TAGS, deviceId)) return;

        Map<String, String> body = new HashMap<>();
        body.put("deviceId", deviceId);
        mService.queryAllTags(RequestBodyUtil.fromMap(body), sAppSecret).enqueue(new Callback<Response<List<String>>>() {
            @Override
            public void onResponse(Call<Response<List<String>>> call, retrofit2.Response<Response<List<String>>> response) {
                if(!response.isSuccessful()) {
                    sendFailResult(context, COMMAND_QUERY_TAGS, new Throwable("未知错误"));
                    return;
                }
                // Mirrors getAllAliases; only the endpoint and the command name differ.
                Response<List<String>> data = response.body();
                CommonCommandMessage result = new CommonCommandMessage(COMMAND_QUERY_TAGS, data.isSuccess(),
                        data.getResultCode(), data.getErrorDetail());
                result.setData(data.getData());
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_COMMAND).putExtra("commandResult", result));
            }

            @Override
            public void onFailure(Call<Response<List<String>>> call, Throwable t) {
                sendFailResult(context, COMMAND_QUERY_TAGS, t);
                t.printStackTrace();
            }
        });
    }

    /**
     * Returns true after broadcasting a "not bound" error for the given command, so callers can
     * return at once. deviceId must be non-null, which holds for the preference reads above
     * because their default is "".
     */
    private static boolean checkDeviceIdEmpty(Context context, String command, String deviceId) {
        if(deviceId.isEmpty()) {
            CommonCommandMessage result = CommonCommandMessage.generateErrorMessage(command, "尚未绑定 DeviceId");
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_COMMAND).putExtra("commandResult", result));
            return true;
        }
        return false;
    }

    /**
     * Copies the success flag, result code and error detail from the server envelope, so a request
     * that reached the server but was rejected is still broadcast on this path.
     */
    private static void sendSuccessResult(Context context, String command, Response<Void> data) {
        CommonCommandMessage result = new CommonCommandMessage(command, data.isSuccess(),
                data.getResultCode(), data.getErrorDetail());
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_COMMAND).putExtra("commandResult", result));
    }

    /**
     * Uses only the throwable's message, so an exception without a message produces an error
     * message with null text.
     */
    private static void sendFailResult(Context context, String command, Throwable t) {
        CommonCommandMessage result = CommonCommandMessage.generateErrorMessage(command, t.getMessage());
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_COMMAND).putExtra("commandResult", result));
    }
}
