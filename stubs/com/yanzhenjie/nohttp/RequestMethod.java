/*
 * Stand-in for NoHttp's RequestMethod (com.yanzhenjie.nohttp, not served): the HTTP method of a
 * request; the callers send POST only.
 */
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    POST
}
