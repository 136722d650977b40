/*
 * Lists the states of gesture setup, each tied to the tip string that
 * CreateGestureActivity.updateStatus shows for it; the switch there picks the view's display mode
 * for each state.
 */
package com.yx.dtlogin.gesture.activity;

import com.yx.dtlogin.R;

/**
 * 创建手势密码的状态
 */

enum Status {
    // 默认状态，请绘制手势密码
    DEFAULT(R.string.create_gesture_default),
    // 首次绘制成功，请再次绘制
    CORRECT(R.string.create_gesture_correct),
    // 连接数少于4，请重新设置
    LESS_ERROR(R.string.create_gesture_less_error),
    // 两次不一致，请重新设置
    CONFIRM_ERROR(R.string.create_gesture_confirm_error),
    // 设置成功
    CONFIRM_CORRECT(R.string.create_gesture_confirm_correct),;

    private int strId;

    Status(int resId) {
        strId = resId;
    }

    /**
     * @return 手势密码状态对应的提示字符串ID
     */
    int getStrId() {
        return strId;
    }
}
