/*
 * Stand-in for anko-sqlite's ManagedSQLiteOpenHelper (org.jetbrains.anko.db; anko is not served by
 * any registry), on the platform's SQLite: use {} opens the database for the block and closes it
 * when the last block running on it ends.
 */
package org.jetbrains.anko.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

abstract class ManagedSQLiteOpenHelper(
        ctx: Context,
        name: String?,
        factory: SQLiteDatabase.CursorFactory?,
        version: Int
) : SQLiteOpenHelper(ctx, name, factory, version) {

    private var openCount = 0

    fun <T> use(f: SQLiteDatabase.() -> T): T {
        try {
            return openDatabase().f()
        } finally {
            closeDatabase()
        }
    }

    @Synchronized
    private fun openDatabase(): SQLiteDatabase {
        openCount++
        return writableDatabase
    }

    @Synchronized
    private fun closeDatabase() {
        openCount--
        if (openCount == 0) {
            close()
        }
    }
}
