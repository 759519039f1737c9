/*
 * Receives one loaded page and whether more follow, or an error message.
 */
package app.ui.base

/**
 * Answers a page load.
 */
interface ContentCallback<T> {
    fun onDataLoaded(hasMore: Boolean, data: List<T>?)

    fun onLoadError(errorMessage: String?)
}
