/*
 * Base activity that inflates its view binding, runs the privacy check, then lets the subclass
 * fill in its content. initContent runs right after the check starts, without waiting for the
 * user's answer. onPrivacyAgreed runs at once when agreement is already stored, and otherwise only
 * after the agree button is pressed.
 */
package com.lanralia.base.app

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.io.storage.readAsset
import app.prefs.PrefsStore
import com.lanralia.led.R

/**
 * Base screen: shows createViewBinding()'s root, checks the privacy policy, then fills the content.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun createViewBinding(): ViewBinding

    abstract fun initContent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // createViewBinding is called before initContent, so a subclass can set its binding field
        // here and use it in initContent.
        setContentView(createViewBinding().root)
        checkPrivacyPolicy()
        initContent()
    }

    /**
     * Until the user has agreed, shows the privacy policy; agreeing is stored, refusing closes the screen.
     */
    open fun checkPrivacyPolicy() {
        if (PrefsStore.getBoolean(this, PrefsStore.KEY_PRIVACY_AGREED)) {
            onPrivacyAgreed()
            return
        }
        // Back presses and outside taps can't dismiss this dialog, so only its two buttons close
        // it.
        showPrivacyPolicy()
            .setCancelable(false)
            .setPositiveButton(R.string.agree) { _, _ ->
                PrefsStore.putBoolean(this, PrefsStore.KEY_PRIVACY_AGREED, true)
                onPrivacyAgreed()
            }
            .setNegativeButton(R.string.disagree) { _, _ -> finish() }
            .show()
    }

    /**
     * Called once the privacy policy is agreed to, now or before.
     */
    open fun onPrivacyAgreed() {}

    fun showPrivacyPolicy(): AlertDialog.Builder = AlertDialog.Builder(this)
        .setTitle(R.string.privacy_policy)
        .setMessage(readAsset(this, "privacy_policy.txt"))
}
