/*
 * Process-wide static state that hybrid features share: media player and recorder handles, a
 * pending bridge callback, a media id, an upload URL, and the map from menu icon names to
 * drawables. The fields are public, mutable and unsynchronized, so any writer changes what every
 * other reader sees.
 */
package com.midanor.dthybridlib.internal.utils;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;

import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dthybridlib.R;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

public class Hybrid {
    public static  String mediaId="";
    public static int mTime;
    public static Handler mHandler;
    public static MediaPlayer mMediaPlayer;
    public static CallBackFunction mCallBackFunction;
    public static MediaRecorder recorder;
    /**
     * Assigned once when the class initializes; reassigning it later changes it for every reader.
     */
    public static String UPLOAD_FILE_SITE=GlobalConstant.HYBRID_UPLOAD_URL;
    public static String localAudioId;

    /**
     * Double-brace initialization builds an anonymous HashMap subclass. "test" and "unstar" both
     * map to the outlined star drawable.
     */
    public static Map<String, Integer> MENU_ICON = new HashMap<String, Integer>() {
        {
            put("test", R.drawable.dthybrid_ic_star_border_24dp);
            put("share", R.drawable.dthybrid_ic_share_24dp);
            put("star", R.drawable.dthybrid_ic_star_24dp);
            put("unstar", R.drawable.dthybrid_ic_star_border_24dp);
            put("search", R.drawable.dthybrid_ic_search_24dp);
        }
    };
}
