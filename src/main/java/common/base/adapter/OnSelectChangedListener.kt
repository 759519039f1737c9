/*
 * Single-method callback that signals a selection changed, carrying no details of the new
 * selection.
 */
package common.base.adapter

interface OnSelectChangedListener {
    fun onSelectChanged()
}
