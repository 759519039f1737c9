/*
 * Tests the shared fragment bases by hosting them in a plain activity. One is a paged list
 * fragment whose loadPage calls are recorded and answered by calling onDataLoaded and onLoadError
 * directly. The other is a pull-to-refresh fragment that counts refreshes. The tests follow
 * paging, empty and error states, the wait dialog and refresh through the base classes' own fields
 * (mIndex, mList, mAdapter, mRefreshLayout) and the LoadState view. The looper is idled wherever
 * the base code posts work or animates.
 */
package app.ui.base

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RefreshListBinding
import app.ui.common.R
import app.ui.common.widget.LoadState
import app.ui.common.widget.LoadingDialog
import com.lanralia.led.idle
import com.scwang.smart.refresh.layout.constant.RefreshState
import common.base.adapter.BaseRecyclerAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BaseFragmentsTest {

    /** Records the pages asked for; the test answers them through ContentCallback. */
    class PagedFragment : BaseRefreshListFragment<String>() {
        /**
         * Every page index asked for, in order and with repeats.
         */
        val requested = mutableListOf<Int>()

        override fun loadPage(index: Int) {
            requested += index
        }

        /**
         * A bare adapter is enough, since the tests check item counts, not rows.
         */
        override fun createAdapter(list: List<String>) =
            object : BaseRecyclerAdapter<String, RecyclerView.ViewHolder>(requireContext(), list) {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(TextView(parent.context)) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            }
    }

    /**
     * Ends each refresh at once, so the layout can return to idle.
     */
    class RefreshingFragment : BaseRefreshFragment() {
        var refreshed = 0

        override fun createViewBinding(container: ViewGroup?) = RefreshListBinding.inflate(layoutInflater, container, false)

        override fun initViews() {}

        override fun onRefreshData() {
            refreshed++
            finishRefresh()
        }
    }

    /**
     * commitNow makes the view exist and the first load run before the test reads anything.
     */
    private fun <F : Fragment> host(fragment: F): F {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * The base layouts' loading view; the !! fails the test at once if it is missing.
     */
    private val Fragment.loadState get() = requireView().findViewById<LoadState>(R.id.loading_view)!!

    /**
     * The second child, cast to TextView, holds the message the tests compare.
     */
    private val LoadState.text get() = (getChildAt(1) as TextView).text.toString()

    @Test
    fun pagesReplaceThenAppendAndTheIndexMovesOnlyWhenMoreIsReported() {
        val fragment = host(PagedFragment())
        // Attaching asks for page 1 and shows the loading state.
        assertEquals(listOf(1), fragment.requested)
        assertTrue(fragment.loadState.isLoading())

        // true means more pages exist, so the index moves from 1 to 2 and the loading view hides.
        fragment.onDataLoaded(true, listOf("a", "b"))
        assertEquals(View.GONE, fragment.loadState.visibility)
        assertEquals(2, fragment.mIndex)
        // A load-more answered with false appends c but keeps the index at 2, so the next
        // load-more asks for page 2 again.
        fragment.onLoadMore(fragment.mRefreshLayout)
        fragment.onDataLoaded(false, listOf("c"))
        assertEquals(listOf("a", "b", "c"), fragment.mList)
        assertEquals(3, fragment.mAdapter.itemCount)
        assertEquals(2, fragment.mIndex)
        fragment.onLoadMore(fragment.mRefreshLayout)
        assertEquals(listOf(1, 2, 2), fragment.requested)

        // Refresh asks for page 1 again.
        fragment.onRefresh(fragment.mRefreshLayout)
        assertEquals(1, fragment.requested.last())
        // A null result replaces the list with nothing and shows the empty message.
        fragment.onDataLoaded(false, null)
        assertTrue(fragment.mList.isEmpty())
        assertEquals(View.VISIBLE, fragment.loadState.visibility)
        assertEquals("暂无数据", fragment.loadState.text)
    }

    @Test
    fun errorsShowTheErrorViewOrKeepTheItemsWithAToast() {
        val fragment = host(PagedFragment())
        // An error with no items shows the retry message in the load state.
        fragment.onLoadError("boom")
        assertEquals("加载失败，点击重试", fragment.loadState.text)
        // A click retries page 1 and switches to loading.
        fragment.loadState.performClick()
        assertEquals(listOf(1, 1), fragment.requested)
        assertTrue(fragment.loadState.isLoading())
        // A second click while loading asks for nothing more.
        fragment.loadState.performClick()
        assertEquals(2, fragment.requested.size)

        fragment.onDataLoaded(true, listOf("a"))
        fragment.onLoadMore(fragment.mRefreshLayout)
        // With items shown, an error keeps them: a blank message shows no toast, and any other
        // message is toasted as is.
        fragment.onLoadError("")
        assertNull(ShadowToast.getLatestToast())
        fragment.onLoadError("timeout")
        assertEquals("timeout", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("a"), fragment.mList)
        assertEquals(View.GONE, fragment.loadState.visibility)
        // The failed load-more leaves the index at 2.
        assertEquals(2, fragment.mIndex)
    }

    @Test
    fun waitDialogShowsSizedAndHides() {
        val fragment = host(PagedFragment())
        // false makes the dialog not cancelable.
        fragment.showWaitDialog("请稍候", false)
        // The dialog is added through a fragment transaction, so the looper must run before the
        // tag can be found.
        idle()
        val dialog = fragment.parentFragmentManager.findFragmentByTag("waitDialog") as LoadingDialog
        assertFalse(dialog.isCancelable)
        assertTrue(dialog.dialog!!.isShowing)
        val params = dialog.dialog!!.window!!.attributes
        // 600 px is 300 dp at this density; the window is centred and uses the DialogAnim style.
        assertEquals(600, params.width)
        assertEquals(Gravity.CENTER, params.gravity)
        assertEquals(R.style.DialogAnim, params.windowAnimations)
        // The decor view's width shows that the layout pass really used the set width.
        assertEquals(600, dialog.dialog!!.window!!.decorView.width)

        // Hiding removes the dialog fragment itself, not only its window.
        fragment.hideWaitDialog()
        idle()
        assertNull(fragment.parentFragmentManager.findFragmentByTag("waitDialog"))
    }

    @Test
    fun pullingDownRefreshesAndLoadMoreStaysOff() {
        val fragment = host(RefreshingFragment())
        // autoRefresh is true when it starts a refresh. Idling 3 s lets the pull animation finish
        // and onRefreshData run once.
        assertTrue(fragment.mRefreshLayout.autoRefresh())
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(1, fragment.refreshed)
        // A second 3 s lets the finish animation end, leaving the state at None.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(RefreshState.None, fragment.mRefreshLayout.state)
        // autoLoadMore returning false shows load-more is off for this base.
        assertFalse(fragment.mRefreshLayout.autoLoadMore())
    }
}
