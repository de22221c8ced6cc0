/*
 * Persists app settings in one private SharedPreferences file, fetched from the application
 * instance on every access. The generic put methods skip null or empty keys, and the get methods
 * fall back to a default that is never null for strings. Lists and arbitrary objects travel as
 * Gson JSON strings, and the named setters and getters fix the key and default for each app flag.
 * Writes use apply, which is asynchronous, except putStringHashSet, which commits synchronously.
 */
package com.telsalor.apptool.utils

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telsalor.apptool.BaseAdsApp

object SharedPrefs {

    private const val SHARED_PREFERENCES_NAME = "SHARED_PREFERENCES_NAME"

    private const val KEY_IS_FIRST_OPEN = "IS_FIRST_OPEN"
    private const val KEY_LANGUAGE_APP = "LANGUAGE_APP"
    private const val KEY_AF_FIRST_LAUNCH = "KEY_AF_FIRST_LAUNCH"
    private const val KEY_RUNNING_SERVICE = "KEY_RUNNING_SERVICE"
    private const val KEY_LAST_TIME_SHOW_RATE_APP = "KEY_LAST_TIME_SHOW_RATE_APP"
    const val KEY_UUID_APP = "KEY_UUID_APP"
    const val KEY_APPSFLYER_ID = "KEY_APPSFLYER_ID"
    const val KEY_RATE_APP_SUCCESS = "KEY_RATE_APP_SUCCESS"
    private const val PREF_LAST_TIME_FETCH_CONFIG =
        "PREF_LAST_TIME_FETCH_CONFIG"

    /**
     * Looked up afresh on each access, so BaseAdsApp's instance must exist before any read or
     * write here.
     */
    private val instance: SharedPreferences
        get() {
            return BaseAdsApp.getInstance()
                .getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
        }

    /**
     * Every read of this property yields a new Editor, so changes meant to be saved together must
     * share one reference.
     */
    private val editor: SharedPreferences.Editor
        get() {
            return instance.edit()
        }

    fun putBoolean(key: String?, `val`: Boolean) {
        // A null or empty key makes the call a silent no-op rather than an error.
        if (key.isNullOrEmpty()) {
            return
        }
        editor.putBoolean(key, `val`).apply()
    }

    fun getBoolean(key: String, def: Boolean): Boolean {
        return instance.getBoolean(key, def)
    }

    fun getBoolean(key: String): Boolean {
        return getBoolean(key, false)
    }

    fun putString(key: String?, `val`: String?) {
        if (key.isNullOrEmpty()) {
            return
        }
        editor.putString(key, `val`).apply()
    }

    fun getString(key: String): String {
        return getString(key, "")
    }

    fun getString(key: String, defaultValue: String): String {
        // The elvis fallback keeps the declared non-null return type, so callers always get a
        // String.
        return instance.getString(key, defaultValue) ?: ""
    }

    fun putInteger(key: String?, `val`: Int) {
        if (key.isNullOrEmpty()) {
            return
        }
        editor.putInt(key, `val`).apply()
    }

    fun getInteger(key: String): Int {
        return instance.getInt(key, 0)
    }

    fun getInteger(key: String, def: Int): Int {
        return instance.getInt(key, def)
    }

    fun putLong(key: String?, `val`: Long) {
        if (key.isNullOrEmpty()) {
            return
        }
        editor.putLong(key, `val`).apply()
    }

    fun getLong(key: String): Long {
        return instance.getLong(key, 0)
    }

    fun getLong(key: String, def: Long): Long {
        return instance.getLong(key, def)
    }

    fun putStringList(key: String?, list: List<String?>?) {
        if (key.isNullOrEmpty()) {
            return
        }
        // The list is stored as a JSON array string, e.g. listOf("a", "b") becomes ["a","b"], and
        // is read back with getStringList.
        putString(key, Gson().toJson(list))
    }

    fun getStringList(key: String): ArrayList<String> {
        // A missing key reads as "" and yields a new empty list instead of reaching Gson.
        if (getString(key).isEmpty()) {
            return ArrayList()
        }

        val type = object : TypeToken<ArrayList<String>>() {
        }.type
        return Gson().fromJson(getString(key), type)
    }

    fun putStringHashSet(key: String?, list: MutableSet<String>?) {
        if (key.isNullOrEmpty()) {
            return
        }
        // commit blocks until the value is written, unlike the apply used by the other setters.
        editor.putStringSet(key, list).commit()
    }

    fun getSetString(key: String): MutableSet<String> {
        // A missing key returns an empty HashSet.
        return instance.getStringSet(key, HashSet()) ?: mutableSetOf()
    }

    /**
     * As an operator this lets Kotlin callers write SharedPrefs[key, Foo::class.java]. A missing
     * or empty value gives null; otherwise Gson parses the stored JSON into tClass.
     */
    operator fun <T> get(key: String, tClass: Class<T>): T? {
        val s = getString(key)
        return if (s.isEmpty()) {
            null
        } else Gson().fromJson(s, tClass)
    }

    fun put(key: String, `val`: Any?) {
        // The editor is captured once because the property getter returns a new Editor each time;
        // without this, the put below and the final apply would act on different editors and
        // nothing would be saved.
        val editor = editor
        when (`val`) {
            is String -> {
                editor.putString(key, `val`)
            }

            is Int -> {
                editor.putInt(key, `val`)
            }

            is Boolean -> {
                editor.putBoolean(key, `val`)
            }

            is Float -> {
                editor.putFloat(key, `val`)
            }

            is Long -> {
                editor.putLong(key, `val`)
            }

            is ArrayList<*> -> {
                editor.putString(key, Gson().toJson(`val`))
            }

            is Set<*> -> {
                // Non-String elements are dropped, so setOf("a", 1) stores just {"a"}.
                editor.putStringSet(key, `val`.filterIsInstance<String>().toSet())
            }

            else -> {
                if (`val` != null) {
                    // Any other non-null type throws before apply runs, so nothing is written for
                    // that call.
                    throw IllegalArgumentException("Unsupported type: " + `val`.javaClass.name)
                }
                // A null value removes the key
                editor.remove(key)
            }
        }
        editor.apply()
    }

    fun setFirstOpen(isFirstOpen: Boolean) {
        put(KEY_IS_FIRST_OPEN, isFirstOpen)
    }

    fun getFirstOpen(): Boolean {
        // Defaults to true, so an install that has never called setFirstOpen reads as a first
        // open.
        return instance.getBoolean(KEY_IS_FIRST_OPEN, true)
    }

    fun setAfFirstLaunch(afFirstLaunch: Boolean) {
        put(KEY_AF_FIRST_LAUNCH, afFirstLaunch)
    }

    fun getAfFirstLaunch(): Boolean {
        return instance.getBoolean(KEY_AF_FIRST_LAUNCH, true)
    }

    fun setAppLanguage(value: String) {
        // The in-memory languageCode on the app instance is updated first, and the value is then
        // persisted for later launches.
        BaseAdsApp.getInstance().languageCode = value
        put(KEY_LANGUAGE_APP, value)
    }

    fun getAppLanguage(): String {
        return instance.getString(KEY_LANGUAGE_APP, "") ?: ""
    }

    fun setIsRunningService(isRunning: Boolean) {
        put(KEY_RUNNING_SERVICE, isRunning)
    }

    fun isRunningService(): Boolean {
        return instance.getBoolean(KEY_RUNNING_SERVICE, false)
    }

    fun setUUidApp(uuid: String) {
        put(KEY_UUID_APP, uuid)
    }

    fun getUUidApp(): String {
        return instance.getString(KEY_UUID_APP, "") ?: ""
    }

    fun setLastTimeShowRateApp(time: Long) {
        put(KEY_LAST_TIME_SHOW_RATE_APP, time)
    }

    fun getLastTimeShowRateApp(): Long {
        return instance.getLong(KEY_LAST_TIME_SHOW_RATE_APP, 0)
    }

    fun setRateAppSuccess(status: Boolean) {
        put(KEY_RATE_APP_SUCCESS, status)
    }

    fun getRateAppSuccess(): Boolean {
        return instance.getBoolean(KEY_RATE_APP_SUCCESS, false)
    }

    fun setAppsflyerId(appsflyerId: String?) {
        // A null id takes put's else branch and removes the key, after which getAppsflyerId
        // returns "".
        put(KEY_APPSFLYER_ID, appsflyerId)
    }

    fun getAppsflyerId(): String {
        return instance.getString(KEY_APPSFLYER_ID, "") ?: ""
    }

    fun getLastTimeFetchFirebaseConfig(): Long {
        // Returns 0 until setLastTimeFetchFirebaseConfig has stored a time.
        return instance.getLong(PREF_LAST_TIME_FETCH_CONFIG, 0)
    }

    fun setLastTimeFetchFirebaseConfig(time: Long) {
        put(PREF_LAST_TIME_FETCH_CONFIG, time)
    }
}
