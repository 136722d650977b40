/*
 * Listens for connectivity broadcasts and asks the DtStatistic instance to run queryDb when a
 * Wi-Fi or mobile network is connected. Below Lollipop it checks the two legacy network types
 * directly. From Lollipop on it looks at every network and keeps only those whose type name is
 * WIFI or MOBILE.
 */
package com.midanor.statistics.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import android.os.Build
import com.midanor.statistics.DtStatistic
import com.midanor.statistics.utils.DtLog

class NetWorkStateReceiver(private  val mDtStatistic: DtStatistic): BroadcastReceiver() {
    private val TAG = "NetWorkStateReceiver"
    private  var isConnected: Boolean = false

    override fun onReceive(context: Context?, intent: Intent?) {
        DtLog.d(TAG, "网络状态发生变化")
        if (context == null) return
        var connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Below API 21, only the two legacy types are queried, and either one being connected sets
        // the flag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            val wifiNetInfo: NetworkInfo? = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            val moNetInfo: NetworkInfo? = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            if (wifiNetInfo?.isConnected == true) {
                DtLog.d(TAG, "WIFI或移动数据已连接")
                isConnected = true
            } else if (moNetInfo?.isConnected == true) {
                DtLog.d(TAG, "WIFI或移动数据已连接")
                isConnected = true
            } else {
                isConnected = false
            }
        } else {
            val networks: Array<Network>? = connectivityManager.allNetworks
            if (networks == null || networks.isEmpty()) {
                isConnected = false

            }
            networks?.map {
                connectivityManager.getNetworkInfo(it)
            }?.filter {
                // A null NetworkInfo fails both comparisons and is dropped here, which keeps the
                // !! below from throwing.
                it?.typeName == "WIFI" || it?.typeName == "MOBILE"
            }?.let { infos ->
                // connected as soon as any WIFI or MOBILE network is connected
                isConnected = infos.any { it!!.isConnected }
            }
        }
        // queryDb runs on every broadcast that finds a connection, including repeated broadcasts
        // while the device stays connected.
        if (isConnected) {
            mDtStatistic.queryDb()
        }
    }
}
