/*
 * A FrameLayout overlay holding a centred ProgressBar and a centred message. show() makes it
 * visible with either the spinner or the message, and showContent() hides it entirely. Taps
 * anywhere on the overlay are caught. They reach the listener from setOnRetryClickListener only in
 * the error state.
 */
package app.ui.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import app.ui.common.R

/**
 * Covers the content while it loads, is empty or failed; in the error state a tap retries.
 */
class LoadState @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val progressBar = ProgressBar(context)
    private val messageTv = TextView(context)
    private var isError = false
    private var retryListener: OnClickListener? = null

    init {
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(messageTv, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setOnClickListener { if (isError) retryListener?.onClick(it) }
        // Starting hidden means the overlay covers nothing until one of the show calls.
        showContent()
    }

    fun setOnRetryClickListener(listener: OnClickListener) {
        retryListener = listener
    }

    /**
     * This is true only while the overlay is shown with its spinner, not while it shows the empty
     * or error message.
     */
    fun isLoading() = visibility == View.VISIBLE && progressBar.visibility == View.VISIBLE

    fun showLoading() = show(true, null, false)

    fun showEmpty(@StringRes textRes: Int) = show(false, textRes, false)

    fun showError() = show(false, R.string.load_error, true)

    fun showContent() {
        visibility = View.GONE
        isError = false
    }

    private fun show(loading: Boolean, @StringRes textRes: Int?, error: Boolean) {
        visibility = View.VISIBLE
        isError = error
        progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        messageTv.visibility = if (loading) View.GONE else View.VISIBLE
        // A null textRes, as from showLoading, leaves the previous text in place, which is hidden
        // then anyway.
        textRes?.let { messageTv.setText(it) }
    }
}
