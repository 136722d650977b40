/*
 * Stand-in for anko-sqlite's SelectQueryBuilder (org.jetbrains.anko.db; anko is not served by any
 * registry): a SELECT * with a where clause whose ? take the given values as SQL parameters, an
 * order and a limit; parseList (Database.kt) runs it.
 */
package org.jetbrains.anko.db

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

class SelectQueryBuilder internal constructor(private val db: SQLiteDatabase, private val tableName: String) {
    private var selection: String? = null
    private var selectionArgs: Array<String>? = null
    private val orderBy = ArrayList<String>()
    private var limit: String? = null

    fun whereSimple(select: String, vararg args: String): SelectQueryBuilder {
        selection = select
        selectionArgs = arrayOf(*args)
        return this
    }

    fun orderBy(value: String): SelectQueryBuilder {
        orderBy.add(quote(value))
        return this
    }

    fun limit(count: Int): SelectQueryBuilder {
        limit = count.toString()
        return this
    }

    internal fun <T> query(read: (Cursor) -> T): T {
        val cursor = db.query(quote(tableName), null, selection, selectionArgs, null, null,
                if (orderBy.isEmpty()) null else orderBy.joinToString(", "), limit)
        try {
            return read(cursor)
        } finally {
            cursor.close()
        }
    }
}
