/*
 * Drives a paged, pull-to-refresh list screen over the common list binding. initVMView wires the
 * adapter's load-more to refreshData(false) and the refresh layout's pull gesture to
 * refreshData(true). refreshData sets currentPage and calls refreshNetData, and each result page
 * goes to updateMessageView. That method appends or replaces data through updateViewData and
 * settles the refresh and load-more indicators.
 */
package com.evmelix.common.base

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.evmelix.common.bean.BasePageBean
import com.evmelix.common.databinding.ActivityCommonListBinding

/**
 *
 * 带刷新的list界面基类
 * @property adapter BaseQuickAdapter<*, *>?
 */
abstract class BaseListVMActivity :
    BaseVMActivity<BaseParentViewModel<BaseRepository>, ActivityCommonListBinding>() {
    var adapter: BaseQuickAdapter<*, *>? = null
    /**
     * The 1-based page of the latest request. It is set before refreshNetData runs, so
     * updateMessageView compares the response against the page just asked for.
     */
    var currentPage: Int = 1;
    override fun initVMView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = generateAdapter()
        binding.recyclerView.adapter = adapter
        adapter?.animationEnable = false
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            refreshData(false)
        }
        adapter?.loadMoreModule?.isEnableLoadMoreIfNotFullPage = false
        // Load-more on the refresh layout is off, so paging goes only through the adapter's
        // load-more module.
        binding.smartrefresh.setEnableLoadMore(false)
        binding.smartrefresh.setOnRefreshListener {
            refreshData(true)
        }
    }


    open fun updateMessageView(it: BasePageBean<*>) {
        // Handles a request past the last page: with totalPage 3 and currentPage 4, loading ends.
        // With currentPage 1 and totalPage 0, the empty view is shown as well.
        if (currentPage > it.totalPage) {
            adapter?.loadMoreModule?.loadMoreEnd(true)
            if (currentPage == 1) {
                adapter?.setEmptyView(generateEmptyView())
            }
            binding.smartrefresh.finishRefresh()
        } else if (currentPage == 1) {
            val listDatas = it.list.toMutableList()
            updateViewData(true, it)
            // A first page with fewer than 10 items is taken as the whole list, so load-more is
            // ended at once.
            if (listDatas.size < 10) {
                adapter?.loadMoreModule?.loadMoreComplete()
                adapter?.loadMoreModule?.loadMoreEnd(true)
            }
            binding.smartrefresh.finishRefresh()
        } else {
            // The size before appending is the start index for the insert notice, so 20 rows plus
            // 10 new ones notify positions 20 through 29.
            val current = adapter?.data?.size ?: 0
            updateViewData(false, it)
            adapter?.notifyItemRangeInserted(current, it.list.size)
            adapter?.loadMoreModule?.loadMoreComplete()
        }


    }


    /**
     * 此方法子类不调用,由基类回调,刷新获取数据
     * @param isfresh Boolean
     */
    fun refreshData(isfresh: Boolean) {
        if (isfresh) {
            currentPage = 1;
        } else {
            currentPage++
        }
        refreshNetData(isfresh)
    }


    /**
     * 网络请求数据,可在此方法中添加刷新动画
     * @param isfresh Boolean
     */
    open fun refreshNetData(isfresh: Boolean) {}

    /**
     * 生成adapter
     * @return BaseQuickAdapter<*, *>
     */
    abstract fun generateAdapter(): BaseQuickAdapter<*, *>

    /**
     * 刷新数据源
     */
    abstract fun updateViewData(isFresh: Boolean, basePageBean: BasePageBean<*>)

    /**
     * 设置空view
     * @return View
     */
    abstract fun generateEmptyView(): View

}
