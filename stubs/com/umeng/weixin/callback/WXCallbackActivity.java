/*
 * Stand-in for the WeChat callback screen of the social-share SDK (com.umeng.weixin.callback, not
 * served). WeChat starts it with its answer; the served WeChat open SDK checks and reads that
 * intent, and the answer is handed to a(b): a sign-in answer as i (error code a, auth code e), a
 * share answer as k. An intent that is not a WeChat answer just closes the screen.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.weixin.umengwx.b;
import com.umeng.weixin.umengwx.i;
import com.umeng.weixin.umengwx.k;

public class WXCallbackActivity extends Activity {

    private final IWXAPIEventHandler mHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq req) {
            finish();
        }

        @Override
        public void onResp(BaseResp resp) {
            b answer;
            if (resp instanceof SendAuth.Resp) {
                i auth = new i();
                auth.e = ((SendAuth.Resp) resp).code;
                answer = auth;
            } else {
                answer = new k();
            }
            answer.a = resp.errCode;
            a(answer);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (!WXAPIFactory.createWXAPI(this, null, false).handleIntent(intent, mHandler)) {
            finish();
        }
    }

    /** A share answer needs nothing more here (no share goes out, see ShareAction): the screen closes. */
    public void a(b resp) {
        finish();
    }
}
