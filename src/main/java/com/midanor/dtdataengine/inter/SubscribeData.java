/*
 * Callback-based management of a user's subscribed services: listing them for a city, adding,
 * deleting, reordering by a serviceIdList string, and reordering with an AdvanceSortSubscribe
 * body. Each call takes the user token.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtdataengine.body.AdvanceSortSubscribe;

public interface SubscribeData {
    void getSubscribeService(String token, String cityCode, IRequestCallback<SubscribeExhibitionInfo> requestCallback);

    void addSubscribeService(String token, String serviceId, String regionUid, IRequestCallback<CommonInfo> requestCallback);

    void deleteSubscribeService(String token, String serviceId, IRequestCallback<CommonInfo> requestCallback);

    /**
     * The whole ordered list travels as a single string.
     */
    void sortSubscribeService(String token, String serviceIdList, IRequestCallback<CommonInfo> requestCallback);

    void advanceSortSubscribeService(String token, AdvanceSortSubscribe advanceSortSubscribe, IRequestCallback<CommonInfo> requestCallback);
}
