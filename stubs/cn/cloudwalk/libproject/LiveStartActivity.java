/*
 * Stand-in for the face-liveness SDK's liveness screen (cn.cloudwalk.libproject, a vendor SDK that
 * was never public). Builder.startActivity opens it only for a licensed engine, which never
 * exists here (see cn.cloudwalk.CloudwalkSDK). Opened any other way, it starts no check: it
 * reports the missing licence to the current callback and closes.
 */
package cn.cloudwalk.libproject;

import android.app.Activity;
import android.os.Bundle;

import cn.cloudwalk.CloudwalkSDK;
import cn.cloudwalk.libproject.callback.FrontDetectCallback;

public class LiveStartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrontDetectCallback callback = Builder.sCallback;
        Builder.sCallback = null;
        if (callback != null && !CloudwalkSDK.isInitialised(Builder.licence)) {
            callback.onLivenessFail(Builder.licence == null || Builder.licence.isEmpty()
                    ? CloudwalkSDK.CW_NO_LICENCE : CloudwalkSDK.CW_LICENCE_INVALID);
        }
        finish();
    }
}
