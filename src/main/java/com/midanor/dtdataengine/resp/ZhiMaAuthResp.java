/*
 * Types a BaseResp whose payload is a single ZhiMaLiveAuthInfo object.
 */
package com.midanor.dtdataengine.resp;

import com.midanor.dtdataengine.bean.ZhiMaLiveAuthInfo;

public class ZhiMaAuthResp extends BaseResp<ZhiMaLiveAuthInfo> {
}
