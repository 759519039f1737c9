/*
 * Hides the system bars on request and makes both bar backgrounds transparent: setFullScreenFlags
 * sets the decor view's visibility flags, then calls setBarColors.
 */
package app.ui.window

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

fun setFullScreenFlags(window: Window, isShowStatusBar: Boolean, isShowNavigationBar: Boolean) {
    // Lay content out behind the system bars in sticky immersive mode
    val layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    // The status bar is hidden only when not requested, while content is laid out behind it either
    // way.
    var uiVisibility =
        if (isShowStatusBar) layoutFlags else layoutFlags or View.SYSTEM_UI_FLAG_FULLSCREEN
    if (!isShowNavigationBar) {
        uiVisibility = uiVisibility or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }
    window.decorView.systemUiVisibility = uiVisibility
    setBarColors(window, Color.TRANSPARENT)
}

fun setBarColors(window: Window, color: Int) {
    // Bar colours exist only from API 21, so older versions are left unchanged.
    if (Build.VERSION.SDK_INT >= 21) {
        // Without this flag the window ignores the bar colours set below.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.navigationBarColor = color
        window.statusBarColor = color
    }
}
