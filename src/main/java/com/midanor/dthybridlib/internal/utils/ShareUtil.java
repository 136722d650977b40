/*
 * Builds and launches a UMeng web share. The setters stage the title, description, link and
 * thumbnail URL, and must run before shareNow, which reads them. shareNow picks a thumbnail, wraps
 * the fields in a UMWeb, and selects the platform from the channel argument. The listener given at
 * construction receives the share outcome.
 */
package com.midanor.dthybridlib.internal.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtil {

    private Activity context;
    private UMShareListener umShareListener;

    private String titleStr;
    private String contentStr;
    private String shareUrl;
    private String imageUrl;

    public ShareUtil(Activity context, UMShareListener umShareListener) {
        this.context = context;
        this.umShareListener = umShareListener;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void shareNow(SHARE_MEDIA share_channel) {
        // The default thumbnail is the app's icon resource, used unless a non-empty imageUrl is
        // staged.
        UMImage thumb = new UMImage(context, context.getApplicationInfo().icon);

        ShareAction shareAction = new ShareAction(context);

        UMWeb web;
        if (!TextUtils.isEmpty(shareUrl)) {
            web = new UMWeb(shareUrl);
            web.setTitle(titleStr);//标题
            web.setDescription(contentStr);//描述

            // A non-empty imageUrl is consumed and cleared here, so a later shareNow falls back to
            // the app icon unless setImageUrl is called again. An empty string is left as it is.
            if (imageUrl != null) {
                if (!imageUrl.isEmpty()) {
                    thumb = new UMImage(context, imageUrl);
                    imageUrl = null;
                }
            }
            web.setThumb(thumb);  //缩略图
        } else {
            web = new UMWeb("http://www.share-demo.example/");
            web.setTitle("混合框架Demo");//标题
            web.setDescription("分享测试");//描述
        }

        // Any channel other than WEIXIN or WEIXIN_CIRCLE, including null, is shared to SINA.
        if (share_channel == SHARE_MEDIA.WEIXIN) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
        } else if (share_channel == SHARE_MEDIA.WEIXIN_CIRCLE) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else {
            shareAction.setPlatform(SHARE_MEDIA.SINA);
        }

        // The listener registered here receives the platform's share result callbacks.
        shareAction
                .withMedia(web)
                .setCallback(umShareListener)
                .share();
    }
}
