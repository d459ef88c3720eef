/*
 * Immutable holder for one page of typed items plus its page and total counters.
 */
package com.evmelix.common.bean

data class BasePageBean<T> (
    val page: Int,
    val totalPage: Int,
    val totalCount: Int,
    val list: List<T>
)
