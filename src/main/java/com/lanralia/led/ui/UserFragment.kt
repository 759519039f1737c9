/*
 * Fills the user page and wires its three rows to outside actions. The version text comes from the
 * build config and the privacy row reuses the host activity's policy dialog. The rating and
 * sharing rows hand off to other apps through intents.
 */
package com.lanralia.led.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.config.AppBuildConfig
import app.ui.base.BaseBindingFragment
import app.ui.binding.FragmentUserBinding
import app.util.ToastUtils
import com.lanralia.base.app.BaseActivity
import com.lanralia.led.R

/**
 * The user page: the version, the privacy policy, rating the app in a market and sharing it.
 */
class UserFragment : BaseBindingFragment() {

    private lateinit var binding: FragmentUserBinding

    override fun createViewBinding(container: ViewGroup?): ViewBinding {
        binding = FragmentUserBinding.inflate(layoutInflater, container, false)
        return binding
    }

    override fun initData() {}

    override fun initViews() {
        binding.versionTv.text = getString(R.string.version, AppBuildConfig.VERSION_NAME)
        // The cast requires the host to be a BaseActivity. The dialog gets only an OK button with
        // a null listener, so pressing it just closes the dialog.
        binding.privacyPolicyLayout.setOnClickListener {
            (requireActivity() as BaseActivity).showPrivacyPolicy().setPositiveButton(android.R.string.ok, null).show()
        }
        binding.scoreLayout.setOnClickListener {
            try {
                // The market: URI with this package's id opens its store page. When no installed
                // app handles it, startActivity throws ActivityNotFoundException and a toast is
                // shown instead.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().packageName)))
            } catch (e: ActivityNotFoundException) {
                ToastUtils.show(getString(R.string.no_market))
            }
        }
        binding.shareLayout.setOnClickListener {
            // Wrapping the plain-text send in a chooser lets the user pick the target each time.
            // The text is share_text with the package name filled in.
            val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text, requireContext().packageName))
            startActivity(Intent.createChooser(send, getString(R.string.share)))
        }
    }
}
