/*
 * Base fragment for paged lists with pull-to-refresh, load-more and retry. createViewBinding
 * inflates the shared list layout and keeps its refresh layout and RecyclerView; initData sets up
 * the list, adapter and listeners, and initViews shows loading and asks for the first page. Every
 * trigger (first load, retry, pull, reaching the bottom) goes through loadData, which passes
 * mIndex to the subclass's loadPage; the subclass reports back through onDataLoaded or
 * onLoadError. mIndex and mList are the state shared across these calls.
 */
package app.ui.base

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.databinding.RefreshListBinding
import app.ui.widget.WrapAdapter
import app.util.ToastUtils
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 带下拉刷新和上拉加载的列表Fragment基类
 * 支持统一的下拉刷新、上拉加载和错误重试机制
 *
 * @param T 列表项数据类型
 */
abstract class BaseRefreshListFragment<T> : BaseBindingFragment(),
        OnLoadMoreListener,
        OnRefreshListener,
        ContentCallback<T> {

    /** 是否启用Toast提示 */
    open fun isToastEnabled(): Boolean = true

    lateinit var mRefreshLayout: RefreshLayout
    lateinit var mRecyclerView: RecyclerView
    lateinit var mAdapter: RecyclerView.Adapter<*>
    lateinit var mList: MutableList<T>
    /**
     * Page to request next: reset to getFirstPageIndex on refresh, and raised by one after each
     * page that reports more data.
     */
    var mIndex = 0

    override fun createViewBinding(container: ViewGroup?): ViewBinding {
        val viewBinding = RefreshListBinding.inflate(layoutInflater, container, false)
        mRefreshLayout = viewBinding.refreshLayout
        mRecyclerView = viewBinding.recyclerView
        return viewBinding
    }

    override fun initViews() {
        showLoading()
        loadData(true)
    }

    override fun initData() {
        initRecyclerView()
    }

    override fun onRetry() {
        showLoading()
        loadData(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadData(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData(true)
    }

    /**
     * 子类需要实现的适配器创建方法
     */
    abstract fun createAdapter(list: List<T>): RecyclerView.Adapter<*>

    /**
     * 是否启用刷新功能
     */
    open fun isRefreshEnabled(): Boolean = true

    /**
     * 是否启用加载更多功能
     */
    open fun isLoadMoreEnabled(): Boolean = true

    /**
     * 是否使用适配器包装
     */
    open fun isWrapped(): Boolean = false

    /**
     * 配置包装适配器（当isWrapped()返回true时）
     */
    open fun configAdapter(wrapAdapter: WrapAdapter<*>) {}

    /**
     * 加载分页数据
     */
    abstract fun loadPage(index: Int)

    /**
     * 初始化RecyclerView的LayoutManager
     */
    open fun initLayoutManager(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
    }

    open fun initRecyclerView() {
        // The adapter is built on this same list, so onDataLoaded changes it in place and then
        // only needs notifyDataSetChanged.
        mList = ArrayList()
        mAdapter = createAdapter(mList)
        initLayoutManager(mRecyclerView)

        mRefreshLayout.setEnableRefresh(isRefreshEnabled())
        if (isRefreshEnabled()) {
            mRefreshLayout.setOnRefreshListener(this)
        }
        mRefreshLayout.setEnableLoadMore(isLoadMoreEnabled())
        if (isLoadMoreEnabled()) {
            mRefreshLayout.setOnLoadMoreListener(this)
            mRefreshLayout.setEnableAutoLoadMore(isLoadMoreEnabled())
            mRefreshLayout.setRefreshFooter(ClassicsFooter(requireActivity()))
        }

        // When wrapped, the RecyclerView shows the WrapAdapter, while mAdapter stays the inner
        // adapter that onDataLoaded notifies.
        if (isWrapped()) {
            val wrapAdapter = WrapAdapter(mAdapter)
            configAdapter(wrapAdapter)
            mRecyclerView.adapter = wrapAdapter
        } else {
            mRecyclerView.adapter = mAdapter
        }
    }

    /**
     * 加载数据，刷新时从首页开始
     */
    open fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            mIndex = getFirstPageIndex()
        }

        loadPage(mIndex)
    }

    /**
     * 加载视图正在加载或刷新布局处于对应状态时返回true
     */
    fun canLoadMore(): Boolean {
        return mLoadingView?.isLoading() == true || mRefreshLayout.state.isOpening
    }

    override fun onDataLoaded(hasMore: Boolean, data: List<T>?) {
        mRefreshLayout.finishRefresh()

        // mIndex equals the first page only after a refresh load, so old items are replaced; e.g.
        // first page 1 with hasMore true leaves mIndex at 2, and the next load appends.
        if (mIndex == getFirstPageIndex()) {
            mList.clear()
        }

        data?.let { mList.addAll(it) }
        mAdapter.notifyDataSetChanged()

        // With no more data the footer stays in its no-more state and mIndex is not advanced.
        if (!hasMore) {
            mRefreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            mIndex++
            mRefreshLayout.finishLoadMore()
        }

        // The empty view is chosen from the whole accumulated list, not from this page alone.
        if (mList.isEmpty()) {
            showEmpty()
        } else {
            showContent()
        }
    }

    override fun onLoadError(errorMessage: String?) {
        mRefreshLayout.finishRefresh()

        val firstPageIndex = getFirstPageIndex()
        // A failed later page closes the footer as failed; mIndex is unchanged, so the next
        // load-more requests the same page again.
        if (mIndex != firstPageIndex) {
            mRefreshLayout.finishLoadMore(false)
        }

        // The error view replaces the screen only when nothing has been loaded; otherwise the
        // items stay and the message is at most toasted.
        if (mList.isEmpty()) {
            showError()
        } else {
            if (isToastEnabled() && !errorMessage.isNullOrEmpty()) {
                ToastUtils.show(errorMessage)
            }
        }
    }

    /**
     * 获取首页索引（默认为1，子类可重写）
     */
    open fun getFirstPageIndex(): Int = 1

    /**
     * 获取页面大小（默认为20，子类可重写）
     */
    open fun getPageSize(): Int = 20
}
