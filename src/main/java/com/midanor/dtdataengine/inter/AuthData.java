/*
 * Callback-style authentication calls whose names match AuthService, except applyAuth, which the
 * service calls authApply. In every method the callback is the first argument, unlike in several
 * other data interfaces.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.AuthCommonInfo;
import com.midanor.dtdataengine.bean.ChannelInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.AuthApply;
import com.midanor.dtdataengine.body.AuthWithImage;
import com.midanor.dtdataengine.body.ChannelV2;

public interface AuthData {

    /**
     * Only applyAuth, getAuthChannel and authWithImage take a separate token; the V2 channel and
     * police calls take none.
     */
    void applyAuth(IRequestCallback<AuthCommonInfo> iRequestCallback, String token, AuthApply body);

    void getAuthChannel(IRequestCallback<ChannelInfo> iRequestCallback, String token);

    void getAuthChannelV2(IRequestCallback<ChannelInfo> iRequestCallback, ChannelV2 body);

    void authWithImage(IRequestCallback<AuthCommonInfo> iRequestCallback, String token, AuthWithImage body);

    void policeSrAuth(IRequestCallback<CommonInfo> iRequestCallback, AuthWithImage body);

    void policeSrInit(IRequestCallback<CommonInfo> iRequestCallback, AuthApply body);
}
