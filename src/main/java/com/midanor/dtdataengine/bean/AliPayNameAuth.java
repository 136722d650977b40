package com.midanor.dtdataengine.bean;

import com.midanor.dtdataengine.body.AlipayAuth;

/**
 * Body of the real-name check by the payment app's auth code: the same token and authCode as
 * {@link AlipayAuth}.
 */
public class AliPayNameAuth extends AlipayAuth {
}
