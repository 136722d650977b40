/*
 * Configures and starts the push client in one call. register builds a ClientConfig from the
 * server address and app key, hands it to the shared MPush instance, starts pushing, and then
 * binds an account. initPush runs first so that the client starts with this configuration.
 */
package com.midanor.android.pushlib.mpush;

import android.content.Context;

import com.mpush.client.ClientConfig;

import java.util.UUID;

public class MPushManager {
    public static void register(Context context, String ip, int port, String appkey) {
        initPush(context, ip, port, appkey);
        MPush.I.checkInit(context).startPush();
        // The tag is mpush: followed by one digit from 0 to 9: Math.random() * 10 lies in [0, 10)
        // and the cast truncates, so 0.73 gives mpush:7.
        MPush.I.bindAccount(appkey, "mpush:" + (int) (Math.random() * 10));
    }

    public static String getUserId(){
        // Returns a fresh random value on each call rather than a stored one.
        return UUID.randomUUID().toString();
    }

    private static void initPush(Context context, String ip, int port, String appkey) {
        String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCghPCWCobG8nTD24juwSVataW7iViRxcTkey/B792VZEhuHjQvA3cAJgx2Lv8GnX8NIoShZtoCg3Cx6ecs+VEPD2fBcg2L4JK7xldGpOJ3ONEAyVsLOttXZtNXvyDZRijiErQALMTorcgi79M5uVX9/jMv2Ggb2XAeZhlLD28fHwIDAQAB";
        String clientVersion = "1.0";
        // The app key fills the device id and the user id as well as the account.
        ClientConfig clientConfig = ClientConfig.build()
                .setPublicKey(publicKey)
                .setServerHost(ip)
                .setServerPort(port)
                .setDeviceId(appkey)
                .setClientVersion(clientVersion)
                .setEnableHttpProxy(true)
                .setUserId(appkey);
        MPush.I.checkInit(context).setClientConfig(clientConfig);
    }
}
