/*
 * Single-method callback for a click on a list item, passing the clicked view and its position.
 */
package common.base.listener

import android.view.View

interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)
}
