/*
 * Stand-in for anko-sqlite's column types (org.jetbrains.anko.db; anko is not served): a type and
 * its modifiers, joined with +, as written into CREATE TABLE.
 */
package org.jetbrains.anko.db

class SqlType internal constructor(internal val definition: String) {
    operator fun plus(modifier: SqlTypeModifier): SqlType = SqlType("$definition ${modifier.definition}")
}

class SqlTypeModifier internal constructor(internal val definition: String)

val TEXT: SqlType = SqlType("TEXT")
val INTEGER: SqlType = SqlType("INTEGER")

val NOT_NULL: SqlTypeModifier = SqlTypeModifier("NOT NULL")
val PRIMARY_KEY: SqlTypeModifier = SqlTypeModifier("PRIMARY KEY")
val AUTOINCREMENT: SqlTypeModifier = SqlTypeModifier("AUTOINCREMENT")
