/*
 * Bundles a cache flag, a typed callback and an id into one argument. Data methods such as those
 * in BusinessData and CardData take this ParamInfo in place of a bare callback.
 */
package com.midanor.dtdataengine.info;

import com.midanor.dtdataengine.inter.IRequestCallback;

public class ParamInfo<T> {

    private boolean isCache;
    private IRequestCallback<T> iRequestCallback;
    private String id;

    public ParamInfo(boolean isCache, IRequestCallback<T> iRequestCallback, String id) {
        this.id = id;
        this.isCache = isCache;
        this.iRequestCallback = iRequestCallback;
    }

    /**
     * Gives the same result as the other constructor; only the order of the id and callback
     * arguments differs.
     */
    public ParamInfo(boolean isCache, String id, IRequestCallback<T> iRequestCallback) {
        this.id = id;
        this.isCache = isCache;
        this.iRequestCallback = iRequestCallback;
    }

    public boolean isCache() {
        return isCache;
    }

    public IRequestCallback<T> getRequestCallback() {
        return iRequestCallback;
    }

    public String getId() {
        return id;
    }
}
