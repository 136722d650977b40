/*
 * Stand-in for the Huawei Mobile Services 2.x client (com.huawei.hms, a vendor SDK no registry
 * serves): a result that arrives later, through its callback.
 */
package com.huawei.hms.support.api.client;

public interface PendingResult<R> {
    void setResultCallback(ResultCallback<R> callback);
}
