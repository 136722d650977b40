/*
 * Key strings for security settings; SecuritySp appends the current user id to several of them so
 * each user keeps separate entries.
 */
package com.midanor.dtidentify

internal object Constant {
     const val FINGERPRINT_AUTH = "FingerprintAuth"
     const val FACEID_AUTH = "FaceIdAuth"
     const val PATTERN_AUTH = "PatternAuth"
     const val PATTERN_PWD = "PatternPwd"
     const val PATTERN_TRACK = "PatternTrack"
     /**
      * Key read through SharedPreferencesUtil to get the user id used as that suffix.
      */
     const val USER_ID = "user_id"
     const val APP_BACKGROUND_FINGERPRINT_AUTH = "BackFingerprintAuth"
     const val APP_SPLASH_FINGERPRINT_AUTH = "SplashFingerAuth"
     const val PATTERN_AUTH_TIMES = "PatternAuthTimes"
     const val APP_AUTH = "WJAppAuth"
     const val U_THIRD_LOGIN = "ThirdLogin"

}
