/*
 * Lists saved marquees from the Room database in pages through BaseRefreshListFragment, with a
 * popup menu on each row to edit or delete it. It listens on EventBus.MAIN from onCreate to
 * onDestroy and calls loadData(true) whenever a MarqueeSavedEvent arrives. Queries run in
 * lifecycleScope, so they stop when the fragment is destroyed.
 */
package com.lanralia.led.ui

import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import app.core.led.event.MarqueeSavedEvent
import app.ui.base.BaseRefreshListFragment
import bus.core.api.EventBus
import com.lanralia.led.R
import com.lanralia.led.beans.MarqueeInfo
import com.lanralia.led.db.AppDatabase
import common.base.listener.OnItemClickListener
import kotlinx.coroutines.launch

/**
 * The saved marquees, newest first, in pages; reloads when a marquee is saved.
 */
class HistoryFragment : BaseRefreshListFragment<MarqueeInfo>(), OnItemClickListener {

    /**
     * Held in a field so that unregister receives the very instance that register got.
     */
    private val onEvent: (Any) -> Unit = { if (it is MarqueeSavedEvent) loadData(true) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.MAIN.register(onEvent)
    }

    override fun onDestroy() {
        EventBus.MAIN.unregister(onEvent)
        super.onDestroy()
    }

    override fun createAdapter(list: List<MarqueeInfo>) =
        HistoryAdapter(requireContext(), list).also { it.onItemClickListener = this }

    override fun loadPage(index: Int) {
        lifecycleScope.launch {
            try {
                // Pages count from getFirstPageIndex(): with a first index of 1 and a page size of
                // 20, page 3 reads from offset 40.
                val data = AppDatabase.getInstance().marqueeInfoDao()
                    .getPage((index - getFirstPageIndex()) * getPageSize(), getPageSize())
                // A full page means more may follow, so when the rows end exactly on a page
                // boundary, the next load comes back empty.
                onDataLoaded(data.size == getPageSize(), data)
            } catch (e: Exception) {
                onLoadError(e.message)
            }
        }
    }

    /**
     * The row's more button: a menu to edit or delete its marquee.
     */
    override fun onItemClick(view: View, position: Int) {
        val info = mList[position]
        val menu = PopupMenu(requireContext(), view)
        // The string resource ids double as menu item ids, so the click listener tells the two
        // items apart by them.
        menu.menu.add(0, R.string.edit, 0, R.string.edit)
        menu.menu.add(0, R.string.delete, 1, R.string.delete)
        menu.setOnMenuItemClickListener {
            if (it.itemId == R.string.edit) {
                MarqueeEditActivity.launchWithInfo(requireContext(), info)
            } else {
                delete(info)
            }
            true
        }
        menu.show()
    }

    private fun delete(info: MarqueeInfo) {
        lifecycleScope.launch {
            AppDatabase.getInstance().marqueeInfoDao().delete(info)
            // The list changes only after the database delete has finished.
            mList.remove(info)
            mAdapter.notifyDataSetChanged()
            if (mList.isEmpty()) showEmpty()
        }
    }
}
