/*
 * Converts between dp, sp and pixels with ScreenMetrics' densities, rounding to the nearest whole
 * number, and shows or hides the soft keyboard for a view.
 */
package app.ui.screen

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun dpToPx(dp: Int): Int {
    // Adding 0.5 before truncating rounds to nearest: at density 2.625, 10 dp gives 26.25 + 0.5,
    // so 26 px.
    return (dp * ScreenMetrics.density + 0.5f).toInt()
}

fun hideKeyboard(context: Context, view: View) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Hiding is skipped when the input method is not active.
    if (imm.isActive) {
        imm.hideSoftInputFromWindow(view.applicationWindowToken, 0)
    }
}

fun pxToDp(px: Int): Int {
    // At density 2.625, 100 px gives 38.1 plus 0.5, which truncates to 38 dp.
    return (px / ScreenMetrics.density + 0.5f).toInt()
}

fun pxToSp(px: Int): Int {
    return (px / ScreenMetrics.scaledDensity + 0.5f).toInt()
}

fun showKeyboard(context: Context, view: View) {
    // Focus comes first so the keyboard's input goes to this view.
    view.requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED)
}

fun spToPx(sp: Int): Int {
    return (sp * ScreenMetrics.scaledDensity + 0.5f).toInt()
}
