/*
 * Types a BaseResp whose payload is a single OldModeInfo object.
 */
package com.midanor.dtdataengine.resp;

import com.midanor.dtdataengine.bean.OldModeInfo;

public class OldModeResp extends BaseResp<OldModeInfo> {
}
