/*
 * Stand-in for the Huawei Mobile Services 2.x client (com.huawei.hms, a vendor SDK no registry
 * serves): receives a PendingResult's result on the main thread.
 */
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
