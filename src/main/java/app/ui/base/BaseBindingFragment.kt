/*
 * Gives screen fragments a shared lifecycle. The first onCreateView builds the binding through the
 * subclass and finds an optional load-state view in it. It then hands control to initData and then
 * initViews, and later calls return the same root. The load-state view, if present, switches
 * between loading, empty, error and content states, and its retry click goes to onRetry. Only one
 * wait dialog is kept at a time, and each show replaces the previous one.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.ui.common.R
import app.ui.common.widget.LoadState
import app.ui.common.widget.LoadingDialog

/**
 * Base fragment that inflates its view binding once and keeps a loading view and a wait dialog.
 */
abstract class BaseBindingFragment : Fragment(), IBaseFragmentView {

    protected var mRootView: View? = null
    protected var mLoadingView: LoadState? = null
    private var waitDialog: LoadingDialog? = null

    /**
     * Assigned only on the first onCreateView; reading it earlier throws because the property is
     * lateinit.
     */
    lateinit var mViewBinding: ViewBinding

    override fun getFragment() = this

    abstract fun createViewBinding(container: ViewGroup?): ViewBinding

    abstract fun initViews()

    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A non-null root means the view was built before, so the binding and init steps are
        // skipped and the existing views keep their state.
        if (mRootView == null) {
            mViewBinding = createViewBinding(container)
            mRootView = mViewBinding.getRoot()
            // Stays null when the layout has no view with this id, which makes every show state
            // call below do nothing.
            mLoadingView = mRootView?.findViewById(R.id.loading_view)
            bindRetryClick()
            initData()
            initViews()
        }
        // The root view is reused, so detach it from its previous parent first
        (mRootView?.getParent() as? ViewGroup)?.removeView(mRootView)
        return mRootView
    }

    private fun bindRetryClick() {
        mLoadingView?.setOnRetryClickListener(View.OnClickListener {
            onRetry()
        })
    }

    /**
     * Called from the load-state view's retry click and does nothing unless overridden.
     */
    open fun onRetry() {}

    override fun finish() {
        activity?.finish()
    }

    override fun showWaitDialog(message: String, cancelable: Boolean) {
        // Dismissing first keeps at most one wait dialog referenced, so hideWaitDialog reaches the
        // one shown last.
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

    override fun showEmpty() {
        mLoadingView?.showEmpty(R.string.load_no_data)
    }

    override fun showContent() {
        mLoadingView?.showContent()
    }

    override fun showWaitDialogRes(@StringRes resId: Int, cancelable: Boolean) {
        showWaitDialog(getString(resId), cancelable)
    }

    override fun showLoading() {
        mLoadingView?.showLoading()
    }

    override fun showError() {
        mLoadingView?.showError()
    }

}
