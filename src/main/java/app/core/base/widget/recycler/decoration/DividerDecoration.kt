/*
 * Draws coloured gaps between the items of a RecyclerView. getItemOffsets reserves size pixels
 * before every item except the first. The gap goes to the item's left in a horizontal
 * LinearLayoutManager and above it otherwise, including when the layout manager is not linear.
 * onDraw fills that same strip with paint, so the two methods must agree on which items get a gap
 * and on which side. Instances come only from Builder, whose size and colour both start at 0.
 */
package app.core.base.widget.recycler.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts a gap of the given size and colour between the items of a linear list.
 */
class DividerDecoration private constructor(private val size: Int, color: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }

    private fun isHorizontal(parent: RecyclerView) =
        (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            if (isHorizontal(parent)) outRect.left = size else outRect.top = size
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // This mirrors the check in getItemOffsets, and it also skips views whose adapter
            // position is NO_POSITION (-1).
            if (parent.getChildAdapterPosition(child) <= 0) continue
            if (isHorizontal(parent)) {
                c.drawRect((child.left - size).toFloat(), child.top.toFloat(), child.left.toFloat(), child.bottom.toFloat(), paint)
            } else {
                // With size 8 and a child whose top is 100, the strip runs from y 92 to 100, which
                // is the gap reserved above that child.
                c.drawRect(child.left.toFloat(), (child.top - size).toFloat(), child.right.toFloat(), child.top.toFloat(), paint)
            }
        }
    }

    class Builder(context: Context) {
        private var size = 0
        private var color = 0

        fun size(px: Int) = apply { size = px }

        fun color(color: Int) = apply { this.color = color }

        fun build() = DividerDecoration(size, color)
    }
}
