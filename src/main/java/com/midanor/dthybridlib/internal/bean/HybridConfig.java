/*
 * Process-wide hybrid settings held in one lazily created singleton with public, mutable fields.
 * getDefaultInstance resets debuggable and uploadSite on that same shared instance, so every
 * getInstance caller sees the change, while the other fields keep their current values.
 */
package com.midanor.dthybridlib.internal.bean;

import com.midanor.dtbase.common.GlobalConstant;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class HybridConfig {
    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * without explicit locking.
     */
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
        uploadSite = GlobalConstant.HYBRID_UPLOAD_URL;
    }
    public Set<String> uaaSites = Collections.emptySet();
    public Map<String, Integer> menuIcons = Collections.emptyMap();
    public String jssdkUrl;
    public String customUserAgent;
    public String uploadSite;
    public boolean debuggable;

}
