/*
 * Stores each log map as a JSON row in galtalin_table, taking a shared lock so that inserts happen
 * one at a time. getInstance builds one instance on first use and sets its dbHelper from the
 * factory. insertLogAsync passes the map to InsertLogTask, which calls insertLog on a background
 * thread.
 */
package app.galtalin

import android.content.ContentValues
import android.content.Context
import app.json.GsonHolder
import app.log.Logger

internal class GaltaLinDao {
    val lock = Any()
    val columns = arrayOf("_id", "log", "status", "create_at")

    /**
     * Set by getInstance before the instance is stored; calling insertLog on an instance built any
     * other way throws because this is uninitialized.
     */
    lateinit var dbHelper: GaltaLinDbHelper

    fun insertLog(log: Map<String, Any?>) {
        synchronized(lock) {
            val db = dbHelper.writableDatabase
            val contentValues = ContentValues()
            contentValues.put("log", GsonHolder.gson.toJson(log))
            // New rows start with status "0", and create_at holds the insert time in epoch
            // milliseconds.
            contentValues.put("status", "0")
            contentValues.put("create_at", System.currentTimeMillis())
            val jsonLog = GsonHolder.gson.toJson(log)
            val result = db.insert("galtalin_table", null, contentValues)
            // SQLiteDatabase.insert returns -1 on failure instead of throwing, so a failed insert
            // is only logged.
            if (result == -1L) {
                logger.logWarn(String.format("Ream DB Error from %s", "insertLog"))
            }
            logger.logDebug("jackpotdb insert data: result=$result, log=$jsonLog")
            db.close()
        }
    }

    fun insertLogAsync(log: Map<String, Any?>) {
        // Returns at once, so the caller never learns whether the row was written.
        InsertLogTask(this, log).execute()
    }

    companion object {
        val logger = Logger("GaltaLinRealmDao")

        var instance: GaltaLinDao? = null
        private val factory = JackpotDatabaseFactory()

        /**
         * Synchronizing on the companion object means concurrent first calls create only one
         * instance; the helper is given the application context, not the caller's.
         */
        fun getInstance(context: Context): GaltaLinDao = synchronized(this) {
            instance ?: GaltaLinDao().also {
                it.dbHelper = factory.create(context.applicationContext)
                instance = it
            }
        }
    }
}
