/*
 * Single-selection adapter that tracks one selected position, starting at -1 for none, and selects
 * a row when an item click arrives through the OnItemClickListener it implements. A change
 * refreshes every row and then passes the new position to the callback.
 */
package common.base.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import common.base.listener.OnItemClickListener

/**
 * @description : 单选适配器
 */
abstract class SingleSelectAdapter<T, VH : RecyclerView.ViewHolder>(context: Context, data: List<T>? = null)
    : BaseRecyclerAdapter<T, VH>(context, data), OnItemClickListener {

    var onSelectChangedListener: ((position: Int) -> Unit)? = null

    /**
     * 当前选中位置，-1 表示未选中
     */
    private var selectPosition = -1

    // 能不能选
    var isSelectable = true
        private set

    fun setSelectable(selectable: Boolean) {
        isSelectable = selectable
    }

    fun getSelectPosition(): Int {
        return selectPosition
    }

    fun select(position: Int) {
        if (!isSelectable) {
            return
        }
        // Re-selecting the current row is a no-op: no refresh or callback.
        if (selectPosition == position) {
            return
        }
        selectPosition = position
        notifyDataSetChanged()
        onSelectChangedListener?.invoke(position)
    }

    override fun onItemClick(view: View, position: Int) {
        select(position)
    }
}
