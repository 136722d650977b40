package com.midanor.dthybridlib.internal.bean;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class HybridConfig {
    private static class Holder {
        private static final HybridConfig INSTANCE = new HybridConfig();
    }

    private HybridConfig() {
    }

    public static HybridConfig getInstance() {
        return Holder.INSTANCE;
    }

    public static HybridConfig getDefaultInstance() {
        HybridConfig hybridConfig = getInstance();
        hybridConfig.reset();
        return hybridConfig;
    }

    private void reset() {
        debuggable = false;
        uploadSite = "http://203.0.113.10:8006/img/add";
    }
    public Set<String> uaaSites = Collections.emptySet();
    public Map<String, Integer> menuIcons = Collections.emptyMap();
    public String jssdkUrl;
    public String customUserAgent;
    public String uploadSite;
    public boolean debuggable;

}
