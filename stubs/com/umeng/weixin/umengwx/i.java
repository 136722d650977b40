/*
 * Stand-in for the WeChat module of the social-share SDK (com.umeng.weixin.umengwx, not served):
 * the response to a sign-in (auth) request; field e is the auth code.
 */
package com.umeng.weixin.umengwx;

public class i extends b {
    public String e;
}
