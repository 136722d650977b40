/*
 * Static helpers that build and immediately show an AlertDialog from the given context. The
 * overloads differ in title, buttons and whether the dialog can be dismissed without pressing a
 * button.
 */
package com.midanor.lngagovernment.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class AlertDialogUtils {

    /**
     * Title and message come from resource ids. The dialog has cancel and confirm buttons and
     * cannot be closed by back or an outside touch, so the user must pick one.
     */
    public static void showAlertDialog(Context context, int titleId, int msgId, DialogInterface.OnClickListener noListener, DialogInterface.OnClickListener yesListener) {
        new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setMessage(msgId)
                .setNegativeButton("取消", noListener)
                .setPositiveButton("确定", yesListener)
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Same as the resource-id version, but with literal strings despite the parameter names.
     */
    public static void showAlertDialog(Context context, String titleId, String msgId, DialogInterface.OnClickListener noListener, DialogInterface.OnClickListener yesListener) {
        new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setMessage(msgId)
                .setNegativeButton("取消", noListener)
                .setPositiveButton("确定", yesListener)
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * No title, and cancelable is not set, so the builder default applies and back can close the
     * dialog without calling either listener.
     */
    public static void showAlertDialog(Context context, String msgStr, DialogInterface.OnClickListener noListener, DialogInterface.OnClickListener yesListener) {
        new AlertDialog.Builder(context)
                .setMessage(msgStr)
                .setNegativeButton("取消", noListener)
                .setPositiveButton("确定", yesListener)
                .create()
                .show();
    }

    /**
     * Single positive button labelled for going to settings; there is no negative button.
     */
    public static void showAlertDialog(Context context, String titleStr, String msgStr, DialogInterface.OnClickListener yesListener) {
        new AlertDialog.Builder(context)
                .setTitle(titleStr)
                .setMessage(msgStr)
                .setPositiveButton("去设置", yesListener)
                .create()
                .show();
    }

}
