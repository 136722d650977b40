/*
 * Stand-in for the Huawei Mobile Services 2.x client (com.huawei.hms, a vendor SDK no registry
 * serves): names a service API that a HuaweiApiClient connects to.
 */
package com.huawei.hms.api;

public final class Api {
    private final String mName;

    public Api(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
