/*
 * Clears the app's cache and measures its directory size.
 */
package app.cache

import app.io.storage.getDirSize
import com.lanralia.base.app.BaseApp

/**
 * 清除缓存
 */

fun clearCache() {
    CacheDirs.of(BaseApp.instance()).clear()
}

/**
 * 缓存大小
 */
fun totalCacheSize(): Long = CacheDirs.getCacheDir(BaseApp.instance())?.let {
    // Yields 0 when getCacheDir returns null.
    getDirSize(it)
} ?: 0
