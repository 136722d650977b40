package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.info.ErrorMessage;

/**
 * Result of one repository request: exactly one of the two methods is called.
 */
public interface IRequestCallback<T> {

    void onFetchSuccess(T t);

    void onFetchFail(ErrorMessage errorMessage);
}
