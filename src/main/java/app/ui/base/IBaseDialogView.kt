/*
 * Declares showing a wait dialog from a string or a string resource, cancelable or not, and hiding
 * it.
 */
package app.ui.base

import androidx.annotation.StringRes

/**
 * A view that can show and hide a wait dialog.
 */
interface IBaseDialogView {
    fun showWaitDialog(message: String, cancelable: Boolean)

    fun showWaitDialogRes(@StringRes resId: Int, cancelable: Boolean)

    fun hideWaitDialog()
}
