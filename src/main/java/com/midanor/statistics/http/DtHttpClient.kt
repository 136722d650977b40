/*
 * Sets up and builds HTTP requests for the statistics server. getInstance stores the server base
 * address, creates a request queue of three, and initializes NoHttp with 30-second timeouts and
 * with caching and cookies turned off. The four builder methods each return a JSON POST request
 * without sending it; callers then hand it to add. getInstance must run first: until then mIp is
 * null, so every URL begins with "null", and add, cancelBySign and cancelAll do nothing because
 * the queue is still null.
 */
package com.midanor.statistics.http

import android.content.Context
import com.yanzhenjie.nohttp.InitializationConfig
import com.yanzhenjie.nohttp.Logger
import com.yanzhenjie.nohttp.NoHttp
import com.yanzhenjie.nohttp.RequestMethod
import com.yanzhenjie.nohttp.URLConnectionNetworkExecutor
import com.yanzhenjie.nohttp.cache.DBCacheStore
import com.yanzhenjie.nohttp.cookie.DBCookieStore
import com.yanzhenjie.nohttp.rest.OnResponseListener
import com.yanzhenjie.nohttp.rest.Request
import com.yanzhenjie.nohttp.rest.RequestQueue
import org.json.JSONObject

object DtHttpClient {
    /**
     * OPEN_APP is a val, while the other three codes are vars that only this object can reassign.
     */
    val OPEN_APP: Int = 0
    var CLOSE_APP: Int = 1
        private set
    var JUMP_PAGE: Int = 2
        private set
    var CUSTOM_EVENT: Int = 3
        private set
    private var mIp: String? = null
    private var requestQueue: RequestQueue?=null
    fun getInstance(context: Context, ip: String) {
        val appContext = context.applicationContext
        mIp = ip
        // Each call replaces both the queue and the base address; this code does not stop a queue
        // made by an earlier call.
        requestQueue = NoHttp.newRequestQueue(3)
        Logger.setDebug(true)
        Logger.setTag("DtHttpClient")
        NoHttp.initialize(
                InitializationConfig.newBuilder(appContext)
                        .connectionTimeout(30 * 1000)
                        .readTimeout(30 * 1000)
                        .cacheStore(DBCacheStore(appContext).setEnable(false))
                        .cookieStore(DBCookieStore(appContext).setEnable(false))
                        .networkExecutor(URLConnectionNetworkExecutor())
                        .build()
        )
    }

    fun openApp(jsonObject: JSONObject): Request<JSONObject> {
        // openApp, closeApp and customEvent post to the same happenEvent path, so only the JSON
        // body tells them apart on the server.
        val jsonObjectRequest: Request<JSONObject> = NoHttp.createJsonObjectRequest(mIp + "/v2/customEventDataCollection/happenEvent", RequestMethod.POST)
        jsonObjectRequest.setDefineRequestBodyForJson(jsonObject)
        return jsonObjectRequest
    }

    fun closeApp(jsonObject: JSONObject): Request<JSONObject> {
        val jsonObjectRequest: Request<JSONObject> = NoHttp.createJsonObjectRequest(mIp + "/v2/customEventDataCollection/happenEvent", RequestMethod.POST)
        jsonObjectRequest.setDefineRequestBodyForJson(jsonObject)
        return jsonObjectRequest
    }

    fun jumpPage(jsonObject: JSONObject): Request<JSONObject> {
        // Unlike the other three builders, this path has no /v2 prefix.
        val jsonObjectRequest: Request<JSONObject> = NoHttp.createJsonObjectRequest(mIp + "/dataCollection/jumpPage", RequestMethod.POST)
        jsonObjectRequest.setDefineRequestBodyForJson(jsonObject)
        return jsonObjectRequest
    }

    fun customEvent(jsonObject: JSONObject): Request<JSONObject> {
        val jsonObjectRequest: Request<JSONObject> = NoHttp.createJsonObjectRequest(mIp + "/v2/customEventDataCollection/happenEvent", RequestMethod.POST)
         jsonObjectRequest.setDefineRequestBodyForJson(jsonObject)
        return jsonObjectRequest
    }

    fun <T>add(what: Int, request: Request<T>, listener: OnResponseListener<T>) {
        // If getInstance has not run yet, the safe call drops the request without an error and the
        // listener is never called.
        requestQueue?.add(what, request, listener)
    }

    /**
     * 取消某一个请求
     */
    fun cancelBySign(sign: Any) {
        requestQueue?.cancelBySign(sign)
    }

    /**
     * 取消所有
     */
    fun cancelAll() {
        requestQueue?.cancelAll()
    }

}
