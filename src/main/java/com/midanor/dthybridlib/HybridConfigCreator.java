package com.midanor.dthybridlib;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.midanor.dthybridlib.internal.bean.HybridConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * the H5-APP Hybrid configurator
 * code example
 * <pre>
 *      HybridConfig config = new HybridConfigCreator()
 *                  .uploadSite(uploadSite)
 *                  .uaaSites("a.example", "b.example")
 *                  .appendUserAgent("dthybrid/1.0.0")
 *                  .create();
 *      setHybridConfig(config);
 * </pre>
 */
@SuppressWarnings("unused")
public final class HybridConfigCreator {
    private Set<String> uaaSites;
    private String uploadSite;
    private boolean debuggable = false;
    private String jssdkUrl;

    private String customUserAgent;
    private Map<String, Integer> iconMap;

    public HybridConfigCreator() {
        uaaSites = Collections.emptySet();
        iconMap = Collections.emptyMap();
        customUserAgent = null;
    }

    /**
     * set jssdk address
     *
     * @param url jssdk address
     * @return configurator
     */
    public HybridConfigCreator jssdkUrl(@NonNull String url) {
        jssdkUrl = url;
        return this;
    }

    /**
     * Auth any url starting with given sites (scheme ignored) with access token.<br/>
     * e.g. if the site is "a.gov.cn"<br/>
     * <ul><li> url "http://a.gov.cn/b/c.html" will be handle</li></ul>
     * <ul><li> url "http://b.gov.cn/b/c.html" will not be handle</li></ul>
     *
     * @see HybridActivity#appendRefreshToken(AuthProvider.SingleResult)
     * @param uaaSites web sites
     * @return builder
     */
    public HybridConfigCreator uaaSites(@NonNull String... uaaSites) {
        return uaaSites(Arrays.asList(uaaSites));
    }

    /**
     * Auth any url starting with given sites (scheme ignored) with access token.<br/>
     * e.g. if the site is "a.gov.cn"<br/>
     * <ul><li> url "http://a.gov.cn/b/c.html" will be handle</li></ul>
     * <ul><li> url "http://b.gov.cn/b/c.html" will not be handle</li></ul>
     *
     * @see HybridActivity#appendRefreshToken(AuthProvider.SingleResult)
     * @param uaaSites web sites
     * @return builder
     */
    public HybridConfigCreator uaaSites(@NonNull List<String> uaaSites) {
        this.uaaSites = new HashSet<>(uaaSites);
        return this;
    }
    
    public HybridConfigCreator debuggable(boolean debuggable) {
        this.debuggable = debuggable;
        return this;
    }

    //Hybrid.UPLOAD_FILE_SITE
    public HybridConfigCreator uploadSite(@NonNull String uploadSite) {
        this.uploadSite = uploadSite;
        return this;
    }

    /**
     * The custom user agent, will be append to UA string
     *
     * @param userAgent custom user agent
     * @return builder
     */
    public HybridConfigCreator appendUserAgent(@Nullable String userAgent) {
        customUserAgent = userAgent;
        return this;
    }

    /**
     * Custom icon map contains additional images resId for menu item fetched by HybridActivity
     *
     * @see com.midanor.dthybridlib.internal.utils.Hybrid#MENU_ICON
     */
    public HybridConfigCreator menuIcons(Map<String, Integer> iconMap) {
        this.iconMap = iconMap;
        return this;
    }


    public HybridConfig create() {
        if (TextUtils.isEmpty(uploadSite)) {
            throw new IllegalArgumentException("上传图片地址不能为空");
        }

        HybridConfig config = HybridConfig.getDefaultInstance();
        config.customUserAgent = customUserAgent;
        config.debuggable = debuggable;
        config.uploadSite = uploadSite;
        config.uaaSites = uaaSites;
        config.menuIcons = iconMap;
        config.jssdkUrl = jssdkUrl;

        return config;
    }
}
