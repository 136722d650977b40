package com.midanor.android.pushlib.mpush;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.mpush.api.Client;
import com.mpush.api.ClientListener;
import com.mpush.client.ClientConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * The app's MPush client (over mpush-client-java): one client per process, whose events become
 * the com.mpush.* broadcasts that MPushMessageReceiver reads. The client keeps reconnecting to its
 * server until it gets through; only then do a handshake, the account binding and pushes follow.
 * A push's content is JSON: msgId, title, content, url, extras and type (1 notification, 2
 * pass-through message).
 */
public final class MPush implements ClientListener {
    public static final MPush I = new MPush();

    private Context mContext;
    private ClientConfig mClientConfig;
    private Client mClient;
    private String mUserId;
    private boolean mHandshakeOk;

    private MPush() {
    }

    public MPush checkInit(Context context) {
        if (mContext == null) {
            mContext = context.getApplicationContext();
        }
        return this;
    }

    public void setClientConfig(ClientConfig clientConfig) {
        mClientConfig = clientConfig;
    }

    /** Starts the client on the config set last; a running client is stopped first. */
    public synchronized void startPush() {
        if (mClientConfig == null) {
            return;
        }
        if (mClient != null) {
            mClient.destroy();
            mHandshakeOk = false;
        }
        mClientConfig.setClientListener(this)
                .setLogger(new MPushLog())
                .setSessionStorageDir(new File(mContext.getFilesDir(), "mpush").getAbsolutePath());
        mClient = mClientConfig.create();
        mClient.start();
    }

    /**
     * The account is bound once the handshake succeeds (at once when it already has). This client
     * version binds a user id only, so the tags are not sent.
     */
    public synchronized void bindAccount(String userId, String tags) {
        mUserId = userId;
        if (mClient != null && mHandshakeOk) {
            bind(mClient);
        }
    }

    /** Tells the server that the push with this id arrived. */
    public synchronized void ack(int messageId) {
        if (mClient != null) {
            mClient.ack(messageId);
        }
    }

    private void bind(Client client) {
        if (mUserId == null) {
            return;
        }
        client.bindUser(mUserId);
        send(new Intent("com.mpush.BIND_USER").putExtra("user_id", mUserId).putExtra("bind_ret", true));
    }

    @Override
    public void onConnected(Client client) {
        send(new Intent("com.mpush.CONNECTIVITY_CHANGE").putExtra("connect_state", true));
    }

    @Override
    public void onDisConnected(Client client) {
        synchronized (this) {
            mHandshakeOk = false;
        }
        send(new Intent("com.mpush.CONNECTIVITY_CHANGE").putExtra("connect_state", false));
    }

    @Override
    public void onHandshakeOk(Client client, int heartbeat) {
        send(new Intent("com.mpush.HANDSHAKE_OK").putExtra("heartbeat", heartbeat));
        synchronized (this) {
            mHandshakeOk = true;
            bind(client);
        }
    }

    @Override
    public void onReceivePush(Client client, byte[] content, int messageId) {
        try {
            JSONObject json = new JSONObject(new String(content, StandardCharsets.UTF_8));
            int type = json.optInt("type", 1) == 2 ? 2 : 1;
            String msgId = json.optString("msgId");
            String title = json.optString("title");
            String text = json.optString("content");
            String url = json.optString("url");
            JSONObject extras = json.optJSONObject("extras");
            Parcelable message;
            if (type == 2) {
                message = new MPassThroughMessage(msgId, title, text, 0, url, extras);
            } else {
                MNotificationMessage notification = new MNotificationMessage();
                notification.setMsgId(msgId);
                notification.setTitle(title);
                notification.setContent(text);
                notification.setUrl(url);
                notification.setExtras(extras);
                notification.setNotificationId(messageId);
                message = notification;
            }
            send(new Intent("com.mpush.MESSAGE_RECEIVED")
                    .putExtra("push_message_type", type)
                    .putExtra("push_message_id", messageId)
                    .putExtra("push_message", message));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onKickUser(String deviceId, String userId) {
        send(new Intent("com.mpush.KICK_USER").putExtra("user_id", userId));
    }

    private void send(Intent intent) {
        if (mContext != null) {
            mContext.sendBroadcast(intent.setPackage(mContext.getPackageName()));
        }
    }
}
