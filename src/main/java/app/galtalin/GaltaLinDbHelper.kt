/*
 * Opens galtalin.db at schema version 1 and creates the one table that GaltaLinDao writes to.
 */
package app.galtalin

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

internal class GaltaLinDbHelper(context: Context) :
    SQLiteOpenHelper(context, "galtalin.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE galtalin_table (_id INTEGER PRIMARY KEY,log TEXT,status TEXT,create_at LONG)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Any version change drops the table with every stored log and recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS galtalin_table")
        db.execSQL("CREATE TABLE galtalin_table (_id INTEGER PRIMARY KEY,log TEXT,status TEXT,create_at LONG)")
    }

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // A downgrade takes the same drop-and-recreate path as an upgrade.
        onUpgrade(db, oldVersion, newVersion)
    }
}
