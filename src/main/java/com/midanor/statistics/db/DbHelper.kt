/*
 * Opens the SQLite database that holds queued events and defines their table: an autoincrement id,
 * the JSON data, its type tag and the creation time in milliseconds. The synchronized getInstance
 * builds one helper on the application context and returns that same helper afterwards.
 */
package com.midanor.statistics.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.AUTOINCREMENT
import org.jetbrains.anko.db.INTEGER
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper
import org.jetbrains.anko.db.NOT_NULL
import org.jetbrains.anko.db.PRIMARY_KEY
import org.jetbrains.anko.db.TEXT
import org.jetbrains.anko.db.createTable
import org.jetbrains.anko.db.dropTable

class DbHelper(ctx: Context) : ManagedSQLiteOpenHelper(ctx, DATABASE_NAME, null, DATABASE_VERSION) {
    companion object {
        val DATABASE_VERSION = 1
        val DATABASE_NAME = "dt_statistics.db"
        private var instance: DbHelper? = null

        @Synchronized
        fun getInstance(ctx: Context): DbHelper {
            if (instance == null) {
                instance = DbHelper(ctx.applicationContext)
            }
            return instance!!
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.createTable(EventsTable.NAME, true,
                EventsTable.ID to INTEGER + PRIMARY_KEY + AUTOINCREMENT,
                EventsTable.DATA to TEXT + NOT_NULL,
                EventsTable.TYPE to TEXT + NOT_NULL,
                EventsTable.CREATED_AT to INTEGER + NOT_NULL)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // An upgrade drops the table and recreates it, so every queued event is lost on a version
        // change.
        db.dropTable(EventsTable.NAME, true);
        onCreate(db);
    }
}
