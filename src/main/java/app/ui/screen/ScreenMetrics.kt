/*
 * Reads density, scaled density and screen width from the system resources fresh on every access,
 * so no Context is needed.
 */
package app.ui.screen

import android.content.res.Resources

/**
 * The screen's display metrics.
 */
object ScreenMetrics {
    val density: Float
        get() = Resources.getSystem().displayMetrics.density

    val scaledDensity: Float
        get() = Resources.getSystem().displayMetrics.scaledDensity

    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}
