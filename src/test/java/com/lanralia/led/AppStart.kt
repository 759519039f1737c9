/*
 * Follows control as a user would. It starts the launch intent the package manager gives, then
 * finds the policy dialog as the latest dialog and accepts it. It reads the activity the splash
 * then starts from its shadow and starts that in turn. Native graphics mode makes the saved images
 * show real drawing.
 */
package com.lanralia.led

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.appcompat.app.AlertDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start: runs the app under Robolectric as Android would, from the launcher activity that the
 * manifest names, through the privacy policy, to the main screen, and writes a PNG of each screen
 * under target/screens. Run it with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The !! fails at once if no launcher activity is declared.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = start(launch, "1-splash")
        // The policy dialog is the newest dialog once the splash has been set up and idled.
        val policy = ShadowDialog.getLatestDialog() as AlertDialog
        shot(policy.window!!.decorView, "2-privacy-policy")
        policy.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Accepting calls onPrivacyAgreed; idling runs any work the click posted before the
        // started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        start(shadowOf(splash).nextStartedActivity, "3-main")
    }

    private fun start(intent: android.content.Intent, name: String): Activity {
        // The class comes from the intent's component, so one helper can start any activity the
        // app hands on to.
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The sleep gives other threads time to post results, and the second idle runs what they
        // posted.
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        shot(activity.window.decorView, name)
        return activity
    }

    private fun shot(view: View, name: String) {
        // The view must already be laid out, since createBitmap throws on a zero width or height.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        // Quality 100 has no effect on PNG, which is lossless.
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote target/screens/$name.png")
    }
}
