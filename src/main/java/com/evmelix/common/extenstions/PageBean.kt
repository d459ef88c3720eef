/*
 * Page-load result that holds the loaded data, the page number and any error, together with the
 * paging flags inherited from BasePageBean.
 */
package com.evmelix.common.extenstions

/**
 * 分页实体类
 */

class PageBean<T>(
    var isLoadSuccess: Boolean = false, //是否加载成功
    var data: T? = null,
    var currentPage: Int = 1,           //页码
    var error: HttpErrBean? = null      //请求异常信息
) : BasePageBean() {

    /**
     * 是否是刷新请求
     */
    val isRefresh: Boolean
        get() = currentPage == 1

    /**
     * 设置基础分页实体类
     */
    fun setBasePageBean(basePageBean: BasePageBean?) {
        // A null argument leaves the current paging flags unchanged.
        basePageBean?.let {
            this.hasNextPage = it.hasNextPage
            this.lastPage = it.lastPage
        }
    }
}
