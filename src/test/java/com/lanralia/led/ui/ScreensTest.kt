/*
 * Robolectric tests that drive the splash, main, history, editor and user screens against a
 * database emptied before every test. The `main` helper goes through `MainActivity.launch` so the
 * activity gets the same intent the app would build. The private extensions reach into fragment
 * and adapter fields so tests can read rows and the empty state directly. Saves, deletes and page
 * loads finish asynchronously, so assertions on lists wait through `waitUntil` instead of checking
 * at once.
 */
package com.lanralia.led.ui

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.prefs.PrefsStore
import app.ui.common.widget.LoadState
import com.lanralia.led.R
import com.lanralia.led.beans.MarqueeInfo
import com.lanralia.led.dao
import com.lanralia.led.freshDatabase
import com.lanralia.led.idle
import com.lanralia.led.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = freshDatabase()

    /**
     * Starts `MainActivity` on the given page index and returns it after pending main-looper work
     * has run.
     */
    private fun main(index: Int): MainActivity {
        // Marks the privacy policy as agreed, the state that a positive answer on the splash
        // screen leads to in the first test.
        PrefsStore.putBoolean(app, PrefsStore.KEY_PRIVACY_AGREED, true)
        // A bare activity only serves as the context for `launch`; the intent it records is then
        // replayed into a real `MainActivity`, so the extras come from the app's own launch code.
        val launcher = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        MainActivity.launch(launcher, index)
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get().also { idle() }
    }

    /**
     * Pages are found by the tag "page" plus their index; the tests treat 0 as the user page and 1
     * as the history list.
     */
    private fun MainActivity.page(index: Int) = supportFragmentManager.findFragmentByTag("page$index")

    private fun MainActivity.list() = page(1) as HistoryFragment

    private fun HistoryFragment.row(position: Int) = mRecyclerView.findViewHolderForAdapterPosition(position) as HistoryAdapter.ViewHolder

    /**
     * The empty state counts as shown only if the loading view is visible and its second child
     * holds the empty-data message, so a visible spinner alone does not pass.
     */
    private fun HistoryFragment.emptyShown(): Boolean {
        val state = requireView().findViewById<LoadState>(R.id.loading_view)!!
        return state.visibility == View.VISIBLE && (state.getChildAt(1) as TextView).text == "暂无数据"
    }

    /**
     * Styling is fixed, so only content and update time vary, and update time decides the list
     * order.
     */
    private fun marquee(content: String, updateTime: Long) =
        MarqueeInfo(content = content, textSize = 0.5f, textColor = Color.RED, speed = 0.0129629625f, backgroundColor = Color.BLACK, updateTime = updateTime)

    /**
     * Clicks a button on the most recently shown dialog, then idles so the click's effects are
     * done before the assertions.
     */
    private fun answerPolicy(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idle()
    }

    private fun Intent.opens() = component!!.className

    @Test
    fun firstStartAsksForThePrivacyPolicyOnce() {
        // A refusal finishes the splash screen without starting anything.
        val refused = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        answerPolicy(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(refused.isFinishing)
        assertNull(shadowOf(refused).nextStartedActivity)

        // Accepting opens `MainActivity` on page 1.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        answerPolicy(DialogInterface.BUTTON_POSITIVE)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.opens())
        assertEquals(1, next.getIntExtra("key_index", -1))

        // Dialog records are cleared so that a third launch proves the stored answer suppresses
        // the policy dialog.
        ShadowDialog.reset()
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.opens())
    }

    @Test
    fun navigationSwitchesPagesAndTheButtonOpensTheEditor() {
        val main = main(1)
        assertTrue(main.list().isVisible)
        // The user page does not exist until it is first selected.
        assertNull(main.page(0))
        main.findViewById<View>(R.id.nav_user)!!.performClick()
        idle()
        assertTrue(main.page(0) is UserFragment && main.page(0)!!.isVisible)
        // Switching away hides the list fragment rather than removing it.
        assertTrue(main.list().isHidden)
        main.findViewById<View>(R.id.new_marquee_btn)!!.performClick()
        assertEquals(MarqueeEditActivity::class.java.name, shadowOf(main).nextStartedActivity.opens())
    }

    @Test
    fun savedMarqueesShowNewestFirstInPages() {
        val now = System.currentTimeMillis()
        // Item m0 is one minute old and m24 twenty-five minutes old, so newest-first puts m0 at
        // the top and m24 last.
        dao { (0 until 25).forEach { save(marquee("m$it", now - (it + 1) * 60_000L)) } }
        val list = main(1).list()
        // The first page holds 20 items, and loading more brings in the remaining 5.
        waitUntil { list.mList.size == 20 }
        val row = list.row(0).binding
        assertEquals(listOf("m0", "1分钟前", "m0"), listOf(row.contentTv.text, row.timeTv.text, row.marqueeView.getText()).map { it.toString() })
        list.onLoadMore(list.mRefreshLayout)
        waitUntil { list.mList.size == 25 }
        assertEquals("m24", list.mList.last().content)
    }

    @Test
    fun rowsPlayEditAndDelete() {
        dao {
            // Update times 1 and 2 make "new" the newer item, so it is row 0.
            save(marquee("old", 1))
            save(marquee("new", 2))
        }
        val main = main(1)
        val list = main.list()
        waitUntil { list.mList.size == 2 }
        list.row(0).binding.fullScreenIv.performClick()
        val play = shadowOf(main).nextStartedActivity
        assertEquals(MarqueeActivity::class.java.name, play.opens())
        assertEquals("new", play.getParcelableExtra<MarqueeInfo>("key_marquee_info")!!.content)

        fun menu(position: Int, item: Int) {
            list.row(position).binding.moreMenuIv.performClick()
            val popup = ShadowPopupMenu.getLatestPopupMenu()
            // The popup's click listener is called directly through its shadow instead of clicking
            // a rendered menu item.
            shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        }
        menu(0, R.string.edit)
        val edit = shadowOf(main).nextStartedActivity
        assertEquals(MarqueeEditActivity::class.java.name, edit.opens())
        // The edit intent carries a `MarqueeInfo` equal to the row's item.
        assertEquals(list.mList[0], edit.getParcelableExtra<MarqueeInfo>("key_marquee_info"))

        // Deleting row 1 ("old") has to update both the shown list and the stored data.
        menu(1, R.string.delete)
        waitUntil { list.mList.map { it.content } == listOf("new") }
        assertEquals(listOf("new"), dao { getPage(0, 10) }.map { it.content })
        menu(0, R.string.delete)
        waitUntil { list.emptyShown() }
    }

    @Test
    fun anEmptyListShowsTheEmptyViewAndASaveInTheEditorShowsUp() {
        val list = main(1).list()
        waitUntil { list.emptyShown() }
        // The editor is started without extras, so saving creates a new marquee that the open list
        // must pick up without a manual refresh.
        val editor = Robolectric.buildActivity(MarqueeEditActivity::class.java).setup().get()
        editor.findViewById<EditText>(R.id.content_et)!!.setText("Fresh")
        editor.findViewById<View>(R.id.save_btn)!!.performClick()
        waitUntil { list.mList.map { it.content } == listOf("Fresh") && !list.emptyShown() }
    }

    @Test
    fun userPageShowsTheVersionAndItsActions() {
        val main = main(0)
        val view = main.page(0)!!.requireView()
        assertEquals("版本 1.0", view.findViewById<TextView>(R.id.version_tv)!!.text.toString())
        view.findViewById<View>(R.id.privacy_policy_layout)!!.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        view.findViewById<View>(R.id.score_layout)!!.performClick()
        val market = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=com.lanralia.led", market.dataString)

        view.findViewById<View>(R.id.share_layout)!!.performClick()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("com.lanralia.led"))

        // With activity checking on, an intent that no activity resolves throws
        // `ActivityNotFoundException`; the market intent has no handler here, so the app has to
        // fall back to a toast.
        shadowOf(app).checkActivities(true)
        view.findViewById<View>(R.id.score_layout)!!.performClick()
        assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast())
    }
}
