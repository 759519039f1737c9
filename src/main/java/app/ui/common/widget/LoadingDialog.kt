/*
 * A dialog fragment that builds its view in code: a white LinearLayout holding a spinner and the
 * message. The message is read once in createViewBinding, so setMessage must be called before the
 * view is created for the text to appear.
 */
package app.ui.common.widget

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.ui.base.BaseDialogFragment

/**
 * The wait dialog: a spinner and a message.
 */
class LoadingDialog : BaseDialogFragment() {

    private var message: String? = null

    fun setMessage(message: String) {
        this.message = message
    }

    override fun createViewBinding(container: ViewGroup?): ViewBinding {
        val layout = LinearLayout(requireContext()).apply {
            gravity = Gravity.CENTER
            setBackgroundColor(Color.WHITE)
            setPadding(48, 48, 48, 48)
            addView(ProgressBar(context))
            addView(TextView(context).apply { text = message })
        }
        // ViewBinding's single method, getRoot, is given as a lambda that returns the built
        // layout.
        return ViewBinding { layout }
    }

    override fun initViews() {}

    override fun initData() {}
}
