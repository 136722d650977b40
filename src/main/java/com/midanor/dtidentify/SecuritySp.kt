/*
 * Stores security settings in a private shared-preferences file named security_config, which is
 * opened on first use through SecurityHelper's application. Fingerprint, face id, pattern,
 * pattern-track and app-auth flags are keyed by a Constant prefix plus the current user id, so
 * each user has separate flags, and changing the stored id changes which flags are read. Flags
 * that were never set read as false. Writes use apply, so they are queued to disk asynchronously
 * rather than written before the call returns.
 */
package com.midanor.dtidentify

import android.content.Context
import android.content.SharedPreferences
import kotlin.jvm.JvmStatic

object SecuritySp {
    /**
     * Lazy, so the application instance is needed only at first access, not when the object is
     * created.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        SecurityHelper.application.getSharedPreferences("security_config", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun putInt(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun getInt(key: String, value: Int): Int {
        return sharedPreferences.getInt(key, value)
    }

    @JvmStatic
    fun putBoolean(key: String, flag: Boolean) {
        sharedPreferences.edit().putBoolean(key, flag).apply()
    }

    @JvmStatic
    fun getBoolean(key: String, default: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, default)
    }

    @JvmStatic
    fun removeKey(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }

    @JvmStatic
    fun putFingerprintAuth(flag: Boolean) {
        // For user id 42 the key becomes FingerprintAuth42.
        putBoolean(Constant.FINGERPRINT_AUTH + SecurityHelper.userId, flag)
    }

    @JvmStatic
    fun getFingerprintAuth(): Boolean {
        return getBoolean(Constant.FINGERPRINT_AUTH + SecurityHelper.userId, false)
    }

    @JvmStatic
    fun putFaceIdAuth(flag: Boolean) {
        putBoolean(Constant.FACEID_AUTH + SecurityHelper.userId, flag)
    }

    @JvmStatic
    fun getFaceIdAuth(): Boolean {
        return getBoolean(Constant.FACEID_AUTH + SecurityHelper.userId, false)
    }

    @JvmStatic
    fun putPatternAuth(value: Boolean) {
        putBoolean(Constant.PATTERN_AUTH + SecurityHelper.userId, value)
    }

    /**
     * Removes only the keys without a user id suffix; per-user auth flags survive logout.
     */
    @JvmStatic
    fun logOut() {
        sharedPreferences.edit().remove(Constant.APP_BACKGROUND_FINGERPRINT_AUTH).apply()
        sharedPreferences.edit().remove(Constant.APP_SPLASH_FINGERPRINT_AUTH).apply()
        sharedPreferences.edit().remove(Constant.PATTERN_AUTH_TIMES).apply()
    }

    /**
     * Wipes every key in the file, including all users' flags.
     */
    @JvmStatic
    fun clearSp() {
        sharedPreferences.edit().clear().apply()
    }

    /**
     * Removes the current user's pattern and track flags; fingerprint, face id and app flags stay.
     */
    @JvmStatic
    fun clearAuth() {
        removeKey(Constant.PATTERN_AUTH + SecurityHelper.userId)
        removeKey(Constant.PATTERN_TRACK + SecurityHelper.userId)
    }

    @JvmStatic
    fun clearPatterAuth() {
        removeKey(Constant.PATTERN_AUTH + SecurityHelper.userId)
    }

    @JvmStatic
    fun getPatternAuth(): Boolean {
        return getBoolean(Constant.PATTERN_AUTH + SecurityHelper.userId, false)
    }

    @JvmStatic
    fun getAppAuth(): Boolean {
        return getBoolean(Constant.APP_AUTH + SecurityHelper.userId, false)
    }

    @JvmStatic
    fun putAppAuth(value: Boolean) {
        putBoolean(Constant.APP_AUTH + SecurityHelper.userId, value)
    }

    @JvmStatic
    fun putPatternTrack(value: Boolean) {
        putBoolean(Constant.PATTERN_TRACK + SecurityHelper.userId, value)
    }

    @JvmStatic
    fun getPatternTrack(): Boolean {
        return getBoolean(Constant.PATTERN_TRACK + SecurityHelper.userId, false)
    }
}
