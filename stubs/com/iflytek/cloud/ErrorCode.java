/*
 * Stand-in for the iFlytek SDK's error codes (com.iflytek.cloud, a vendor SDK no registry serves).
 */
package com.iflytek.cloud;

public final class ErrorCode {
    public static final int SUCCESS = 0;

    private ErrorCode() {
    }
}
