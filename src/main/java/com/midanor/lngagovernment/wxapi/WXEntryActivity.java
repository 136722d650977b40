/*
 * Routes responses that the WXCallbackActivity base class delivers to a: an instance of k goes to
 * the base handler, and any other response is handled here as an i. On status 0, field e is stored
 * in LoginActivity.code. Statuses -2, -4 and any other value each show a different toast. The
 * activity finishes after every handled status.
 */
package com.midanor.lngagovernment.wxapi;

import android.util.Log;

import com.midanor.dtbase.utils.Tools;
import com.midanor.dtuser.activity.LoginActivity;
import com.umeng.weixin.callback.WXCallbackActivity;
import com.umeng.weixin.umengwx.b;
import com.umeng.weixin.umengwx.i;
import com.umeng.weixin.umengwx.k;

public class WXEntryActivity extends WXCallbackActivity{

    @Override
    public void a(b resp) {
        if (resp instanceof k) {
            super.a(resp);
        } else {
            onResp(resp);
        }
    }

    private void onResp(b resp) {
        // A non-k response that is not an i makes this cast throw ClassCastException.
        i authResp = (i) resp;
        switch(authResp.a){
            case 0:
                Log.d("WXEntryActivity",authResp.e);
                // The value is kept in a static field on LoginActivity, which shows that field is
                // meant to be read there.
                LoginActivity.code = authResp.e;
                break;
            case -2:
                Tools.showToast("取消授权");
                break;
            case -4:
                Tools.showToast("拒绝授权");
                break;
            default:
                Tools.showToast("授权失败");
                break;
        }
        // Finishes for every status, including failures.
        finish();
    }
}
