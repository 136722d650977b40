/*
 * Handles schema upgrades for the greenDAO database. onUpgrade first lets DaoMaster.OpenHelper run
 * its own upgrade. It then walks the Migration list from getMigrations in list order, applying or
 * skipping each entry by its oldVersion. The list is empty as written, so only the superclass step
 * takes effect.
 */
package com.midanor.dtdataengine.local.helper;

import android.content.Context;
import android.util.Log;

import com.midanor.dtdataengine.local.greendao.DaoMaster;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库版本升级
 * Note:数据库版本只能升级不能降级.
 */
public class DbOpenHelper extends DaoMaster.OpenHelper {
    private static final String TAG = "DbOpenHelper";

    public DbOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        List<Migration> migrations = getMigrations();
        for (Migration migration : migrations) {
            // A migration runs when its oldVersion is at least the database's old version, and
            // newVersion is not compared. For example, when upgrading from version 2, migrations
            // starting at 2 and 3 run, while one starting at 1 is skipped with a warning.
            if (migration.oldVersion >= oldVersion) {
                migration.migrate(db);
                continue;
            }
            Log.w(TAG, "数据库版本只能升级,不能降级.从" + migration.oldVersion + "升级到"
                    + migration.newVersion + "的操作已被忽略");
        }
    }

    private List<Migration> getMigrations() {
        // Migrations run in the order they are added to this list, so they should be added in
        // ascending version order.
        List<Migration> migrations = new ArrayList<>();
        return migrations;
    }

    /**
     * 数据库版本升级
     */
    abstract static class Migration {
        public final int oldVersion;
        public final int newVersion;

        public Migration(int oldVersion, int newVersion) {
            this.oldVersion = oldVersion;
            this.newVersion = newVersion;
        }

        /**
         * Applies one step's schema changes to db. It is called inside onUpgrade after the
         * superclass upgrade.
         */
        public abstract void migrate(Database db);
    }

}
