/*
 * Carries a pass-through push message (id, title, content, action code, url and JSON extras) and
 * moves it between processes as a Parcelable. The values are fixed at construction and read only
 * through getters. writeToParcel and the private Parcel constructor handle the fields in one
 * shared order, and the two must stay in step.
 */
package com.midanor.android.pushlib.mpush;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class MPassThroughMessage implements MPushMessage, Parcelable {

    private String msgId;
    private String title;
    private String content;
    private int action;
    private String url;
    private JSONObject extras;

    /**
     * Stores each argument as given, and any of them may be null; the class has no setters, so
     * these values last for the object's life.
     */
    public MPassThroughMessage(String msgId, String title, String content, int action, String url, JSONObject extras) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.action = action;
        this.url = url;
        this.extras = extras;
    }

    private MPassThroughMessage(Parcel parcel) {
        this.msgId = parcel.readString();
        this.title = parcel.readString();
        this.content = parcel.readString();
        this.action = parcel.readInt();
        this.url = parcel.readString();
        try {
            // Null extras were written as an empty string, which fails to parse here, so extras
            // come back null; any other text that cannot be parsed is logged and also leaves
            // extras null.
            this.extras = new JSONObject(parcel.readString());
        } catch (JSONException e) {
            Log.d("Push", "解析 JSON 出错");
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(action);
        dest.writeString(url);
        dest.writeString(extras == null ? "" : extras.toString());
    }

    public static final Creator<MPassThroughMessage> CREATOR = new Creator<MPassThroughMessage>() {
        @Override
        public MPassThroughMessage createFromParcel(Parcel source) {
            return new MPassThroughMessage(source);
        }

        @Override
        public MPassThroughMessage[] newArray(int size) {
            return new MPassThroughMessage[size];
        }
    };

    @Override
    public String getMsgId() {
        return msgId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public JSONObject getExtras() {
        return extras;
    }

    public int getAction() {
        return action;
    }

    @Override
    public String getUrl() {
        return url;
    }

}
