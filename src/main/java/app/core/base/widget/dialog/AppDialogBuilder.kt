package app.core.base.widget.dialog

import androidx.appcompat.app.AlertDialog

/**
 * The app's dialogs are AppCompat's.
 */
typealias AppDialogBuilder = AlertDialog.Builder
