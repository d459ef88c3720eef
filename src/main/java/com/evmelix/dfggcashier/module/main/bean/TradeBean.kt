/*
 * Carries a read-only OrderListBean list with posid, num and result.
 */
package com.evmelix.dfggcashier.module.main.bean

class TradeBean(
    val trade: List<OrderListBean>,
    val posid: String,
    val num: Int,
    val result: String
){

}
