/*
 * Base fragment for pages that only need pull-to-refresh: initData finds the refresh_layout view
 * in the root view, enables pull-down, disables load-more and registers itself as listener. Each
 * pull then calls the subclass's onRefreshData, and the subclass calls finishRefresh to close the
 * header once its data arrives.
 */
package app.ui.base

import app.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 带下拉刷新的Fragment基类
 * 适用于只需要下拉刷新功能的页面
 */
abstract class BaseRefreshFragment : BaseBindingFragment(), OnRefreshListener {

    lateinit var mRefreshLayout: RefreshLayout

    override fun initData() {
        // mRootView must already be set and contain a view with this id, otherwise one of the
        // non-null assertions throws.
        mRefreshLayout = mRootView!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!
        mRefreshLayout.setEnableRefresh(true) // 只开启下拉刷新
        mRefreshLayout.setOnRefreshListener(this)
        mRefreshLayout.setEnableLoadMore(false) // 禁用上拉加载
    }

    /**
     * 结束刷新
     */
    fun finishRefresh() {
        mRefreshLayout.finishRefresh()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        onRefreshData()
    }

    /**
     * 子类需要实现的数据刷新方法
     */
    abstract fun onRefreshData()
}
