/*
 * Pairs each verification outcome with a tip string and a text colour. Only STATUS_ERROR uses red,
 * and VerifyGestureActivity.updateStatus formats its string with the remaining attempt count, so
 * that string must take one integer argument.
 */
package com.yx.dtlogin.gesture.activity;

import com.yx.dtlogin.R;

enum VerifyStatus {
    // 默认状态，请输入手势密码
    STATUS_DEFAULT(R.string.auth_gesture_default, R.color.black_333),
    // 验证成功
    STATUS_CORRECT(R.string.auth_gesture_correct, R.color.black_333),
    // 验证错误
    STATUS_ERROR(R.string.auth_gesture_error, R.color.red_EA002F);

    private int strId;
    private int colorId;

    VerifyStatus(int strId, int colorId) {
        this.strId = strId;
        this.colorId = colorId;
    }

    /**
     * @return 手势密码状态对应的提示字符串ID
     */
    int getStrId() {
        return strId;
    }


    /**
     * @return 手势密码状态对应的提示字体颜色ID
     */
    int getColorId() {
        return colorId;
    }
}
