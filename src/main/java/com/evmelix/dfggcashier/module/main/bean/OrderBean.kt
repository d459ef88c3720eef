/*
 * Groups a mutable list of OrderListBean entries with num and result.
 */
package com.evmelix.dfggcashier.module.main.bean

class OrderBean(
    val order: MutableList<OrderListBean>,
    val num: Int,
    val result: String
) {
}
