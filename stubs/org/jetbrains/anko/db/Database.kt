/*
 * Stand-in for anko-sqlite's database helpers (org.jetbrains.anko.db; anko is not served by any
 * registry), on the platform's SQLite. Table and column names are quoted; every value goes in as
 * an SQL parameter: a "{name}" in a delete's where clause becomes a ? bound to the value of the
 * argument of that name.
 */
package org.jetbrains.anko.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement

internal fun quote(name: String): String = "`" + name.replace("`", "``") + "`"

fun SQLiteDatabase.createTable(tableName: String, ifNotExists: Boolean = false,
                               vararg columns: Pair<String, SqlType>) {
    val ifNotExistsText = if (ifNotExists) "IF NOT EXISTS " else ""
    execSQL(columns.joinToString(", ", "CREATE TABLE $ifNotExistsText${quote(tableName)}(", ")") {
        "${quote(it.first)} ${it.second.definition}"
    })
}

fun SQLiteDatabase.dropTable(tableName: String, ifExists: Boolean = false) {
    val ifExistsText = if (ifExists) "IF EXISTS " else ""
    execSQL("DROP TABLE $ifExistsText${quote(tableName)}")
}

/** Returns the new row's id, or -1 when the row could not be inserted. */
fun SQLiteDatabase.insert(tableName: String, vararg values: Pair<String, Any?>): Long {
    val contentValues = ContentValues()
    for ((column, value) in values) {
        when (value) {
            null -> contentValues.putNull(column)
            is String -> contentValues.put(column, value)
            is Long -> contentValues.put(column, value)
            is Int -> contentValues.put(column, value)
            is Short -> contentValues.put(column, value)
            is Byte -> contentValues.put(column, value)
            is Double -> contentValues.put(column, value)
            is Float -> contentValues.put(column, value)
            is Boolean -> contentValues.put(column, value)
            is ByteArray -> contentValues.put(column, value)
            else -> throw IllegalArgumentException(
                    "Unsupported value type for column $column: ${value.javaClass.name}")
        }
    }
    return insert(tableName, null, contentValues)
}

/** Deletes the rows that match the where clause (all rows when it is empty); returns how many. */
fun SQLiteDatabase.delete(tableName: String, whereClause: String = "", vararg args: Pair<String, Any>): Int {
    val named = args.toMap()
    val bound = ArrayList<Any>()
    val where = Regex("\\{([^}]+)\\}").replace(whereClause) { match ->
        val name = match.groupValues[1]
        bound.add(named[name] ?: throw IllegalArgumentException("No argument named $name in: $whereClause"))
        "?"
    }
    val sql = "DELETE FROM ${quote(tableName)}" + if (where.isEmpty()) "" else " WHERE $where"
    val statement = compileStatement(sql)
    try {
        bound.forEachIndexed { index, value -> statement.bindValue(index + 1, value) }
        return statement.executeUpdateDelete()
    } finally {
        statement.close()
    }
}

private fun SQLiteStatement.bindValue(index: Int, value: Any) {
    when (value) {
        is Long -> bindLong(index, value)
        is Int -> bindLong(index, value.toLong())
        is Short -> bindLong(index, value.toLong())
        is Byte -> bindLong(index, value.toLong())
        is Boolean -> bindLong(index, if (value) 1L else 0L)
        is Double -> bindDouble(index, value)
        is Float -> bindDouble(index, value.toDouble())
        is ByteArray -> bindBlob(index, value)
        else -> bindString(index, value.toString())
    }
}

fun SQLiteDatabase.select(tableName: String): SelectQueryBuilder = SelectQueryBuilder(this, tableName)

interface MapRowParser<out T> {
    fun parseRow(columns: Map<String, Any?>): T
}

/** Runs the query and hands each row, as column name to value, to the parser. */
fun <T : Any> SelectQueryBuilder.parseList(parser: MapRowParser<T>): List<T> = query { cursor ->
    val rows = ArrayList<T>(cursor.count)
    while (cursor.moveToNext()) {
        val columns = HashMap<String, Any?>()
        for (i in 0 until cursor.columnCount) {
            columns[cursor.getColumnName(i)] = when (cursor.getType(i)) {
                Cursor.FIELD_TYPE_NULL -> null
                Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(i)
                Cursor.FIELD_TYPE_FLOAT -> cursor.getDouble(i)
                Cursor.FIELD_TYPE_BLOB -> cursor.getBlob(i)
                else -> cursor.getString(i)
            }
        }
        rows.add(parser.parseRow(columns))
    }
    rows
}
