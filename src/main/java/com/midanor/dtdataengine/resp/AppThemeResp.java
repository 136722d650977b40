/*
 * Types a BaseResp whose payload is a list of AppThemeInfo.
 */
package com.midanor.dtdataengine.resp;

import com.midanor.dtdataengine.bean.AppThemeInfo;

import java.util.List;

public class AppThemeResp extends BaseResp<List<AppThemeInfo>> {
}
