/*
 * Inherits all behaviour from the Umeng social library's WBShareCallBackActivity and adds nothing
 * of its own.
 */
package com.midanor.dtshare;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
