/*
 * Gives the security code one access point to the running application, the stored user id, login
 * state and token, and a toast helper. Logout clears session flags in SecuritySp and, by default,
 * the stored user too.
 */
package com.midanor.dtidentify

import android.app.Application
import com.midanor.dtbase.app.App
import com.midanor.dtbase.utils.SharedPreferencesUtil
import com.midanor.dtbase.utils.Tools
import kotlin.jvm.JvmStatic

object SecurityHelper {
    @JvmStatic
    val application: Application
        get() = App.sInstance

    /**
     * Read again on each access, so per-user keys follow whatever id is stored now; it falls back
     * to an empty string when none is stored.
     */
    @JvmStatic
    val userId: String
        get() = SharedPreferencesUtil.getString(Constant.USER_ID, "")

    @JvmStatic
    val isLogin: Boolean
        get() = Tools.isLogin()

    @JvmStatic
    val token: String
        get() = SharedPreferencesUtil.getToken()

    /**
     * Session flags are cleared first; pass false to keep the stored user.
     */
    @JvmStatic
    fun logOut(clearUser: Boolean = true) {
        SecuritySp.logOut()
        if (clearUser) {
            SharedPreferencesUtil.clearUser()
        }
    }

    @JvmStatic
    fun showToast(msg: String) {
        Tools.showToast(msg)
    }

    /**
     * True only when logged in and fingerprint or pattern auth is on for the current user; face id
     * is not checked.
     */
    @JvmStatic
    fun isTurnOnFingerOrPatterAuth(): Boolean {
        return isLogin && (SecuritySp.getFingerprintAuth() || SecuritySp.getPatternAuth())
    }
}
