/*
 * Holds one TradePageBean with url, hd, an Int youhui and result.
 */
package com.evmelix.dfggcashier.module.main.bean

class TradeDetailBean(
    val trade: TradePageBean,
    val url: String,
    val hd: String,
    val youhui: Int,
    val result: String
) {
}
