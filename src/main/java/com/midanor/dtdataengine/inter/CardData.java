/*
 * Callback-style card calls. Card info uses a ParamInfo wrapper, while the QR code and card status
 * calls take a bare callback, and each method places it after its request body.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.CardInfo;
import com.midanor.dtdataengine.bean.CardStatusInfo;
import com.midanor.dtdataengine.bean.QrInfo;
import com.midanor.dtdataengine.body.CardStatus;
import com.midanor.dtdataengine.body.QrCode;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ParamInfo;

public interface CardData {

    void fetchCardInfo(Token body, ParamInfo<CardInfo> iRequestCallback);

    void fetchQrCode(QrCode qrCode, IRequestCallback<QrInfo> iRequestCallback);

    void fetchCardStatus(CardStatus cardStatus, IRequestCallback<CardStatusInfo> iRequestCallback);
}
