/*
 * Base for dialogs: onCreate sets a no-title style, and each onCreateView builds a fresh binding
 * from the subclass and runs initViews before initData. onStart then sizes and places the window.
 * Subclasses change its look by overriding the animation, gravity, width and height getters, which
 * are read again every time onStart runs. Like the fragment base, it keeps one wait dialog at a
 * time and replaces it on each show.
 */
package app.ui.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import app.ui.common.R
import app.ui.screen.ScreenMetrics
import app.ui.screen.dpToPx
import app.ui.common.widget.LoadingDialog

/**
 * Base dialog fragment that inflates a view binding and can show a wait dialog.
 */
abstract class BaseDialogFragment : DialogFragment(), IBaseDialogView {

    private var waitDialog: LoadingDialog? = null

    lateinit var mViewBinding: ViewBinding

    abstract fun createViewBinding(container: ViewGroup?): ViewBinding

    abstract fun initViews()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Unlike the fragment base, the binding is recreated on every call, and views are set up
        // before data.
        mViewBinding = createViewBinding(container)
        val contentView = mViewBinding.getRoot()
        initViews()
        initData()
        return contentView
    }

    open fun getDialogAnim() = R.style.DialogAnim

    open fun getDialogGravity() = Gravity.CENTER

    /**
     * Caps the width at 300 dp and leaves at least 32 dp of screen width uncovered on narrow
     * screens; for example, if dpToPx gives 600 and 64 on a 600 px wide screen, the width is
     * min(600, 536) = 536.
     */
    open fun getDialogWidth() = Math.min(dpToPx(300), ScreenMetrics.getScreenWidth() - dpToPx(32))

    open fun getDialogHeight() = WindowManager.LayoutParams.WRAP_CONTENT

    override fun showWaitDialog(message: String, cancelable: Boolean) {
        hideWaitDialog()
        waitDialog = LoadingDialog()
        waitDialog?.setMessage(message)
        waitDialog?.isCancelable = cancelable
        waitDialog?.show(parentFragmentManager, "waitDialog")
    }

    override fun hideWaitDialog() {
        waitDialog?.dismiss()
        waitDialog = null
    }

    override fun showWaitDialogRes(@StringRes resId: Int, cancelable: Boolean) {
        showWaitDialog(getString(resId), cancelable)
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so its attributes are applied here; it is null if
        // no dialog was created.
        val window = dialog?.window
        if (window != null) {
            // Transparent background, then animation, gravity and size from the overridable getters
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = window.attributes
            // A zero animation id leaves the window's current animation unchanged.
            if (getDialogAnim() != 0) {
                params.windowAnimations = getDialogAnim()
            }
            params.gravity = getDialogGravity()
            params.width = getDialogWidth()
            params.height = getDialogHeight()
            window.attributes = params
        }
    }
}
