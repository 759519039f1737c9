/*
 * Base RecyclerView adapter holding an optional item list, a click-listener slot and a
 * LayoutInflater built once from the context; subclasses create and bind view holders.
 */
package common.base.adapter

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import common.base.listener.OnItemClickListener

/**
 * @description : 视图适配器
 */
abstract class BaseRecyclerAdapter<T, VH : RecyclerView.ViewHolder> @JvmOverloads constructor(
    val context: Context,
    data: List<T>? = null
) : RecyclerView.Adapter<VH>() {

    var data: List<T>? = data

    var onItemClickListener: OnItemClickListener? = null

    val layoutInflater: LayoutInflater

    init {
        layoutInflater = LayoutInflater.from(context)
    }

    open fun getItem(position: Int): T {
        // Throws when data is null, so callers should only pass positions below getItemCount,
        // which reports zero in that case.
        return data!!.get(position)
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }
}
