/*
 * Types a BaseResp whose payload is a single ExhibitionInfo object.
 */
package com.midanor.dtdataengine.resp;

import com.midanor.dtdataengine.bean.ExhibitionInfo;

public class SubscribeExhibitionInfoWithMoreResp extends BaseResp<ExhibitionInfo> {
}
