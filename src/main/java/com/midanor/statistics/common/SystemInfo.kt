/*
 * Holds process-wide device and user state and turns it into JSON event records for app open,
 * login, close, logout, page jumps and custom events. getInstance must run first, because it fills
 * the cached fields from Utils; until then every builder writes nulls. The open, login and logout
 * builders also move the session clocks. The order of those calls therefore decides the runTime
 * and userRuntime values that generateEntryMap computes. Page jump and custom event records skip
 * entryMap's device fields, and once a user is set they send the username in place of the device
 * key.
 */
package com.midanor.statistics.common

import android.content.Context
import android.text.TextUtils
import com.midanor.statistics.utils.Utils
import org.json.JSONArray
import org.json.JSONObject

/**
 * A Kotlin object, so all callers in the process share one copy of these fields.
 */
object SystemInfo {

    /**
     * 应用启动时间
     */
    private var startTime: Long = System.currentTimeMillis()
    /**
     * Start of the logged-in user's session in epoch ms, where 0 means no user session and makes
     * userRuntime 0. The startTime above is reset only by generateOpenApp.
     */
    private var userStartTime: Long = 0

    /**
     * 当前应用key
     */
    private var appKey: String? = null
    /**
     * 当前设备码
     */
    private var deviceKey: String? = null
    /**
     * 当前版本
     */
    private var version: String? = null
    /**
     * 当前渠道
     */
    private var channel: String? = null
    /**
     * 设备信息
     */
    private var machine: String? = null
    /**
     * 网络类型
     */
    private var network: String? = null
    /**
     * 运营商
     */
    private var operator: String? = null
    /**
     * 分辨率
     */
    private var resolution: String? = null
    /**
     * 操作系统
     */
    private var operatingSystem: String? = null

    /**
     * A null or empty value marks the user as anonymous, giving userType 0 and sending the device
     * key in jump and custom records.
     */
    private var username: String? = null

    /**
     * 初始化数据
     */
    fun getInstance(context: Context, appKey: String, username: String?) {
        val applicationContext = context.applicationContext
        // The user clock starts here only when a username is given; otherwise it keeps its
        // previous value, which is 0 at first.
        if (!TextUtils.isEmpty(username)) {
            userStartTime = System.currentTimeMillis()
        }
        this.appKey = appKey
        this.deviceKey = Utils.getDeviceKey(applicationContext)
        this.version = Utils.getAppVersionName(applicationContext)
        this.channel = Utils.getAppMetaData(applicationContext, "UMENG_CHANNEL")
        this.machine = Utils.getMachine()
        this.network = Utils.getNetworkType(applicationContext)
        this.operator = Utils.getSimOperatorByMnc(applicationContext)
        // Stored as width*height, so a width of 1080 and a height of 1920 give "1080*1920".
        this.resolution = StringBuilder().append(Utils.getScreenWidth(applicationContext)).append("*").append(Utils.getScreenHeight(applicationContext)).toString()
        // The value from Utils.getSdkVersion is appended to "Android" with no separator.
        this.operatingSystem = "Android" + Utils.getSdkVersion()
        this.username = username
    }

    fun generateOpenApp(districtId: String? = null, entryMap: Map<String, Any?>? = null): JSONObject {
        // Each open starts a new run, so a later close reports the seconds since this call.
        this.startTime = System.currentTimeMillis()
        if (!TextUtils.isEmpty(username)) {
            this.userStartTime = System.currentTimeMillis()
        }
        val json = JSONObject()
        json.put("appKey", appKey);
        json.put("deviceKey", deviceKey)
        json.put("eventId", "open_app")
        json.put("channel", channel)
        json.put("version", version)
        json.put("entryMap", generateEntryMap(type = 1, districtId = districtId, entryMap = entryMap))
        json.put("userType", if (!TextUtils.isEmpty(username)) 1 else 0)
        return json;
    }

    fun generateLogin(districtId: String? = null,username: String,entryMap: Map<String, Any?>? = null): JSONObject {
        val json = JSONObject()
        // The user clock restarts only for a first login or for a different user. Logging in again
        // as the same user keeps counting from the earlier start.
        if(TextUtils.isEmpty(this.username) || !TextUtils.equals(this.username,username)) {
            userStartTime = System.currentTimeMillis()
        }
        this.username = username;
        json.put("appKey", appKey);
        json.put("deviceKey", deviceKey)
        // Login records carry the open_app event id and differ from opens by operationType 3 and a
        // fixed userType of 1.
        json.put("eventId", "open_app")
        json.put("channel", channel)
        json.put("version", version)
        json.put("entryMap", generateEntryMap(type = 3, districtId = districtId, entryMap = entryMap))
        json.put("userType", 1)
        return json;
    }

    fun generateCloseApp(districtId: String? = null, viewPageNum: Int = 1, entryMap: Map<String, Any?>? = null): JSONObject {
        val json = JSONObject()
        json.put("appKey", appKey);
        json.put("deviceKey", deviceKey)
        json.put("eventId", "close_app")
        json.put("channel", channel)
        json.put("version", version)
        // viewPageNum defaults to 1 and is written into entryMap next to runTime.
        json.put("entryMap", generateEntryMap(type = 2, districtId = districtId, viewPageNum = viewPageNum, entryMap = entryMap))
        json.put("userType", if (!TextUtils.isEmpty(username)) 1 else 0)
        return json;
    }

    fun generateLoginOut(districtId: String? = null, viewPageNum: Int = 1, entryMap: Map<String, Any?>? = null): JSONObject {
        val json = JSONObject()
        json.put("appKey", appKey);
        json.put("deviceKey", deviceKey)
        json.put("eventId", "close_app")
        json.put("channel", channel)
        json.put("version", version)
        json.put("entryMap", generateEntryMap(type = 4, districtId = districtId, viewPageNum = viewPageNum, entryMap = entryMap))
        json.put("userType", 1)
        // Cleared only after entryMap is built, so this record still reports the departing user
        // and their userRuntime; records built after it are anonymous.
        userStartTime = 0;
        username = null;
        return json;
    }

    fun generateJumpPage(referUrl: String? = null,
                         toUrl: String? = null,currentPageNum: Int = -1,activeTime: Long = -1): JSONObject {
        val json = JSONObject()
        json.put("appKey", appKey);
        // When a user is set, the username is sent under the deviceKey key instead of the device
        // key.
        json.put("deviceKey", if(TextUtils.isEmpty(username)) deviceKey else username)
        json.put("version", version)
        json.put("referUrl",referUrl)
        json.put("toUrl",toUrl)
        // The defaults of -1 are written as they are when no page number or active time is passed.
        json.put("currentPageNum",currentPageNum)
        json.put("activeTime",activeTime)
        return json;
    }

    fun generateCustomEvent(eventId: String? = null,
                            entryMap: Map<String, Any?>? = null): JSONObject {
        val json = JSONObject()
        val entryJson = JSONObject()
        json.put("appKey", appKey);
        json.put("deviceKey", if(TextUtils.isEmpty(username)) deviceKey else username)
        json.put("version", version)
        json.put("channel",channel)
        json.put("eventId",eventId)
        entryMap?.run {
            for ((k,v) in entries) {
                // List values become JSONArrays item by item. Any other value, maps included, is
                // put as it is, and org.json leaves out a key whose value is null.
                if(v is List<*>){
                    val array = JSONArray()
                    for (item in v) {
                        array.put(item)
                    }
                    entryJson.put(k,array)
                }else{
                    entryJson.put(k,v)
                }
            }
        }
        json.put("entryMap", entryJson)
        json.put("userType", if (!TextUtils.isEmpty(username)) 1 else 0)
        return json;
    }

    /**
     * type : 1:open,2:close,3:login,4:loginOut
     */
    private fun generateEntryMap(type: Int,districtId: String? = null,viewPageNum: Int = 1,entryMap: Map<String, Any?>? = null): JSONObject {
        val json = JSONObject()
        json.put("machine", machine)
        json.put("network", network)
        json.put("countryId", "86")
        // Region codes are derived by prefix: district "110105" gives province "110000" (first two
        // digits plus four zeros) and city "110100" (first four digits plus two zeros). A length
        // above 3 ensures substring(0, 4) cannot fail, and a null or shorter id sends -1 for all
        // three.
        if(districtId != null && districtId.length > 3){
            val provinceId = "${districtId.substring(0,2)}${"0000"}"
            val cityId = "${districtId.substring(0,4)}${"00"}"
            json.put("provinceId", provinceId)
            json.put("cityId", cityId)
            json.put("districtId", districtId)
        }else{
            json.put("provinceId", -1)
            json.put("cityId", -1)
            json.put("districtId", -1)
        }
        // Integer division truncates to whole seconds, so 90,500 ms since startTime gives 90.
        json.put("runTime", (System.currentTimeMillis() - startTime) / 1000)
        json.put("operator", operator)
        json.put("viewPageNum", viewPageNum)
        json.put("operatingSystem", operatingSystem)
        json.put("resolution", resolution)
        json.put("username", username)
        // Whole seconds since userStartTime, or 0 when no user session is active.
        json.put("userRuntime", if (userStartTime != 0L) (System.currentTimeMillis() - userStartTime) / 1000 else 0L)
        json.put("operationType",type);
        // Caller entries are written after the fixed keys, so a matching key replaces the computed
        // value. loginMode is kept only for login records (type 3) and dropped for every other
        // type.
        entryMap?.run {
            for ((k,v) in entries) {
                if(type == 3){
                    json.put(k,v);
                }else{
                    if(k != "loginMode")
                        json.put(k,v)
                }
            }
        }
        return json
    }
}
