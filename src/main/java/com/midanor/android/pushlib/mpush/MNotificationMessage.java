/*
 * Holds one push notification's fields and carries them between Android processes as a Parcelable.
 * writeToParcel and the private Parcel constructor, reached through CREATOR, must handle the same
 * ten fields in the same order, because a Parcel stores values by position and not by name. Adding
 * a field therefore means adding it to both methods at the same position. Extras travel as JSON
 * text and are parsed back into a JSONObject when read.
 */
package com.midanor.android.pushlib.mpush;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class MNotificationMessage implements MPushMessage, Parcelable {

    private String msgId;
    private String title;
    private String content;
    private int notificationId;
    private int action;
    private String url;
    private int notifyType;
    private int notificationBarType;
    private int notificationBarPriority;
    private JSONObject extras;

    public MNotificationMessage() {

    }

    private MNotificationMessage(Parcel parcel) {
        this.msgId = parcel.readString();
        this.title = parcel.readString();
        this.content = parcel.readString();
        this.notificationId = parcel.readInt();
        this.action = parcel.readInt();
        this.url = parcel.readString();
        this.notifyType = parcel.readInt();
        this.notificationBarType = parcel.readInt();
        this.notificationBarPriority = parcel.readInt();
        try {
            // A null extras was written as an empty string, which JSONObject cannot parse, so the
            // catch leaves extras null and null survives the round trip. Malformed text ends the
            // same way: it is logged, not thrown.
            this.extras = new JSONObject(parcel.readString());
        } catch (JSONException e) {
            Log.d("Push", "解析 JSON 出错");
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and ints, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(notificationId);
        dest.writeInt(action);
        dest.writeString(url);
        dest.writeInt(notifyType);
        dest.writeInt(notificationBarType);
        dest.writeInt(notificationBarPriority);
        dest.writeString(extras == null ? "" : extras.toString());
    }

    public static final Creator<MNotificationMessage> CREATOR = new Creator<MNotificationMessage>() {
        @Override
        public MNotificationMessage createFromParcel(Parcel source) {
            return new MNotificationMessage(source);
        }

        @Override
        public MNotificationMessage[] newArray(int size) {
            return new MNotificationMessage[size];
        }
    };

    /**
     * Boxes the int field, so the result is never null and is 0 when no id was set or read.
     */
    public Integer getNotificationId() {
        return notificationId;
    }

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

    public int getNotifyType() {
        return notifyType;
    }

    public int getNotificationBarType() {
        return notificationBarType;
    }

    public int getNotificationBarPriority() {
        return notificationBarPriority;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException instead of clearing the
     * id.
     */
    public void setNotificationId(Integer notificationId) {
        this.notificationId = notificationId;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public void setNotificationBarType(int notificationBarType) {
        this.notificationBarType = notificationBarType;
    }

    public void setNotificationBarPriority(int notificationBarPriority) {
        this.notificationBarPriority = notificationBarPriority;
    }

}
