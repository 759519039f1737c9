/*
 * Binds ChoiceItem entries into circle rows for single selection. Each bind builds a fresh oval
 * with a 2 px grey stroke. An entry without a label is filled with its value, which must then be
 * an Int colour. A labelled entry gets a light grey fill with its label shown. The check mark
 * follows getSelectPosition(), and a tap passes the row's position to onItemClick.
 */
package app.core.led.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCircleSelectorBinding
import com.lanralia.led.beans.ChoiceItem
import common.base.adapter.SingleSelectAdapter

/**
 * A choice row: a colour entry shows a circle of its colour, a labelled entry its label; check_iv
 * marks the selected entry and a tap selects.
 */
class ChoiceAdapter(context: Context, list: List<ChoiceItem>) :
    SingleSelectAdapter<ChoiceItem, ChoiceAdapter.ViewHolder>(context, list) {

    class ViewHolder(val binding: ItemCircleSelectorBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemCircleSelectorBinding.inflate(layoutInflater, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        binding.imageIv.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(if (item.label == null) item.value as Int else Color.LTGRAY)
            setStroke(2, Color.GRAY)
        }
        binding.titleTv.text = item.label
        binding.checkIv.visibility = if (position == getSelectPosition()) View.VISIBLE else View.GONE
        /**
         * adapterPosition is read when the tap happens, so the position stays right after rows
         * move without a rebind.
         */
        binding.root.setOnClickListener { onItemClick(it, holder.adapterPosition) }
    }
}
