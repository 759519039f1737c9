/*
 * Hosts two pages under a bottom navigation bar and switches between them by hiding and showing
 * fragments, so each page keeps its state. launch() brings an existing MainActivity to the top and
 * clears the screens above it. The page index in its intent is applied in initContent or
 * onNewIntent by selecting the matching navigation item. That selection fires the listener, which
 * calls showPage.
 */
package com.lanralia.led.ui

import android.content.Context
import android.content.Intent
import androidx.viewbinding.ViewBinding
import app.ui.binding.ActivityMainBinding
import com.lanralia.base.app.BaseActivity
import com.lanralia.led.R

/**
 * The main screen: the user page (page 0) and the saved list (page 1), and the button that opens the editor.
 */
class MainActivity : BaseActivity() {
    companion object {
        private const val KEY_INDEX = "key_index"

        fun launch(context: Context, index: Int) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(KEY_INDEX, index)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }

    /** The navigation item of each page, by page index. */
    private val pageIds = intArrayOf(R.id.nav_user, R.id.nav_history)

    private lateinit var binding: ActivityMainBinding

    override fun createViewBinding(): ViewBinding {
        binding = ActivityMainBinding.inflate(layoutInflater)
        return binding
    }

    override fun initContent() {
        binding.navView.setOnItemSelectedListener {
            showPage(pageIds.indexOf(it.itemId))
            true
        }
        binding.newMarqueeBtn.setOnClickListener { MarqueeEditActivity.launch(this) }
        // KEY_INDEX must be 0 or 1; any other value falls outside pageIds and throws.
        binding.navView.selectedItemId = pageIds[intent.getIntExtra(KEY_INDEX, 0)]
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        binding.navView.selectedItemId = pageIds[intent.getIntExtra(KEY_INDEX, 0)]
    }

    private fun showPage(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        pageIds.indices.forEach {
            // Pages are found by the tags page0 and page1, and each is created only when first
            // shown.
            val page = supportFragmentManager.findFragmentByTag("page$it")
            when {
                it != index -> page?.let { shown -> transaction.hide(shown) }
                page != null -> transaction.show(page)
                else -> transaction.add(R.id.container, if (it == 1) HistoryFragment() else UserFragment(), "page$it")
            }
        }
        // commitNow runs the transaction at once, so the next showPage call finds any fragment
        // added here by its tag.
        transaction.commitNow()
    }
}
