/*
 * Animates by redrawing itself every frame. Each onDraw paints the text at offset, moves offset
 * left by a share of the width and posts the next frame, so the scroll runs for as long as drawing
 * continues. Setters change fields that onDraw reads and ask for a redraw; heightRatio asks for a
 * new layout instead, since only onMeasure uses it.
 */
package com.lanralia.led.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The LED sign: draws its text in textColor on its background and scrolls it from right to left.
 * Size and speed are kept as fractions of the view's height and width, so they hold before layout.
 */
class MarqueeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    companion object {
        /** Starts again from the right edge each time the text has left the view. */
        const val REPEAT_LOOP = 1
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var text = ""
    private var repeatType = REPEAT_LOOP
    /** Left edge of the text; NaN until the first frame places it at the right edge. */
    private var offset = Float.NaN

    var textColor = Color.RED
        set(value) {
            field = value
            invalidate()
        }

    /** Text size as a fraction of the view's height. */
    var textSizeRatio = 0.33f
        set(value) {
            field = value
            invalidate()
        }

    /** Distance scrolled each frame as a fraction of the view's width. */
    var speedRatio = 0.0074074073f

    /** Height as a fraction of the width; 0 keeps the height the layout gives. */
    var heightRatio = 0f
        set(value) {
            field = value
            requestLayout()
        }

    fun getText() = text

    fun setText(text: String) {
        this.text = text
        invalidate()
    }

    /** REPEAT_LOOP scrolls again and again; any other type scrolls the text across once. */
    fun setRepeatType(type: Int) {
        repeatType = type
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: width 1080 with heightRatio 0.5 measures 1080 x 540; this branch ignores the
        // height spec.
        if (heightRatio > 0) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            setMeasuredDimension(width, (width * heightRatio).toInt())
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = textColor
        // The size follows the current height, so a 150 px tall view with the default 0.33 draws
        // text 49.5 px high.
        paint.textSize = height * textSizeRatio
        if (offset.isNaN()) {
            // Placed on the first frame rather than at construction, because width is 0 before
            // layout. setText does not reset it, so new text carries on from the current offset.
            offset = width.toFloat()
        }
        val metrics = paint.fontMetrics
        // Ascent is negative, so (height - ascent - descent) / 2 centres the glyphs. For example,
        // height 50, ascent -20 and descent 5 give a baseline of 32.5.
        canvas.drawText(text, offset, (height - metrics.ascent - metrics.descent) / 2, paint)
        // The step comes after drawing, so the first frame draws at the right edge, just outside
        // the view.
        offset -= width * speedRatio
        // measureText gives the text's width, so this holds only once the text's right end has
        // passed the left edge.
        if (offset + paint.measureText(text) < 0) {
            if (repeatType != REPEAT_LOOP) {
                // Returning before postInvalidateOnAnimation ends the animation; any later draw
                // keeps the text off to the left.
                return
            }
            // Like the first frame, the restart puts the text just past the right edge.
            offset = width.toFloat()
        }
        // Asks for the next frame at the next display refresh; without it the text would not move.
        postInvalidateOnAnimation()
    }
}
