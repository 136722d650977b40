/*
 * Pairs each gesture-verification status with a message string resource and a text colour
 * resource; default and correct share one colour, while error uses another.
 */
package com.midanor.dtuser.activity;

import com.yx.dtlogin.R;

enum VerifyStatus {
    STATUS_DEFAULT(R.string.auth_gesture_default, R.color.black_333),

    STATUS_CORRECT(R.string.auth_gesture_correct, R.color.black_333),

    STATUS_ERROR(R.string.auth_gesture_error, R.color.red_EA002F);


    private int strId;
    private int colorId;

    VerifyStatus(int strId, int colorId) {
        this.strId = strId;
        this.colorId = colorId;
    }

    int getStrId() {
        return strId;
    }

    int getColorId() {
        return colorId;
    }
}
