/*
 * Stand-in for the social-share SDK's platform enum (com.umeng.socialize.bean, not served): the
 * platforms the app shares to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA
}
