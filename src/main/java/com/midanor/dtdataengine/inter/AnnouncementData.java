/*
 * Callback-style calls for announcements and app themes that match AnnouncementService by method
 * name. Each one reports its result through the given IRequestCallback instead of returning it.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.resp.AnnouncementResp;
import com.midanor.dtdataengine.resp.AppThemeResp;

public interface AnnouncementData {

    void getAnnouncement(String token, IRequestCallback<AnnouncementResp> callback);

    void closeAnnouncement(String token, IRequestCallback<CommonInfo> callback);

    void selectTheme(IRequestCallback<AppThemeResp> callback);

    void judgeTheme(String id, IRequestCallback<CommonInfo> callback);
}
