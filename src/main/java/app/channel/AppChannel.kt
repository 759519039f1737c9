/*
 * Reads the channel id once from PrefsStore, using DEFAULT_CHANNEL when null.
 */
package app.channel

import app.prefs.PrefsStore
import com.lanralia.base.app.BaseApp

const val DEFAULT_CHANNEL = "self"

/**
 * 获取当前应用的渠道标识
 */
val appChannel: String by lazy {
    PrefsStore.getString(BaseApp.instance(), DEFAULT_CHANNEL) ?: DEFAULT_CHANNEL
}
