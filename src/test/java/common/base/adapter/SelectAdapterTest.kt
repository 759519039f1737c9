/*
 * Checks the selection bookkeeping of the single- and multi-select adapters through anonymous
 * subclasses whose holders wrap bare views, since only selection state matters. Listener callbacks
 * are recorded so each test can count exactly which calls notify.
 */
package common.base.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SelectAdapterTest {
    private val context = RuntimeEnvironment.getApplication()
    private val items = listOf("a", "b", "c", "d")

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    @Test
    fun singleSelectNotifiesOnlyOnChangeAndHonoursSelectable() {
        val adapter = object : SingleSelectAdapter<String, Holder>(context, items) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(View(context))
            override fun onBindViewHolder(holder: Holder, position: Int) {}
        }
        val changes = mutableListOf<Int>()
        adapter.onSelectChangedListener = { changes += it }
        assertEquals(-1, adapter.getSelectPosition())
        // An item click selects position 2, and the following `select(2)` on the same position
        // must not notify again, so only one change is recorded.
        adapter.onItemClick(View(context), 2)
        adapter.select(2)
        assertEquals(listOf(2), changes)
        // With selection turned off, `select(1)` leaves position 2 selected and fires nothing.
        adapter.setSelectable(false)
        adapter.select(1)
        assertEquals(2, adapter.getSelectPosition())
        assertEquals(listOf(2), changes)
    }

    @Test
    fun multiSelectTogglesSelectsAllAndClears() {
        val adapter = object : MultiSelectAdapter<String, Holder>(context, items) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(View(context))
            override fun onBindViewHolder(holder: Holder, position: Int) {}
        }
        var changes = 0
        adapter.onSelectChangedListener = object : OnSelectChangedListener {
            override fun onSelectChanged() {
                changes++
            }
        }
        adapter.setSelectMode(true)
        assertTrue(adapter.isSelectMode())
        // Toggling 3 twice cancels out, leaving only position 1 selected.
        adapter.toggleSelection(3)
        adapter.toggleSelection(1)
        adapter.toggleSelection(3)
        assertEquals(listOf(1), adapter.getSelectedPositions())
        assertTrue(adapter.hasSelection())
        // The first select-all selects all four items; the second clears them all.
        adapter.toggleSelectAll()
        assertTrue(adapter.isAllSelected())
        assertEquals(4, adapter.getSelectedCount())
        adapter.toggleSelectAll()
        assertFalse(adapter.hasSelection())
        adapter.toggleSelection(0)
        // Leaving select mode drops the remaining selection of position 0.
        adapter.setSelectMode(false)
        assertFalse(adapter.isSelected(0))
        // The test expects seven notifications across the eight state-changing calls above.
        assertEquals(7, changes)
    }
}
