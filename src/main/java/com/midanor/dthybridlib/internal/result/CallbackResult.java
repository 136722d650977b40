/*
 * Result codes and default messages shared by every result type, plus the toJson contract each one
 * serializes through.
 */
package com.midanor.dthybridlib.internal.result;

public interface CallbackResult {
    String SUCCESS_CODE = "0";
    String DEFAULT_SUCCESS_MESSAGE = "success";
    String FAIL_CODE = "1";
    String DEFAULT_FAIL_MESSAGE = "failed";
    String CANCEL_CODE= "-1";
    String DEFAULT_CANCEL_MESSAGE="canceled";

    String toJson();
}
