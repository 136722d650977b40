/*
 * Types a BaseResp whose payload is a list of AppConfigInfo.
 */
package com.midanor.dtdataengine.resp;

import com.midanor.dtdataengine.bean.AppConfigInfo;

import java.util.List;

public class AppConfigResp extends BaseResp<List<AppConfigInfo>> {
}
