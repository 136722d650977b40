/*
 * Stand-in for the WeChat module of the social-share SDK (com.umeng.weixin.umengwx, not served):
 * its base response, whose field a is the error code (0 ok, -2 cancelled, -4 denied).
 */
package com.umeng.weixin.umengwx;

public class b {
    public int a;
}
