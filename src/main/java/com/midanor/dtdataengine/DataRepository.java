/*
 * Static holder shared across the app for the Application, the local repository, one instance of
 * each remote repository, and the greenDAO session of the open database. initDataRepository fills
 * the repository fields and must run before code that reads them, such as the city-location
 * controller's constructor. setDatabase swaps the database and its session. init only forwards
 * network settings to RetrofitUtil.
 */
package com.midanor.dtdataengine;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.midanor.dtdataengine.local.LocalDataRepository;
import com.midanor.dtdataengine.local.greendao.DaoMaster;
import com.midanor.dtdataengine.local.greendao.DaoSession;
import com.midanor.dtdataengine.local.helper.DbOpenHelper;
import com.midanor.dtdataengine.remote.RemoteAnnouncementDataRepository;
import com.midanor.dtdataengine.remote.RemoteAuthDataRepository;
import com.midanor.dtdataengine.remote.RemoteBusinessDataRepository;
import com.midanor.dtdataengine.remote.RemoteCardDataRepository;
import com.midanor.dtdataengine.remote.RemoteCreditDataRepository;
import com.midanor.dtdataengine.remote.RemoteNewsDataRepository;
import com.midanor.dtdataengine.remote.RemoteSearchDataRepository;
import com.midanor.dtdataengine.remote.RemoteSubscribeDataRepository;
import com.midanor.dtdataengine.remote.RemoteUserDataRepository;
import com.midanor.dtdataengine.utils.RetrofitUtil;

/**
 * Describe : This Class saves {@link DataRepository#sApplication}
 * and all the resource {@link DataRepository}
 */

public class DataRepository {

    public static Application sApplication;
    /**
     * Only written by setDefaultIP; init takes its own ip argument and does not read this field.
     */
    public static String sDefaultIP;


    public static LocalDataRepository sLocalDataRepository;

    public static RemoteNewsDataRepository sRemoteNewsDataRepository;
    public static RemoteUserDataRepository sRemoteUserDataRepository;
    public static RemoteBusinessDataRepository sRemoteBusinessDataRepository;
    public static RemoteSearchDataRepository sRemoteSearchDataRepository;

    public static RemoteCardDataRepository sRemoteCardDataRepository;
    public static RemoteCreditDataRepository sRemoteCreditDataRepository;
    public static RemoteSubscribeDataRepository sRemoteSubscribeDataRepository;
    public static RemoteAuthDataRepository sRemoteAuthDataRepository;
    public static RemoteAnnouncementDataRepository sRemoteAnnouncementDataRepository;

    public static DaoSession sDaoSession;

    private static DbOpenHelper sDbOpenHelper;

    /**
     * Each call builds fresh instances and overwrites the fields; objects that copied an earlier
     * reference keep the old instance.
     */
    public static void initDataRepository(Application application) {
        sApplication = application;
        sLocalDataRepository = new LocalDataRepository();
        sRemoteNewsDataRepository = new RemoteNewsDataRepository();
        sRemoteUserDataRepository = new RemoteUserDataRepository();
        sRemoteBusinessDataRepository = new RemoteBusinessDataRepository();
        sRemoteSearchDataRepository = new RemoteSearchDataRepository();
        sRemoteCardDataRepository = new RemoteCardDataRepository();
        sRemoteCreditDataRepository = new RemoteCreditDataRepository();
        sRemoteSubscribeDataRepository = new RemoteSubscribeDataRepository();
        sRemoteAuthDataRepository = new RemoteAuthDataRepository();
        sRemoteAnnouncementDataRepository = new RemoteAnnouncementDataRepository();
    }
    public static void setDatabase(Application application,String ipIn,String code,String platform){
        // Closes the helper from the previous call before creating another, so this class keeps
        // only one helper at a time.
        if (sDbOpenHelper != null) {
            sDbOpenHelper.close();
        }
        // The database name is the three strings joined with nothing between them, in the order
        // ipIn, platform, code; for example host, p1 and c9 give hostp1c9.
        DbOpenHelper helper = new DbOpenHelper(application, ipIn + platform + code);
        // Stored before the database is opened, so if opening throws, the next call still closes
        // this helper while sDaoSession keeps the session from the earlier call.
        sDbOpenHelper = helper;
        SQLiteDatabase database = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(database);
        // Replaces the shared session; sessions taken before this call belong to the database of
        // the helper closed above.
        sDaoSession = daoMaster.newSession();
    }

    /**
     * 设置默认IP
     * @param newIP 默认IP
     */
    public static void setDefaultIP(String newIP) {
        // Only stores the value; nothing here passes it on.
        sDefaultIP = newIP;
    }

    /**
     * 初始化
     */
    public static void init(String debugMode, String ip, boolean isDebug) {
        // The repository fields and sApplication are untouched; only RetrofitUtil receives these
        // settings.
        RetrofitUtil.init(debugMode,ip, isDebug);

    }

}
