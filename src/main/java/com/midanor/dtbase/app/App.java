/*
 * Base application that keeps process-wide settings in static fields and tracks open BaseActivity
 * instances in a static list used as a stack, whose last entry is the top. onCreate stores the
 * instance and application context, then calls the abstract hooks setDefaultIP, setDatabase and
 * setDataRepository in that order, so the environment is chosen before the database and
 * repositories are set up. The finish helpers only see activities registered through addActivity.
 * The other abstract hooks are not called here.
 */
package com.midanor.dtbase.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.midanor.dtbase.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供了
 * ActivityTracker
 */
@SuppressLint("StaticFieldLeak")
public abstract class App extends MultiDexApplication {
    public static Context sContext;
    public static String sDeviceId = "";
    public static String sEAppKey = "";
    public static boolean isNewRegister;
    public static App sInstance;
    public static String sJianHangUrl = "";
    public static boolean isShowAnnouncementDialog = false;
    public static boolean sIsQuickAccess = false;
    public static String sEUrl = "";
    /**
     * Insertion order is kept: index 0 is the oldest activity and index size-1 is the top.
     */
    private static List<BaseActivity> sActivityStack = new ArrayList<>();

    public static String HYBRID_UPLOAD_URL = "";//h5 申报上传
    public static String INTEGRAL_URL = ""; //积分中心
    public static String INTEGRATED_URL = ""; //政务服务
    public static String JSSDK_URL = "";
    public static String SERVICE_URL = "";
    public static String FACE_SDK_LICENCE = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are assigned before the hooks run, so hook code can already use sInstance
        // and sContext.
        sInstance = this;
        sContext = getApplicationContext();
        setDefaultIP();
        setDatabase();
        setDataRepository();
    }

    public void addActivity(BaseActivity activity) {
        sActivityStack.add(activity);
    }

    public void removeActivity(BaseActivity activity) {
        sActivityStack.remove(activity);
    }

    /**
     * 栈顶的activity，栈为空时返回null
     */
    public Activity currentActivity() {
        // Returns the last added activity; an empty list gives null.
        if (sActivityStack != null && sActivityStack.size() != 0) {
            return sActivityStack.get(sActivityStack.size() - 1);
        }
        return null;
    }

    /**
     * Entries are finished but stay in the list until removeActivity is called for them.
     */
    public void finishAllActivityExcept(Activity activity) {
        int size = sActivityStack.size();
        for (int i = 0; i < size; i++) {
            if (sActivityStack.get(i) != null && sActivityStack.get(i) != activity) {
                sActivityStack.get(i).finish();
            }
        }
    }

    public void finishAllActivity() {
        int size = sActivityStack.size();
        for (int i = 0; i < size; i++) {
            if (sActivityStack.get(i) != null) {
                sActivityStack.get(i).finish();
            }
        }
        // After clearing, later removeActivity calls find nothing to remove.
        sActivityStack.clear();
    }

    /**
     * 关闭栈中最后一个该类型的activity
     */
    public void finishSingleActivityByClass(Class<?> cls) {
        // The loop keeps overwriting target, so the last match, the one nearest the top, wins. The
        // match is on the exact class, not subclasses. With no match, target stays null and
        // nothing is finished.
        BaseActivity target = null;
        for (BaseActivity activity : sActivityStack) {
            if (activity.getClass().equals(cls)) {
                target = activity;
            }
        }
        finishSingleActivity(target);
    }

    /**
     * A non-null activity that is not in the list is still finished.
     */
    public void finishSingleActivity(BaseActivity activity) {
        if (activity != null) {
            if (sActivityStack.contains(activity)) {
                sActivityStack.remove(activity);
            }
            activity.finish();
        }
    }

    public abstract void initAnalyzer();

    /**
     * 前后台监听
     */
    public abstract void initForegroundListener();

    public abstract void initIflytek();

    public abstract void initStatistic();

    public abstract void registerPush();

    /**
     * 请求设置底层数据请求，并设置底层数据库
     */
    public abstract void setDataRepository();

    public abstract void setDatabase();

    /**
     * 设置默认ip，测试环境，预发布环境等
     */
    public abstract void setDefaultIP();

    public abstract void setShareConfig();
}
