/*
 * Shows a bare splash layout until BaseActivity reports the privacy policy agreed. It then opens
 * MainActivity at index 1 and finishes itself, so Back does not come back here.
 */
package com.lanralia.led.ui

import androidx.viewbinding.ViewBinding
import app.ui.binding.ActivitySplashBinding
import com.lanralia.base.app.BaseActivity

/**
 * The start: goes on to the saved list once the privacy policy is agreed to.
 */
class SplashActivity : BaseActivity() {

    override fun createViewBinding(): ViewBinding = ActivitySplashBinding.inflate(layoutInflater)

    override fun initContent() {}

    override fun onPrivacyAgreed() {
        MainActivity.launch(this, 1)
        finish()
    }
}
