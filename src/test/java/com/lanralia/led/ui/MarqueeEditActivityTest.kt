/*
 * Drives the marquee editor through its views: typing, tapping choice rows, saving and playing
 * full screen. It then checks the preview sign, the started intents, dialogs and toasts, and what
 * Room stored. Each test starts from a fresh database instance, reads saved rows through dao, and
 * uses waitUntil wherever saving happens off the main thread. The last test draws MarqueeView into
 * a bitmap frame by frame to follow its scroll.
 */
package com.lanralia.led.ui

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.core.led.adapter.ChoiceAdapter
import app.core.led.event.MarqueeSavedEvent
import app.core.led.ext.getSpeedByWidth
import app.core.led.ext.getTextSizeByHeight
import bus.core.api.EventBus
import com.lanralia.led.R
import com.lanralia.led.beans.MarqueeInfo
import com.lanralia.led.dao
import com.lanralia.led.freshDatabase
import com.lanralia.led.idle
import com.lanralia.led.views.MarqueeView
import com.lanralia.led.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MarqueeEditActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test, so no test sees the database instance of an earlier one.
     */
    @Before
    fun setUp() = freshDatabase()

    /**
     * Idling after setup lets the choice rows lay out, so their view holders exist for choose.
     */
    private fun open(intent: android.content.Intent? = null) =
        Robolectric.buildActivity(MarqueeEditActivity::class.java, intent).setup().get().also { idle() }

    private val MarqueeEditActivity.preview get() = findViewById<MarqueeView>(R.id.marquee_view)!!

    private fun MarqueeEditActivity.type(text: String) = findViewById<EditText>(R.id.content_et)!!.setText(text)

    private fun MarqueeEditActivity.click(id: Int) = findViewById<View>(id)!!.performClick()

    private fun MarqueeEditActivity.row(id: Int) = findViewById<RecyclerView>(id)!!

    /**
     * findViewHolderForAdapterPosition finds only laid-out rows; idling lets the new selection
     * draw.
     */
    private fun MarqueeEditActivity.choose(id: Int, position: Int) =
        row(id).findViewHolderForAdapterPosition(position)!!.itemView.performClick().also { idle() }

    private fun MarqueeEditActivity.selected(id: Int) = (row(id).adapter as ChoiceAdapter).getSelectPosition()

    /**
     * The first 100 saved rows from offset 0, more than any test stores.
     */
    private fun saved() = dao { getPage(0, 100) }

    @Test
    fun typingShowsTheTextAndABlankFieldTheDefault() {
        val editor = open()
        assertEquals("LED 滚动字幕", editor.preview.getText())
        editor.type("Hello")
        assertEquals("Hello", editor.preview.getText())
        // Whitespace-only input counts as blank, and the preview returns to the default text.
        editor.type("   ")
        assertEquals("LED 滚动字幕", editor.preview.getText())
    }

    @Test
    fun eachChoiceRowChangesThePreview() {
        val editor = open()
        // Default selections are size 1, speed 1, text colour 2 and background 0; text colour 2 is
        // yellow.
        assertEquals(listOf(1, 1, 2, 0), listOf(R.id.text_size_rv, R.id.text_speed_rv, R.id.text_color_rv, R.id.bg_color_rv).map { editor.selected(it) })
        assertEquals(Color.YELLOW, editor.preview.textColor)
        editor.choose(R.id.text_size_rv, 2)
        // Size choice 2 sets the text to half the view's height, and only the chosen item shows
        // its check mark.
        assertEquals(0.5f, editor.preview.getTextSizeByHeight())
        assertEquals(View.VISIBLE, editor.row(R.id.text_size_rv).findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.check_iv)!!.visibility)
        assertEquals(View.GONE, editor.row(R.id.text_size_rv).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.check_iv)!!.visibility)
        editor.choose(R.id.text_speed_rv, 3)
        // Speed choice 3 is 0.018518519 of the width per frame, 2.5 times the default
        // 0.0074074073.
        assertEquals(0.018518519f, editor.preview.getSpeedByWidth())
        editor.choose(R.id.text_color_rv, 3)
        // Text colour 3 is red, and background 5 is blue, set as a ColorDrawable.
        assertEquals(Color.RED, editor.preview.textColor)
        editor.choose(R.id.bg_color_rv, 5)
        assertEquals(Color.BLUE, (editor.preview.background as ColorDrawable).color)
    }

    @Test
    fun anEmptyFieldSavesAndPlaysNothing() {
        val editor = open()
        // Saving with the untouched field, which shows only the default text, is refused with a
        // toast.
        editor.click(R.id.save_btn)
        assertEquals("请输入文字内容", ShadowToast.getTextOfLatestToast())
        // Resetting clears the earlier toast, so the next check proves full screen raised its own.
        ShadowToast.reset()
        editor.type("  ")
        editor.click(R.id.full_screen_btn)
        assertEquals("请输入文字内容", ShadowToast.getTextOfLatestToast())
        // Nothing is started, shown or stored, so both buttons stop at the check.
        idle()
        assertNull(shadowOf(editor).nextStartedActivity)
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(saved().isEmpty())
    }

    @Test
    fun saveStoresTheShownSettingsAndOffersTheList() {
        val events = mutableListOf<Any>()
        val listener: (Any) -> Unit = { events += it }
        // Registered before opening so this editor's save event is caught, and unregistered once
        // seen.
        EventBus.MAIN.register(listener)
        val editor = open()
        editor.type("Sale")
        editor.choose(R.id.text_size_rv, 3)
        editor.choose(R.id.text_color_rv, 4)
        editor.choose(R.id.bg_color_rv, 2)
        editor.click(R.id.save_btn)
        // Saving runs on Room's threads, so the test waits for both the row and the event.
        waitUntil { saved().size == 1 && events.any { it is MarqueeSavedEvent } }
        EventBus.MAIN.unregister(listener)
        val info = saved().single()
        // Size 3 stores 0.9, text colour 4 green and background 2 yellow; the untouched speed row
        // keeps 0.0074074073.
        assertEquals(listOf("Sale", 0.9f, Color.GREEN, 0.0074074073f, Color.YELLOW),
            listOf(info.content, info.textSize, info.textColor, info.speed, info.backgroundColor))
        // updateTime is set at save time, so it lies within the last minute.
        assertTrue(System.currentTimeMillis() - info.updateTime < 60_000)

        // After the first save the editor offers the list, and OK starts MainActivity with
        // key_index 1.
        val first = ShadowDialog.getLatestDialog() as AlertDialog
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val next = shadowOf(editor).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("key_index", -1))

        editor.click(R.id.save_btn)
        // Compared by identity, so the earlier dialog is not mistaken for the new one.
        waitUntil { ShadowDialog.getLatestDialog() !== first }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun fullScreenPlaysTheCurrentSettingsWithoutSaving() {
        val editor = open()
        editor.type("Go")
        // Speed 0 is 0.0027777778 and colour 6 is magenta; background and size stay at their
        // defaults, black and 0.33.
        editor.choose(R.id.text_speed_rv, 0)
        editor.choose(R.id.text_color_rv, 6)
        editor.click(R.id.full_screen_btn)
        val intent = shadowOf(editor).nextStartedActivity
        assertEquals(MarqueeActivity::class.java.name, intent.component!!.className)

        // The started intent feeds a real MarqueeActivity, showing that the settings survive the
        // parcel.
        val player = Robolectric.buildActivity(MarqueeActivity::class.java, intent).setup().get()
        val sign = player.findViewById<MarqueeView>(R.id.marquee_view)!!
        assertEquals(listOf("Go", 0.0027777778f, Color.MAGENTA, Color.BLACK, 0.33f),
            listOf(sign.getText(), sign.getSpeedByWidth(), sign.textColor, (sign.background as ColorDrawable).color, sign.getTextSizeByHeight()))
        // The player hides the status bar through setFullScreenFlags.
        assertTrue(player.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN != 0)
        idle()
        // Gives any background save time to land before checking that nothing was stored.
        Thread.sleep(200)
        assertTrue(saved().isEmpty())
    }

    @Test
    fun editingASavedMarqueePreselectsItAndReplacesItsRow() {
        // Each stored value matches one choice in its row, so every row can preselect it.
        dao { save(MarqueeInfo(content = "Old", textSize = 0.9f, textColor = Color.GREEN, speed = 0.0027777778f, backgroundColor = Color.WHITE)) }
        val old = saved().single()
        val list = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        MarqueeEditActivity.launchWithInfo(list, old)
        val editor = open(shadowOf(list).nextStartedActivity)
        assertEquals("Old", editor.preview.getText())
        // Size 0.9 is position 3, speed 0.0027777778 position 0, green 4 and white 1.
        assertEquals(listOf(3, 0, 4, 1), listOf(R.id.text_size_rv, R.id.text_speed_rv, R.id.text_color_rv, R.id.bg_color_rv).map { editor.selected(it) })
        assertEquals(Color.WHITE, (editor.preview.background as ColorDrawable).color)

        editor.type("New")
        editor.click(R.id.save_btn)
        waitUntil { saved().singleOrNull()?.content == "New" }
        // An edited marquee keeps its id, so its row is replaced, not added.
        assertEquals(old.id, saved().single().id)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSignScrollsItsTextFromRightToLeftAndAgain() {
        // A 200 x 50 view with speed 0.1 moves the text 20 px per frame.
        val sign = MarqueeView(app)
        sign.setText("I")
        sign.textColor = Color.WHITE
        sign.setBackgroundColor(Color.BLACK)
        sign.speedRatio = 0.1f
        sign.layout(0, 0, 200, 50)
        val bitmap = Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888)
        fun frame(): Int {
            sign.draw(Canvas(bitmap))
            // Gives the first column holding a bright red pixel, or -1. White text has red 255 and
            // the black background 0.
            return (0 until 200).firstOrNull { x -> (0 until 50).any { Color.red(bitmap.getPixel(x, it)) > 128 } } ?: -1
        }
        // The first draw happens at offset 200, just past the right edge.
        assertEquals(-1, frame())
        val first = frame()
        // The second draw is at 180; the glyph's side bearing puts its first lit column slightly
        // further right.
        assertTrue(first in 180 until 200)
        // Each later frame moves the text exactly 20 px left.
        assertEquals(first - 20, frame())
        // These frames draw at 140 down to 0, and the ninth at 200 again. After the draw at 0, the
        // I, narrower than the 20 px step, is wholly past the left edge, and REPEAT_LOOP resets
        // the offset.
        assertEquals(-1, (0 until 9).map { frame() }.last())
        // So the next frame repeats the second one, at 180.
        assertEquals(first, frame())
    }
}
