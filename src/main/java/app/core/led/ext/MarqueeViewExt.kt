/*
 * Lets callers set and read a MarqueeView's text size, speed and proportions as fractions, and
 * apply a whole MarqueeInfo in one call. The info's textSize and speed are passed straight through
 * as those fractions.
 */
package app.core.led.ext

import com.lanralia.led.beans.MarqueeInfo
import com.lanralia.led.views.MarqueeView

/**
 * Text size as a fraction of the view's height.
 */
fun MarqueeView.setTextSizeByHeight(fraction: Float) {
    textSizeRatio = fraction
}

fun MarqueeView.getTextSizeByHeight() = textSizeRatio

/**
 * Speed as the fraction of the view's width scrolled each frame.
 */
fun MarqueeView.setSpeedByWidth(fraction: Float) {
    speedRatio = fraction
}

fun MarqueeView.getSpeedByWidth() = speedRatio

/**
 * Gives the view the screen's landscape proportions: its height is the width times short side over long side.
 */
fun MarqueeView.setScreenRatio() {
    val metrics = resources.displayMetrics
    // On a 1080 by 2340 screen this gives 1080 / 2340, about 0.46, whichever way the device is
    // held.
    heightRatio = minOf(metrics.widthPixels, metrics.heightPixels).toFloat() /
            maxOf(metrics.widthPixels, metrics.heightPixels)
}

/**
 * Shows a saved marquee: its text, colours, size and speed.
 */
fun MarqueeView.setMarqueeInfo(info: MarqueeInfo) {
    setText(info.content)
    textColor = info.textColor
    setBackgroundColor(info.backgroundColor)
    setTextSizeByHeight(info.textSize)
    setSpeedByWidth(info.speed)
}
