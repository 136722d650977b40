/*
 * Stores event JSON in one SQLite table through the shared DbHelper and reads it back by type.
 * addJSON writes a row with its type tag and creation time, and each generate*Data method reads
 * the ten oldest rows of one type. The cleanupEvents overloads delete rows up to an id or up to a
 * time. Every query runs inside mDbHelper.use, and a storage check before each insert can delete
 * the whole database file.
 */
package com.midanor.statistics.db

import android.content.Context
import com.midanor.statistics.common.GlobalConstant
import com.midanor.statistics.utils.DtLog
import org.jetbrains.anko.db.MapRowParser
import org.jetbrains.anko.db.SelectQueryBuilder
import org.jetbrains.anko.db.delete
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.select
import org.json.JSONObject
import java.io.File

class BaseDaoImpl private constructor(context: Context) : BaseDao {

    companion object {

        private val TAG = "BaseDao"

        private var INSTANCE: BaseDaoImpl? = null

        /**
         * Builds the instance on the first call from the application context and returns that same
         * instance on later calls.
         */
        fun getInstance(context: Context): BaseDaoImpl {
            if (INSTANCE == null) {
                INSTANCE = BaseDaoImpl(context.applicationContext)
            }
            return INSTANCE!!
        }
    }

    private val mDbHelper = DbHelper.getInstance(context)
    private val mDatabaseFile = context.getDatabasePath(EventsTable.NAME)

    override fun addJSON(json: JSONObject, type: String): Long {
        // When the check fails, the stored events are dropped along with the new one, and -1 is
        // returned instead of a row id.
        if (!belowMemThreshold()) {
            DtLog.e(TAG, "There is not enough space left on the device to store data, so data was discarded")
            deleteDB()
            return -1
        }
        // Opened through use {} like every other query, so a read ending meanwhile on another
        // thread does not close the database under the insert.
        return mDbHelper.use {
            insert(EventsTable.NAME,
                    EventsTable.DATA to json.toString(),
                    EventsTable.TYPE to type,
                    EventsTable.CREATED_AT to System.currentTimeMillis())
        }
    }

    override fun cleanupEvents(id: Int): Int {
        return mDbHelper.use {
            // Deletes every row whose id is at most the given one; Anko fills {id} from the named
            // argument.
            delete(EventsTable.NAME, "${EventsTable.ID} <= {id}", "id" to id)
        }
    }

    override fun cleanupEvents(time: Long): Int {
        return mDbHelper.use {
            delete(EventsTable.NAME, "${EventsTable.CREATED_AT} <= {time}", "time" to time)
        }
    }

    override fun clearAll(): Int {
        return mDbHelper.use {
            delete(EventsTable.NAME)
        }
    }

    /**
     * The helper is closed before the file is removed, so no open connection still points at the
     * deleted database.
     */
    override fun deleteDB() {
        mDbHelper.close()
        mDatabaseFile.delete()
    }

    @Synchronized
    private fun queryOldestEvents(type: String): List<PointInfo> {
        return mDbHelper.use {
            select(EventsTable.NAME)
                    .whereSimple(EventsTable.TYPE + " = ?", type)
                    .orderBy(EventsTable.CREATED_AT)
                    .limit(10)
                    .parseList { PointInfo(HashMap(it)) }
        }
    }

    override fun generateOpenAppData(): List<PointInfo> {
        return queryOldestEvents("openApp");
    }

    override fun generateCloseData(): List<PointInfo> {
        return queryOldestEvents("closeApp");
    }

    override fun generateJumpPageData(): List<PointInfo> {
        return queryOldestEvents("jumpPage");
    }

    override fun generateCustomEventData(): List<PointInfo> {
        return queryOldestEvents("customEvent")
    }

    override fun getDatabaseFile(): File {
        return mDatabaseFile
    }

    override fun belowMemThreshold(): Boolean {
        if (mDatabaseFile.exists()) {
            // The minimum limit is a floor on the space counted as free, so the check passes
            // whenever the file is no larger than that floor, even if the device has less usable
            // space.
            val storageAvailable = Math.max(mDatabaseFile.usableSpace, GlobalConstant.mMinimumDatabaseLimit.toLong())
            return storageAvailable >= mDatabaseFile.length()
        }
        return true
    }

    /**
     * cursor转换实体类
     */
    private fun <T : Any> SelectQueryBuilder.parseList(parser: (Map<String, Any?>) -> T): List<T> =
            parseList(object : MapRowParser<T> {
                // Logs each row's columns at debug level before mapping it.
                override fun parseRow(columns: Map<String, Any?>): T {
                    DtLog.d(TAG, columns.toString())
                    return parser(columns)
                }
            })

}
