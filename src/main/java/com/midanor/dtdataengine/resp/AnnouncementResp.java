/*
 * Types a BaseResp whose payload is a single AnnouncementInfo object.
 */
package com.midanor.dtdataengine.resp;

import com.midanor.dtdataengine.bean.AnnouncementInfo;

public class AnnouncementResp extends BaseResp<AnnouncementInfo> {
}
