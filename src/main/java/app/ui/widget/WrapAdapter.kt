/*
 * Forwards view creation, binding, item count and view types to the wrapped adapter. Observers
 * that a RecyclerView registers go onto the inner adapter. Change notifications must therefore be
 * sent on adapter, because notifying on the wrapper itself reaches no observer.
 */
package app.ui.widget

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Wraps a list's adapter and hands everything on to it, the RecyclerView's observers included,
 * so that what is notified on the inner adapter reaches the RecyclerView.
 */
@Suppress("UNCHECKED_CAST")
class WrapAdapter<A : RecyclerView.Adapter<*>>(val adapter: A) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The inner adapter is cast to accept any ViewHolder; the holders it creates come back to its
     * own onBindViewHolder.
     */
    private val inner get() = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = inner.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        inner.onBindViewHolder(holder, position)

    override fun getItemCount() = inner.itemCount

    override fun getItemViewType(position: Int) = inner.getItemViewType(position)

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) =
        inner.registerAdapterDataObserver(observer)

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) =
        inner.unregisterAdapterDataObserver(observer)
}
