/*
 * Carries one push message between components as a Parcelable. writeToParcel writes title,
 * content, url and extras in that order, and the Parcel constructor reads them back in the same
 * order, so the two must change together.
 */
package com.midanor.android.pushlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push message in the same form whatever channel brought it: title, content, the url to open
 * and the optional extras. Extras travel in a Parcel as JSON text ("" for none).
 */
public class CommonPushMessage implements Parcelable {

    private String title;
    private String content;
    private String url;
    private JSONObject extras;

    public CommonPushMessage(String title, String content, String url) {
        this(title, content, url, null);
    }

    public CommonPushMessage(String title, String content, String url, JSONObject extras) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.extras = extras;
    }

    private CommonPushMessage(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.url = in.readString();
        // A null or empty string means the sender had no extras, so extras stays null.
        String json = in.readString();
        if (json != null && !json.isEmpty()) {
            try {
                this.extras = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.url);
        // An empty JSONObject is written as "{}", so it comes back as an empty object rather than
        // null.
        dest.writeString(this.extras == null ? "" : this.extras.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds the message from a Parcel through this static CREATOR, for example in
     * getParcelableExtra.
     */
    public static final Parcelable.Creator<CommonPushMessage> CREATOR = new Parcelable.Creator<CommonPushMessage>() {
        @Override
        public CommonPushMessage createFromParcel(Parcel source) {
            return new CommonPushMessage(source);
        }

        @Override
        public CommonPushMessage[] newArray(int size) {
            return new CommonPushMessage[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the held object itself, so changes made to it show in this message.
     */
    public JSONObject getExtras() {
        return extras;
    }
}
