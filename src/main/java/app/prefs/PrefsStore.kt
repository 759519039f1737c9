/*
 * Reads and writes settings in one private SharedPreferences file, "app_prefs". An absent key
 * reads as null for strings and false for booleans, and putBoolean saves with apply(), which
 * writes to disk in the background.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's SharedPreferences.
 */
object PrefsStore {
    const val KEY_PRIVACY_AGREED = "privacy_agreed"

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    fun getString(context: Context, key: String): String? = prefs(context).getString(key, null)

    fun getBoolean(context: Context, key: String): Boolean = prefs(context).getBoolean(key, false)

    fun putBoolean(context: Context, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }
}
