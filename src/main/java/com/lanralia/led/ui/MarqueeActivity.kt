/*
 * Shows one marquee on its own full-screen page. launch puts a MarqueeInfo into the intent as a
 * parcelable extra, and initContent reads it back and passes it to the sign view. initContent uses
 * the lateinit binding, so createViewBinding must have run before it.
 */
package com.lanralia.led.ui

import android.content.Context
import android.content.Intent
import androidx.viewbinding.ViewBinding
import app.core.led.ext.setMarqueeInfo
import app.ui.binding.ActivityMarqueeBinding
import app.ui.window.setFullScreenFlags
import com.lanralia.base.app.BaseActivity
import com.lanralia.led.beans.MarqueeInfo

/**
 * Plays a marquee full screen, in landscape.
 */
class MarqueeActivity : BaseActivity() {
    companion object {
        private const val KEY_MARQUEE_INFO = "key_marquee_info"

        /**
         * This is the only way the page gets its content; any other intent leaves the extra unset.
         */
        fun launch(context: Context, info: MarqueeInfo) {
            val intent = Intent(context, MarqueeActivity::class.java)
            intent.putExtra(KEY_MARQUEE_INFO, info)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityMarqueeBinding

    override fun createViewBinding(): ViewBinding {
        binding = ActivityMarqueeBinding.inflate(layoutInflater)
        return binding
    }

    override fun initContent() {
        // Passing false twice hides both the status and navigation bars and makes their colours
        // transparent, as BaseLayerTest checks.
        setFullScreenFlags(window, false, false)
        // Without the extra, getParcelableExtra gives null and the sign keeps its own defaults.
        intent.getParcelableExtra<MarqueeInfo>(KEY_MARQUEE_INFO)?.let { binding.marqueeView.setMarqueeInfo(it) }
    }
}
