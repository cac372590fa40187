/*
 * Runs GaltaLinDao.insertLog for one log map on an AsyncTask background thread.
 */
package app.galtalin

import android.os.AsyncTask

internal class InsertLogTask(private val dao: GaltaLinDao, private val log: Map<String, Any?>) :
    AsyncTask<Void, Void, Void>() {
    override fun doInBackground(vararg params: Void): Void? {
        dao.insertLog(log)
        return null
    }
}
