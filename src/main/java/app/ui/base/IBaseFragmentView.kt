/*
 * Declares what a fragment screen offers: its Fragment, closing, and switching between loading,
 * empty, error and content states.
 */
package app.ui.base

import androidx.fragment.app.Fragment

/**
 * A fragment's view: its loading, empty, error and content states and its wait dialog.
 */
interface IBaseFragmentView : IBaseDialogView {
    fun getFragment(): Fragment

    fun finish()

    fun showLoading()

    fun showEmpty()

    fun showError()

    fun showContent()
}
