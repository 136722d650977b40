/*
 * Stand-in for the face-liveness SDK's engine (cn.cloudwalk, a vendor SDK that was never public).
 * The licence check stays in force: a licence is issued only by the licence server (the app's
 * SDK-code endpoint), whose stand-in always refuses, and this stand-in holds no vendor key to
 * verify one with, so cwInit never succeeds: a null or empty licence fails with CW_NO_LICENCE,
 * any other with CW_LICENCE_INVALID. Without a successful init no liveness check starts (see
 * libproject.Builder.startActivity).
 */
package cn.cloudwalk;

import android.content.Context;

public class CloudwalkSDK {
    public static final int CW_OK = 0;
    public static final int CW_NO_LICENCE = 1;
    public static final int CW_LICENCE_INVALID = 2;

    private static volatile String sInitialisedLicence;

    public int cwInit(Context context, String licence) {
        sInitialisedLicence = null;
        if (licence == null || licence.isEmpty()) {
            return CW_NO_LICENCE;
        }
        if (!verifyLicence(licence)) {
            return CW_LICENCE_INVALID;
        }
        sInitialisedLicence = licence;
        return CW_OK;
    }

    public void cwDestory() {
        sInitialisedLicence = null;
    }

    /** Whether cwInit accepted exactly this licence and the engine is not destroyed since. */
    public static boolean isInitialised(String licence) {
        return licence != null && licence.equals(sInitialisedLicence);
    }

    /** Verifying a licence needs the vendor's key, which is not here: no licence verifies. */
    private static boolean verifyLicence(String licence) {
        return false;
    }
}
