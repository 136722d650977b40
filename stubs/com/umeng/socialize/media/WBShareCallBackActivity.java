/*
 * Stand-in for the social-share SDK's Weibo callback screen (com.umeng.socialize.media, not
 * served). The Weibo client hands its share result to this screen; no share reaches Weibo here
 * (see ShareAction), so there is no result to take, and the screen closes at once.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
