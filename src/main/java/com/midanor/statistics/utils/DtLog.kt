/*
 * Thin wrapper over android.util.Log. It passes each tag and message unchanged at debug, info or
 * error level.
 */
package com.midanor.statistics.utils

import android.util.Log

/**
 * Logcat output of the statistics module.
 */
object DtLog {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
