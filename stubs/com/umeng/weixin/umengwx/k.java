/*
 * Stand-in for the WeChat module of the social-share SDK (com.umeng.weixin.umengwx, not served):
 * the response to a share (send message) request.
 */
package com.umeng.weixin.umengwx;

public class k extends b {
}
