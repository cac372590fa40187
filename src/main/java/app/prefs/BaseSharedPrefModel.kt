/*
 * Puts a per-object memory cache in front of the SharedPreferences file that getPrefName names.
 * getPref loads that file into the cache when a key it asks for is missing, calling prepare before
 * reading. putPref writes to the file while persistEnabled is set and always updates the cache.
 * context is read from NngSdk at construction, so subclasses must be created after NngSdk.initSdk.
 */
package app.prefs

import android.content.Context
import app.log.Logger
import app.login.NngSdk
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * SharedPreference CRUD 처리
 */
abstract class BaseSharedPrefModel {
    val context = NngSdk.context;

    // SharedPreferences 파일에 저장할지 여부
    val persistEnabled: AtomicBoolean = AtomicBoolean(true)

    // true = commit(동기식), apply(기본값)
    val useCommit: AtomicBoolean = AtomicBoolean(false)

    abstract fun getPrefName(): String
    /**
     * Cached keys are never reloaded, so a change made to the file elsewhere is not seen after a
     * key is cached.
     */
    val cache: MutableMap<String, Any?> = HashMap()
    private val prefsCache: MutableMap<String, Any?> = HashMap()

    fun getPref(key: String, defaultValue: Number?): Any? {
        if (!cache.containsKey(key)) {
            // SharedPreferences에 값이 있는 경우 메모리 캐시로 적재
            val prefName = getPrefName()
            prepare()
            val prefs =
                context.getSharedPreferences(prefName, 0)
            // The file is scanned only when it holds the requested key, and keys already cached
            // keep their values. Example: with cache {a=1} and file {a=2, b=3}, getPref("b") adds
            // b=3 and keeps a=1.
            if (prefs.contains(key)) {
                // 캐시에 없는 항목만 적재한다.
                for (entry in prefs.all.entries) {
                    val mkey = entry.key
                    val mvalue = entry.value
                    if (!cache.containsKey(mkey)) {
                        cache[mkey] = mvalue
                        prefsCache[mkey] = mvalue
                    }
                }
            }
        }
        // 만약, 항목이 없다면 기본값으로 대체후 리턴
        return if (cache.containsKey(key)) cache[key] else defaultValue
    }

    fun putPref(value: Int, key: String) {
        var obj: Any? = value
        if (persistEnabled.get()) {
            // Writes target the file getPrefName() names, which getPref reads.
            val editor =
                context.getSharedPreferences(getPrefName(), Context.MODE_PRIVATE)
                    .edit()

            // 허용할 데이터 타입
            if (obj is Int) {
                editor.putInt(key, obj)
            } else if (obj is Boolean) {
                editor.putBoolean(key, obj)
            } else if (obj is Long) {
                editor.putLong(key, obj)
            } else if (obj is Float) {
                editor.putFloat(key, obj)
            } else {
                editor.putString(key, obj?.toString())
            }
            // apply writes asynchronously, while commit blocks until the write finishes.
            if (!useCommit.get()) {
                editor.apply()
            } else {
                editor.commit()
            }
        }
        // This runs even when persistEnabled is false, so in that case the value lives only in
        // this object's memory.
        cache[key] = obj
    }

    abstract fun prepare()

    companion object {
        private val logger = Logger("BaseSharedPrefModel")
    }

}
