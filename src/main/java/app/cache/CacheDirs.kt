/*
 * Wraps a Context to empty its cache directory: clear() deletes every entry under it recursively,
 * keeps the directory itself, and does nothing when listFiles() returns null.
 */
package app.cache

import android.content.Context
import java.io.File

/**
 * The app's cache directory.
 */
class CacheDirs private constructor(private val context: Context) {

    /**
     * Deletes everything inside the cache directory, keeping the directory itself.
     */
    fun clear() {
        getCacheDir(context)?.listFiles()?.forEach { it.deleteRecursively() }
    }

    companion object {
        fun of(context: Context) = CacheDirs(context)

        fun getCacheDir(context: Context): File? = context.cacheDir
    }
}
