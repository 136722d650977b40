/*
 * Types a BaseResp whose payload is a list of NoticeInfo.
 */
package com.midanor.dtdataengine.resp;

import com.midanor.dtdataengine.bean.NoticeInfo;

import java.util.List;

public class NoticeResp extends BaseResp<List<NoticeInfo>> {
}
