/*
 * Wraps a platform Toast that shows a title and a content line in a custom layout, centered on
 * screen. makeText builds the toast up front through the private constructor, and show and
 * setGravity then forward to the wrapped Toast, so a caller may move it between makeText and show.
 */
package com.midanor.dtbase.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.midanor.dtbase.R;

public class CustomToast {

    private Toast mToast;

    /**
     * The layout is inflated without a parent and handed to the Toast with setView; duration is
     * passed through unchanged, so callers use the Toast LENGTH constants.
     */
    private CustomToast(Context context, String title, String content, int duration) {
        // 加载自定义的内容
        View view = LayoutInflater.from(context).inflate(R.layout.dtbase_custom_toast, null);
        // 初始化控件
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_toast_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_toast_content);
        tvTitle.setText(title);
        tvContent.setText(content);
        // 创建Toast对象
        mToast = new Toast(context);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(duration);
        mToast.setView(view);
    }


    public static CustomToast makeText(Context context, String title, String content, int duration) {

        CustomToast customToast = new CustomToast(context, title, content, duration);
        return customToast;


    }


    public void show() {

        if (mToast != null) {
            mToast.show();
        }
    }


    /**
     * 设置显示的位置
     *
     * @param gravity
     * @param xOffset
     * @param yOffset
     */
    public void setGravity(int gravity, int xOffset, int yOffset) {

        if (mToast != null) {
            mToast.setGravity(gravity, xOffset, yOffset);
        }

    }
}
