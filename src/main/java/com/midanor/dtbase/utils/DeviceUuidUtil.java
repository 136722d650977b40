package com.midanor.dtbase.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * A stable id for this install, made once and kept in the preferences under "device_id" (which
 * the device upload sends as well). It derives from ANDROID_ID, or is random where ANDROID_ID is
 * missing or the one value many old devices share.
 */
public class DeviceUuidUtil {
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    private final String mUuid;

    public DeviceUuidUtil(Context context) {
        synchronized (DeviceUuidUtil.class) {
            String uuid = SharedPreferencesUtil.getString(KEY_DEVICE_ID, "");
            if (TextUtils.isEmpty(uuid)) {
                String androidId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                if (TextUtils.isEmpty(androidId) || BROKEN_ANDROID_ID.equals(androidId)) {
                    uuid = UUID.randomUUID().toString();
                } else {
                    uuid = UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8"))).toString();
                }
                SharedPreferencesUtil.putString(KEY_DEVICE_ID, uuid).commit();
            }
            mUuid = uuid;
        }
    }

    public String getUuid() {
        return mUuid;
    }
}
