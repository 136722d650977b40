/*
 * Records analytics events (app open, app close, page jumps, login, logout and custom events) and
 * sends each one as a JSON request through DtHttpClient. A send that fails is saved as a row
 * through BaseDao, and queryDb later reads those rows back and re-sends them, deleting each row
 * once its re-send succeeds. One shared instance is built by initialize, which sets up the HTTP
 * client and SystemInfo and registers an activity lifecycle callback and a connectivity receiver.
 * The companion helpers forward to that instance and do nothing before initialize has run.
 * districtId and entryMap are state shared between calls: openApp, login and setEntryMap write
 * them, and closeApp and the no-argument openApp read them.
 */
package com.midanor.statistics

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import com.midanor.statistics.callback.DtActivityLifecycleCallbacks
import com.midanor.statistics.common.SystemInfo
import com.midanor.statistics.db.BaseDao
import com.midanor.statistics.db.BaseDaoImpl
import com.midanor.statistics.db.PointInfo
import com.midanor.statistics.http.DtHttpClient
import com.midanor.statistics.receiver.NetWorkStateReceiver
import com.midanor.statistics.utils.DtLog
import com.yanzhenjie.nohttp.rest.OnResponseListener
import com.yanzhenjie.nohttp.rest.Request
import com.yanzhenjie.nohttp.rest.Response
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.async
import org.jetbrains.anko.coroutines.experimental.bg
import org.jetbrains.anko.doAsync
import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor is private, so initialize is the only way to get an instance, and it always
 * passes the application context.
 */
class DtStatistic private constructor(private val mContext: Context, appKey: String,username: String?, ip: String) {

    private val TAG = DtStatistic::class.java.simpleName
    /**
     * This is assigned only inside registerActivityLifecycleCallbacks, and only on API 14+ when
     * the application context is an Application. loginOut reads its mPageNum, so loginOut needs
     * that registration to have happened.
     */
    private lateinit var activityLifecycleCallbacks : DtActivityLifecycleCallbacks

    /**
     * districtId and entryMap keep the values from the most recent openApp, login, loginOut or
     * setEntryMap call. closeApp and openApp() reuse them, and both are null until one of those
     * calls runs.
     */
    private var districtId:String?=null
    private var entryMap:Map<String,Any>?=null
    /**
     * The receiver holds a reference to this instance, and init registers it for connectivity
     * changes.
     */
    private val netWorkStateReceiver:NetWorkStateReceiver = NetWorkStateReceiver(this)

    private val mDao: BaseDao = BaseDaoImpl.getInstance(mContext)

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: DtStatistic? = null

        // Double-checked creation is locked on the DtHttpClient class object. Only the first
        // call's appKey, username and ip are used; later calls return the existing instance and
        // ignore their arguments.
        fun initialize(context: Context, appKey: String,username: String?, ip: String): DtStatistic {
            if (instance == null) {
                synchronized(DtHttpClient::class.java) {
                    if (instance == null) {
                        instance = DtStatistic(context.applicationContext, appKey, username,ip)
                    }
                }
            }
            return instance!!
        }

        fun customEvent(eventId: String, entryMap: Map<String, Any>) {
            instance?.customEvent(eventId, entryMap)
        }

        // login and loginOut are private on the instance, so these companion functions are the
        // only way to call them.
        fun login(username:String,districtId: String?,entryMap: Map<String, Any>? = null) {
            instance?.login(username,districtId,entryMap)
        }

        fun loginOut(entryMap: Map<String, Any>? = null) {
            instance?.loginOut(entryMap)
        }

        // This replaces the shared map that the next closeApp or openApp() puts into its JSON.
        // Passing null clears it.
        fun setEntryMap(entryMap: Map<String, Any>?) {
            instance?.entryMap = entryMap
        }

    }

    /**
     * The HTTP client and SystemInfo are created first, so they already exist before the lifecycle
     * callback or the receiver registered below can call back into this instance.
     */
    init {
        //初始化 Http Client
        DtHttpClient.getInstance(mContext,ip)
        //初始化 SystemInfo
        SystemInfo.getInstance(mContext, appKey,username)
        //注册Activity的生命周期回调
        registerActivityLifecycleCallbacks()
        //注册网络状态广播
        registerReceiver()
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        mContext.registerReceiver(netWorkStateReceiver, intentFilter)
    }

    /**
     * 自定义事件
     */
    fun customEvent(eventId: String, entryMap: Map<String, Any>) {

        // Only JSONException is caught here. openApp, closeApp, jumpApp, login and loginOut let
        // any exception from building the JSON reach the caller.
        try {
            val jsonObject = SystemInfo.generateCustomEvent(eventId, entryMap)

            val request = DtHttpClient.customEvent(jsonObject)

            DtLog.d(TAG, jsonObject.toString())

            // The request is queued under the CUSTOM_EVENT id. A failure does not retry straight
            // away; instead the JSON is stored as a "customEvent" row for queryDb to send later.
            DtHttpClient.add(DtHttpClient.CUSTOM_EVENT, request, object : OnResponseListener<JSONObject> {
                override fun onStart(what: Int) {
                    DtLog.d(TAG, "onStart------customEvent")
                }

                override fun onSucceed(what: Int, response: Response<JSONObject>?) {
                    DtLog.d(TAG, "onSucceed------customEvent" + response)
                }

                override fun onFailed(what: Int, response: Response<JSONObject>?) {
                    DtLog.d(TAG, "onFailed------customEvent" + response)
                    // doAsync runs the database write off the thread that delivers the response
                    // callback.
                    doAsync {
                       customEventFailedTask(jsonObject)
                    }
                }

                override fun onFinish(what: Int) {
                    DtLog.d(TAG, "onFinish------customEvent")
                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * App开启事件
     */
    fun openApp(districtId:String?,entryMap: Map<String, Any>?){
        // The arguments are saved before the JSON is built, so a later closeApp or openApp()
        // reports the same district and entries.
        this.districtId = districtId
        this.entryMap = entryMap
        val jsonObject = SystemInfo.generateOpenApp(districtId,entryMap)

        val request = DtHttpClient.openApp(jsonObject)

        DtLog.d(TAG, jsonObject.toString())

        DtHttpClient.add(DtHttpClient.OPEN_APP, request, object : OnResponseListener<JSONObject> {
            override fun onStart(what: Int) {
                DtLog.d(TAG, "onStart------openApp")
            }

            override fun onSucceed(what: Int, response: Response<JSONObject>?) {
                DtLog.d(TAG, "onSucceed------openApp" + response)
            }

            override fun onFailed(what: Int, response: Response<JSONObject>?) {
                DtLog.d(TAG, "onFailed------openApp" + response)
                doAsync {
                   openAppFailedTask(jsonObject)
                }
            }

            override fun onFinish(what: Int) {
                DtLog.d(TAG, "onFinish------openApp")
            }
        })
    }

    /**
     * App关闭事件
     */
    fun closeApp(pageNum:Int){
        // closeApp carries only the page count itself. The district and entry map come from the
        // shared fields, so they reflect whichever openApp, login, loginOut or setEntryMap ran
        // last.
        val jsonObject = SystemInfo.generateCloseApp(districtId,pageNum, entryMap)

        val request = DtHttpClient.closeApp(jsonObject)

        DtLog.d(TAG, jsonObject.toString())

        DtHttpClient.add(DtHttpClient.CLOSE_APP, request, object : OnResponseListener<JSONObject> {
            override fun onStart(what: Int) {
                DtLog.d(TAG, "onStart------closeApp")
            }

            override fun onSucceed(what: Int, response: Response<JSONObject>?) {
                DtLog.d(TAG, "onSucceed------closeApp" + response)
            }

            override fun onFinish(what: Int) {
                DtLog.d(TAG, "onFinish------closeApp")
            }

            override fun onFailed(what: Int, response: Response<JSONObject>?) {
                DtLog.d(TAG, "onFailed------closeApp" + response)
                doAsync {
                    closeAppFailedTask(jsonObject)
                }
            }
        })
    }

    /**
     * 页面跳转事件
     */
    fun jumpApp(referUrl:String,toUrl:String,currentPageNum:Int,activeTime:Long){
        // Page jumps store no shared state; every value comes from the arguments.
        val jsonObject = SystemInfo.generateJumpPage(referUrl, toUrl,currentPageNum,activeTime)

        val request = DtHttpClient.jumpPage(jsonObject)

        DtLog.d(TAG, jsonObject.toString())

        DtHttpClient.add(DtHttpClient.JUMP_PAGE, request, object : OnResponseListener<JSONObject> {
            override fun onStart(what: Int) {
                DtLog.d(TAG, "onStart------jumpPage")
            }

            override fun onSucceed(what: Int, response: Response<JSONObject>?) {
                DtLog.d(TAG, "onSucceed------jumpPage" + response)
            }

            override fun onFinish(what: Int) {
                DtLog.d(TAG, "onFinish------jumpPage")
            }

            override fun onFailed(what: Int, response: Response<JSONObject>?) {
                DtLog.d(TAG, "onFailed------jumpPage" + response)
                doAsync {
                    jumpAppFailedTask(jsonObject)
                }
            }
        })
    }

    /**
     * 退出登陆事件
     */
    private fun loginOut(entryMap: Map<String, Any>? = null){
        // When no map is passed, the default null clears the shared entryMap, so later closeApp
        // and openApp() calls send no entries.
        this.entryMap = entryMap
        val jsonObject = SystemInfo.generateLoginOut(viewPageNum = activityLifecycleCallbacks.mPageNum, entryMap = this.entryMap)

        // Logout goes out through the jumpPage request and the JUMP_PAGE id. That is why its
        // failure is saved as a "jumpPage" row, which queryDb re-sends through the same request.
        val request = DtHttpClient.jumpPage(jsonObject)

        DtLog.d(TAG, jsonObject.toString())

        DtHttpClient.add(DtHttpClient.JUMP_PAGE, request, object : OnResponseListener<JSONObject> {
            override fun onStart(what: Int) {
                DtLog.d(TAG, "onStart------loginOut")
            }

            override fun onSucceed(what: Int, response: Response<JSONObject>?) {
                DtLog.d(TAG, "onSucceed------loginOut" + response)
            }

            override fun onFinish(what: Int) {
                DtLog.d(TAG, "onFinish------loginOut")
            }

            override fun onFailed(what: Int, response: Response<JSONObject>?) {
                DtLog.d(TAG, "onFailed------loginOut" + response)
                doAsync {
                    loginOutFailedTask(jsonObject)
                }
            }
        })
    }

    /**
     * 登陆事件
     */
    private fun login(username:String,districtId: String?,entryMap: Map<String, Any>? = null){
        // Login replaces both shared fields. The username goes only into this event's JSON and is
        // not kept on the instance.
        this.districtId = districtId
        this.entryMap = entryMap
        val jsonObject = SystemInfo.generateLogin(districtId,username, entryMap)

        val request = DtHttpClient.jumpPage(jsonObject)

        DtLog.d(TAG, jsonObject.toString())

        DtHttpClient.add(DtHttpClient.JUMP_PAGE, request, object : OnResponseListener<JSONObject> {
            override fun onStart(what: Int) {
                DtLog.d(TAG, "onStart------login")
            }

            override fun onSucceed(what: Int, response: Response<JSONObject>?) {
                DtLog.d(TAG, "onSucceed------login" + response)
            }

            override fun onFinish(what: Int) {
                DtLog.d(TAG, "onFinish------login")
            }

            override fun onFailed(what: Int, response: Response<JSONObject>?) {
                DtLog.d(TAG, "onFailed------login" + response)
                doAsync {
                    loginFailedTask(jsonObject)
                }
            }
        })
    }

    /**
     * 注册Activity的生命周期回调函数
     */
    private fun registerActivityLifecycleCallbacks() {
        // On lower API levels, or when the application context is not an Application, no callback
        // is registered and activityLifecycleCallbacks stays uninitialized.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if(mContext.applicationContext is Application) {
                val application = mContext.applicationContext as Application
                activityLifecycleCallbacks = DtActivityLifecycleCallbacks(this)
                application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
            } else {
                DtLog.i(TAG, "Context is not an Application, We won\'t be able to automatically flush on an app background.")
            }

        }
    }

    fun queryDb() {
        // The four table reads start together on background threads, but they are awaited in a
        // fixed order on the UI context. For example, open-app rows are posted as soon as their
        // read finishes, while the jump, close and custom reads may still be running.
        async(UI) {
            val openAppDeferred = bg { mDao.generateOpenAppData() }
            val jumpDeferred = bg { mDao.generateJumpPageData() }
            val closeDeferred = bg { mDao.generateCloseData() }
            val customEventDeferred = bg { mDao.generateCustomEventData() }

            val openAppList = openAppDeferred.await()
            postToServer(openAppList, "openApp")
            val jumpList = jumpDeferred.await()
            postToServer(jumpList, "jumpPage")
            val closeList = closeDeferred.await()
            postToServer(closeList, "closeApp")
            val customEventList = customEventDeferred.await()
            postToServer(customEventList, "customEvent")
        }
    }



    /**
     * Every stored row is turned back into a JSONObject from its data string and sent under its
     * own _id. type must be one of the four strings used below; any other value leaves request
     * null and the !! throws.
     */
    @Throws(JSONException::class)
    internal fun postToServer(list: List<PointInfo>, type: String) {
        for (info in list) {
            var request: Request<JSONObject>? = null
            when (type) {
                "customEvent" -> request = DtHttpClient.customEvent(JSONObject(info.data))
                "jumpPage" -> request = DtHttpClient.jumpPage(JSONObject(info.data))
                "openApp" -> request = DtHttpClient.openApp(JSONObject(info.data))
                "closeApp" -> request = DtHttpClient.closeApp(JSONObject(info.data))
            }
            // The row's _id is used as the request id, so each response is matched to the row it
            // came from.
            DtHttpClient.add(info._id, request!!, object : OnResponseListener<JSONObject> {
                override fun onStart(what: Int) {
                    DtLog.d(TAG, "onStart------offline")
                }

                // A row is deleted only after its re-send succeeds. A failed re-send leaves the
                // row in place, so the next queryDb tries it again.
                override fun onSucceed(what: Int, response: Response<JSONObject>?) {
                    DtLog.d(TAG, "onSucceed------offline" + response)
                    // The delete runs off the callback thread; the thread name is logged to show
                    // where it ran.
                    doAsync {
                        DtLog.d(TAG, "Thread------" + Thread.currentThread().name)
                        mDao.cleanupEvents(info._id)
                    }
                }

                override fun onFinish(what: Int) {
                    DtLog.d(TAG, "onSucceed------offline")
                }

                override fun onFailed(what: Int, response: Response<JSONObject>?) {
                    DtLog.d(TAG, "onFailed------offline")
                }
            })
        }
    }

    /**
     * App开启事件
     */
    fun openApp(){
        // This re-sends an open event with the stored values. For example, after login("u", "d1",
        // map), openApp() sends district "d1" with that same map.
        openApp(districtId,entryMap)
    }

    // A failed send is kept in the local database under the type queryDb re-sends it by; login and
    // logout go to the jumpPage path, so they are kept as jumpPage rows.
    private fun openAppFailedTask(json: JSONObject) = mDao.addJSON(json, "openApp")
    private fun closeAppFailedTask(json: JSONObject) = mDao.addJSON(json, "closeApp")
    private fun jumpAppFailedTask(json: JSONObject) = mDao.addJSON(json, "jumpPage")
    private fun customEventFailedTask(json: JSONObject) = mDao.addJSON(json, "customEvent")
    private fun loginFailedTask(json: JSONObject) = mDao.addJSON(json, "jumpPage")
    private fun loginOutFailedTask(json: JSONObject) = mDao.addJSON(json, "jumpPage")

}
