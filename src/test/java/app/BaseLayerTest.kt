/*
 * Checks the shared helper functions under Robolectric. These cover date formatting and
 * relative-time buckets, object and asset storage, cache sizing, the channel and mobile-number
 * check, unit conversion, the keyboard, full-screen window flags, APK install through the file
 * provider, and opening other apps. Each test drives the helpers against the Robolectric
 * application and its shadows, so the package manager and started activities can be set up and
 * inspected without a device. The time tests read the clock through now at each use, and one swaps
 * the default time zone, restoring it in finally.
 */
package app

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.net.Uri
import android.text.format.DateFormat
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.cache.clearCache
import app.cache.totalCacheSize
import app.channel.appChannel
import app.date.formatDate
import app.date.formatRelativeTime
import app.date.weekdayName
import app.io.storage.deleteFile
import app.io.storage.getDirSize
import app.io.storage.readAsset
import app.io.storage.readObject
import app.io.storage.writeObject
import app.launch.PACKAGE_NAME_QQ
import app.launch.PACKAGE_NAME_WECHAT
import app.launch.installApk
import app.launch.isInstalled
import app.launch.openQqChat
import app.launch.openWeChat
import app.text.validate.isMobile
import app.ui.screen.dpToPx
import app.ui.screen.pxToDp
import app.ui.screen.pxToSp
import app.ui.screen.showKeyboard
import app.ui.screen.spToPx
import app.ui.window.setFullScreenFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.Calendar

/**
 * xhdpi means a density of 2, which the dp, sp and dialog-width figures in these tests rely on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BaseLayerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use reads the clock afresh; a stored value would grow stale during a
     * test.
     */
    private val now get() = System.currentTimeMillis()

    @Test
    fun datesFormatAndFallIntoTheirBuckets() {
        // Input matching the source pattern is reformatted: 2024-03-05 read as yyyy-MM-dd becomes
        // 05/03/2024.
        assertEquals("05/03/2024", formatDate("2024-03-05", "yyyy-MM-dd", "dd/MM/yyyy"))
        // Input that does not parse with the source pattern comes back unchanged.
        assertEquals("05.03.2024", formatDate("05.03.2024", "yyyy-MM-dd", "dd/MM/yyyy"))
        // Ten seconds ago and a minute in the future both count as just now. Five minutes ago
        // lands in the minute bucket, and 7,199,000 ms, just under two hours, rounds down to one
        // hour.
        assertEquals("刚刚", formatRelativeTime(now - 10_000).toString())
        assertEquals("刚刚", formatRelativeTime(now + 60_000).toString())
        assertEquals("5分钟前", formatRelativeTime(now - 5 * 60_000).toString())
        assertEquals("1小时前", formatRelativeTime(now - 7_199_000).toString())
        val yesterday = now - 24 * 3_600_000L
        // Exactly 24 hours back falls in the yesterday bucket, shown with its time of day.
        assertEquals(DateFormat.format("昨天 HH:mm", yesterday).toString(), formatRelativeTime(yesterday).toString())
        val lastYear = now - 400 * 24 * 3_600_000L
        // 400 days back is always in an earlier year, so the full date with the year is expected.
        assertEquals(DateFormat.format("yyyy-MM-dd HH:mm", lastYear).toString(), formatRelativeTime(lastYear).toString())
        val cal = Calendar.getInstance()
        cal.set(2024, Calendar.JANUARY, 1)
        // 1 January 2024 was a Monday, so Monday's name is expected.
        assertEquals("星期一", weekdayName(cal.timeInMillis))
    }

    @Test
    fun earlierTodayShowsHoursAndOtherDaysOfTheYearShowTheDate() {
        // Local noon now, whatever the machine's clock, so both buckets have room around it.
        val hour = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        // The default zone is shared by every later test, so it is saved here and restored in
        // finally.
        val zone = java.util.TimeZone.getDefault()
        // An offset of (12 - hour) hours from UTC makes the local hour 12. For example, at 05:00
        // UTC the zone becomes UTC+7.
        java.util.TimeZone.setDefault(java.util.SimpleTimeZone((12 - hour) * 3_600_000, "noon"))
        try {
            // At local noon, 7 hours and a minute ago is still today, so the hour bucket applies
            // and rounds down to 7.
            assertEquals("7小时前", formatRelativeTime(now - 7 * 3_600_000L - 60_000).toString())
            val cal = Calendar.getInstance()
            val twoDaysAgo = now - 2 * 24 * 3_600_000L
            cal.timeInMillis = twoDaysAgo
            // Two days back is in the same year unless today is 1 or 2 January. So the year is
            // dropped from the expected pattern only when that day of the year is smaller.
            val pattern = if (cal.get(Calendar.DAY_OF_YEAR) < Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) "MM-dd HH:mm" else "yyyy-MM-dd HH:mm"
            assertEquals(DateFormat.format(pattern, twoDaysAgo).toString(), formatRelativeTime(twoDaysAgo).toString())
        } finally {
            java.util.TimeZone.setDefault(zone)
        }
    }

    @Test
    fun storedObjectsAndAssetsAreReadBack() {
        // Stores an object under a key and reads it back. After deleteFile, reading the key gives
        // null rather than throwing.
        writeObject(app, arrayListOf("a", 1), "key")
        assertEquals(arrayListOf("a", 1), readObject(app, "key"))
        assertEquals(true, deleteFile(app, "key"))
        assertNull(readObject(app, "key"))
        // An existing asset comes back whole, including its final newline; a missing one comes
        // back as an empty string.
        val policy = readAsset(app, "privacy_policy.txt")
        assertTrue(policy.startsWith("欢迎使用") && policy.endsWith("\n"))
        assertEquals("", readAsset(app, "missing.txt"))

        // Builds tree/sub/a (30 bytes) and tree/b (12 bytes). getDirSize sums files through
        // subfolders, 30 + 12 = 42, and gives 0 for a plain file.
        val dir = File(app.filesDir, "tree/sub").apply { mkdirs() }
        File(dir, "a").writeBytes(ByteArray(30))
        File(dir.parentFile, "b").writeBytes(ByteArray(12))
        assertEquals(42, getDirSize(dir.parentFile!!))
        assertEquals(0, getDirSize(File(dir, "a")))
    }

    @Test
    fun cacheIsMeasuredAndCleared() {
        // A single 100-byte file in a cache subfolder makes the total exactly 100.
        File(app.cacheDir, "img").apply { mkdirs() }.resolve("1").writeBytes(ByteArray(100))
        assertEquals(100, totalCacheSize())
        // Clearing empties the cache but keeps the cache directory itself.
        clearCache()
        assertEquals(0, totalCacheSize())
        assertTrue(app.cacheDir.exists())
    }

    @Test
    fun channelAndMobileNumbers() {
        // Under test the channel reads as self.
        assertEquals("self", appChannel)
        // isMobile checks its argument, not the receiver: 11 digits starting with 1 pass, while a
        // leading 2 or only 10 digits fail.
        assertTrue("".isMobile("13800138000"))
        assertFalse("".isMobile("23800138000"))
        assertFalse("".isMobile("1380013800"))
    }

    @Test
    fun screenUnitsAndKeyboard() {
        // At density 2, 1 dp is 2 px, and sp equals dp at the default font scale, so each
        // conversion doubles or halves.
        assertEquals(20, dpToPx(10))
        assertEquals(10, pxToDp(20))
        assertEquals(28, spToPx(14))
        assertEquals(14, pxToSp(28))

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val editText = EditText(activity)
        activity.setContentView(editText)
        // Robolectric's keyboard on SDK 35 neither toggles nor reports itself active: the focus is what shows.
        showKeyboard(activity, editText)
        assertTrue(editText.hasFocus())
    }

    @Test
    fun fullScreenFlagsAndBarColours() {
        val window = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().window
        // false, false sets both hide flags and makes both bar colours transparent.
        setFullScreenFlags(window, false, false)
        val hidden = window.decorView.systemUiVisibility
        assertTrue(hidden and View.SYSTEM_UI_FLAG_FULLSCREEN != 0 && hidden and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION != 0)
        assertEquals(Color.TRANSPARENT, window.statusBarColor)
        assertEquals(Color.TRANSPARENT, window.navigationBarColor)
        // true, true clears both hide flags again.
        setFullScreenFlags(window, true, true)
        val shown = window.decorView.systemUiVisibility
        assertTrue(shown and (View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0)
    }

    @Test
    fun installApkGoesThroughTheFileProvider() {
        // With no activity able to take the install intent, installApk starts nothing.
        val apk = File(app.filesDir, "update.apk").apply { writeText("apk") }
        installApk(app, Uri.fromFile(apk))
        assertNull(shadowOf(app).nextStartedActivity)

        // Registers an installer only for the content URI the file provider gives
        // files/update.apk. It therefore resolves only if installApk turned the file URI into that
        // form.
        val installer = Intent(Intent.ACTION_VIEW).setDataAndType(
            Uri.parse("content://com.lanralia.led.fileprovider/files/update.apk"), "application/vnd.android.package-archive")
        shadowOf(app.packageManager).addResolveInfoForIntent(installer, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "installer"; name = "Install" }
        })
        installApk(app, Uri.fromFile(apk))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(installer.data, started.data)
        // The read grant lets the installer open the content URI. Reading it back through the
        // content resolver shows it maps to the file written above.
        assertTrue(started.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertEquals("apk", app.contentResolver.openInputStream(started.data!!)!!.reader().readText())
    }

    @Test
    fun otherAppsAreFoundAndOpened() {
        // isInstalled is true when any given package is installed, and false when none is given.
        assertFalse(isInstalled(app, PACKAGE_NAME_WECHAT))
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = PACKAGE_NAME_WECHAT })
        assertTrue(isInstalled(app, PACKAGE_NAME_QQ, PACKAGE_NAME_WECHAT))
        assertFalse(isInstalled(app))

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Activities resolve by default, so both openers report success. QQ gets a mqqwpa URI with
        // the number as uin, and WeChat its launcher activity.
        assertTrue(openQqChat(activity, "12345"))
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345&version=1", shadowOf(app).nextStartedActivity.dataString)
        assertTrue(openWeChat(app))
        assertEquals("com.tencent.mm.ui.LauncherUI", shadowOf(app).nextStartedActivity.component!!.className)

        // checkActivities(true) makes starting an unresolvable activity fail, and both openers
        // then report false.
        shadowOf(app).checkActivities(true)
        assertFalse(openQqChat(activity, "12345"))
        assertFalse(openWeChat(app))
    }
}
