package com.midanor.lngagovernment;

import android.net.Uri;

import com.midanor.android.pushlib.PushConfigManager;
import com.midanor.dtbase.app.App;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtrouter.RouterInit;
import com.midanor.statistics.DtStatistic;

/**
 * The app's Application (manifest application name). App.onCreate runs setDefaultIP, setDatabase
 * and setDataRepository; the other hooks run here after it.
 * The server address is the preference GlobalConstant.IP (default GlobalConstant.DEFAULT_IP),
 * scheme and host without a port: every service url is built from it.
 */
public class MainApp extends App {
    /** Build type handed to the data layer; AboutUsActivity shows the same one. */
    private static final String BUILD_TYPE = "proHttps";

    private String mServerIp;

    @Override
    public void onCreate() {
        super.onCreate();
        RouterInit.init();
        initStatistic();
        registerPush();
        initIflytek();
        setShareConfig();
        initAnalyzer();
        initForegroundListener();
    }

    @Override
    public void setDefaultIP() {
        mServerIp = SharedPreferencesUtil.getString(GlobalConstant.IP, GlobalConstant.DEFAULT_IP);
        DataRepository.setDefaultIP(mServerIp);
    }

    @Override
    public void setDatabase() {
        // One database per server host; the name must not hold path separators.
        DataRepository.setDatabase(this, Uri.parse(mServerIp).getHost(), GlobalConstant.CODE, "android");
    }

    @Override
    public void setDataRepository() {
        DataRepository.initDataRepository(this);
        DataRepository.init(BUILD_TYPE, mServerIp, false);
        INTEGRATED_URL = GlobalConstant.INTEGRATED_URL;
        HYBRID_UPLOAD_URL = GlobalConstant.HYBRID_UPLOAD_URL;
        // The services tab opens the service hall page of the integrated H5 site.
        SERVICE_URL = GlobalConstant.INTEGRATED_URL + "service";
        JSSDK_URL = mServerIp + ":8088/h5/hybridapi.js";
    }

    @Override
    public void initStatistic() {
        // Statistics go to the server setting's :8088; the app's open is the first event.
        DtStatistic.Companion.initialize(this, GlobalConstant.CODE, SharedPreferencesUtil.getString(GlobalConstant.U_USER_ID, null),
                mServerIp + ":8088").openApp(SharedPreferencesUtil.getString("AdCode", null), null);
    }

    @Override
    public void registerPush() {
        // Only the channel of this device's ROM starts (the first init that matches); the push
        // server's host follows the server setting. No vendor app id, key or secret is held here.
        PushConfigManager.configHost(mServerIp);
        PushConfigManager.initMiuiPush(this, "", "", "");
        PushConfigManager.initFlymePush(this, "", "", "");
        PushConfigManager.initEmuiPush(this, "");
        PushConfigManager.initPush(this, "");
    }

    @Override
    public void initIflytek() {
        // The speech SDK needs no start-up call here: SpeechRecognizer is created where it is used.
    }

    @Override
    public void setShareConfig() {
        // Sharing is set up by ShareUtil when a page shares.
    }

    @Override
    public void initAnalyzer() {
    }

    @Override
    public void initForegroundListener() {
    }
}
