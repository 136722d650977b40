/*
 * Reports app open, app close and page jumps to DtStatistic by watching activity lifecycle events.
 * mPageNum counts every activity start. mCurrentPage and mPageStartTime hold the page that started
 * last and when it started, so each jump can report the time spent on the previous page. When the
 * current page stops, a close is posted to the main looper for 30 seconds later, and a resume
 * inside that window cancels it. isAppStarted makes openApp and closeApp alternate, and destroying
 * MainActivity outside a configuration change closes the app at once.
 */
package com.midanor.statistics.callback

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.midanor.statistics.DtStatistic
import com.midanor.statistics.utils.DtLog

class DtActivityLifecycleCallbacks(private val mDtStatistic: DtStatistic) : Application.ActivityLifecycleCallbacks {
    //页面数量
    var mPageNum: Int = 0
    //当前页面
    private var mCurrentPage: Activity? = null
    //当前页面开始时间
    private var mPageStartTime: Long = -1

    /**
     * Starts true, so the first launch sends no openApp; after a close it is false, and the next
     * create or resume sends openApp once.
     */
    private var isAppStarted = true
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Sends closeApp with the current count but does not reset mPageNum, unlike the close in
     * onActivityDestroyed.
     */
    private val runnable = Runnable {
        if (isAppStarted) {
            mDtStatistic.closeApp(mPageNum)
            isAppStarted = false
        }
    }
    private var isBackground: Boolean = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        DtLog.d("ActivityLifecycleCallbacks", "onActivityCreated---" + activity.javaClass.simpleName)
        if (!isAppStarted) {
            isAppStarted = true
            mDtStatistic.openApp()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // The count only grows and is reset to 0 only when MainActivity is destroyed, so returning
        // to an earlier page also adds one.
        mPageNum++
        if (mPageNum == 1) {
            mDtStatistic.jumpApp("start_point", activity.javaClass.simpleName, mPageNum, 0)
        } else if (mCurrentPage != null && activity != mCurrentPage) {
            val activeTime = System.currentTimeMillis() - mPageStartTime
            mDtStatistic.jumpApp(mCurrentPage!!.javaClass.simpleName, activity.javaClass.simpleName, mPageNum, activeTime)
        }
        mCurrentPage = activity
        mPageStartTime = System.currentTimeMillis()
    }

    override fun onActivityResumed(activity: Activity) {
        if (isBackground) {
            handler.removeCallbacks(runnable)
            isBackground = false
        }
        if (!isAppStarted) {
            isAppStarted = true
            mDtStatistic.openApp()
        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
        // A page that stops after another has started does not schedule a close, because
        // mCurrentPage already points to the new page.
        if (mCurrentPage == activity) {
            isBackground = true
            handler.postDelayed(runnable, 30 * 1000)
        }

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        DtLog.d("ActivityLifecycleCallbacks", "onActivityDestroyed---" + activity.javaClass.simpleName)
        if (mCurrentPage == activity) {
            mCurrentPage = null
        }
        // A rotation destroys and recreates the activity, so isChangingConfigurations keeps it
        // from counting as a close.
        if (activity.javaClass.simpleName == "MainActivity" && isAppStarted && !activity.isChangingConfigurations) {
            isAppStarted = false
            handler.removeCallbacks(runnable)
            mDtStatistic.closeApp(mPageNum)
            mPageNum = 0
        }

    }
}
