/*
 * Adds multi-selection to the base adapter by keeping a list of selected positions and a
 * select-mode flag. Toggle methods change the list, refresh rows and then call the
 * OnSelectChangedListener; selectAll and clearSelection change only the list, so callers must
 * notify themselves. Turning select mode off clears the selection with a refresh and callback.
 */
package common.base.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * @description : 多选适配器
 */
abstract class MultiSelectAdapter<T, VH : RecyclerView.ViewHolder>
    : BaseRecyclerAdapter<T, VH> {

    /**
     * Positions, not items, are stored, so they refer to rows by their index in the current data.
     */
    private var mSelection = mutableListOf<Int>()
    private var selectMode = false

    var onSelectChangedListener: OnSelectChangedListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, data: List<T>) : super(context, data)

    fun getSelectedPositions(): MutableList<Int> {
        return mSelection
    }

    fun getSelectedCount(): Int {
        return mSelection.size
    }

    fun getSelection(): MutableList<Int> {
        return mSelection
    }

    fun hasSelection(): Boolean {
        return !mSelection.isEmpty()
    }

    fun isAllSelected(): Boolean {
        // With three items and selection [0, 1, 2] this is true; an empty adapter with an empty
        // selection gives false because of the emptiness check.
        return mSelection.size == itemCount && !mSelection.isEmpty()
    }

    fun isSelected(position: Int): Boolean {
        return mSelection.contains(position)
    }

    fun isSelectMode(): Boolean {
        return selectMode
    }

    /**
     * 全选
     */
    fun selectAll() {
        mSelection.clear()
        for (i in 0 until itemCount) {
            mSelection.add(i)
        }
    }

    /**
     * Keeps the caller's list itself, so later edits through either reference are seen by both; no
     * refresh or callback follows.
     */
    fun setSelection(selection: MutableList<Int>) {
        mSelection = selection
    }


    fun setSelectMode(selectMode: Boolean) {
        this.selectMode = selectMode
        if (!selectMode) {
            clearSelectionAndNotify()
        } else {
            notifyDataSetChanged()
        }
    }


    fun toggleSelection(position: Int) {
        if (isSelected(position)) {
            mSelection.remove(position)
        } else {
            mSelection.add(position)
        }
        notifyItemChanged(position)
        if (onSelectChangedListener != null) {
            onSelectChangedListener!!.onSelectChanged()
        }
    }

    /**
     * 切换全选 / 取消全选
     */
    fun toggleSelectAll() {
        if (isAllSelected()) {
            clearSelection()
        } else {
            selectAll()
        }
        notifyDataSetChanged()
        if (onSelectChangedListener != null) {
            onSelectChangedListener!!.onSelectChanged()
        }
    }

    fun clearSelection() {
        mSelection.clear()
    }

    fun clearSelectionAndNotify() {
        clearSelection()
        notifyDataSetChanged()
        if (onSelectChangedListener != null) {
            onSelectChangedListener!!.onSelectChanged()
        }
    }

}
